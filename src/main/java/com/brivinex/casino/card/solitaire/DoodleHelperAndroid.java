/*
 * Android side of DoodleHelper. It forwards ad calls to DoodleAds, opens the store page or the
 * in-app review flow, and answers network and device queries. Banner height, screen size and
 * transaction cast the activity to AndroidLauncher. Billing, engagement, flurry and dDna are empty
 * here, and transaction does nothing until DDNAInit is true.
 */
package com.brivinex.casino.card.solitaire;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.brivinex.casino.card.solitaire.group.SpinDialogGroup;
import com.brivinex.casino.card.solitaire.interference.Interference;
import com.brivinex.casino.card.solitaire.util.DDnaEvent;
import com.brivinex.casino.card.solitaire.util.DoodleHelper;
import com.brivinex.casino.card.solitaire.util.GamePreferences;
import com.doodlemobile.helper.DoodleAds;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class DoodleHelperAndroid extends DoodleHelper {
    // AndroidLauncher, or DataCollectorAndroidLauncher, which uses none of the members that cast it.
    private final AndroidApplication activity;
    public static boolean DDNAInit = false;
    private final ReviewManager manager;

    public DoodleHelperAndroid(AndroidApplication activity) {
        super();
        this.activity = activity;
        // The downloader and review manager are created once from the activity and reused for
        // every call.
        downloader = new DownloaderAndroid(activity);
        manager = ReviewManagerFactory.create(activity);
    }

    @Override
    public void billing(final int productID) {
    }

    @Override
    public void rate() {
        try {
            // Starting the store activity is posted to the Android UI thread. On a device with no
            // store app, the exception is thrown inside the runnable, where it is only printed.
            activity.runOnUiThread(() -> {
                try {
                    final Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                    goToMarket.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
                    activity.startActivity(goToMarket);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getBannerHeight() {
        return ((AndroidLauncher) activity).getAdHeight();
    }

    @Override
    public void showBanner(boolean show) {
        DoodleAds.showBanner(show);
    }

    @Override
    public boolean isVideoAdsReady() {
        return DoodleAds.isVideoAdsReady();
    }

    @Override
    public boolean hasInterstitialAdsReady() {
        return DoodleAds.hasInterstitialAdsReady();
    }

    @Override
    public void showInterstitial() {
        // Events are logged through the helper held by MainGame before the ad is shown.
        MainGame.getDoodleHelper().flurry("Ads", "Ads_insert", "Total");
        DDnaEvent.adShow("show", "insert", "insert");
        DoodleAds.showInterstitial();
    }

    @Override
    public void showVideoAds() {
        MainGame.getDoodleHelper().flurry("Ads", "Ads_video", "Total_Play");
        // The counters go up before showVideoAds, so they count requests to show a video whether
        // or not it plays to the end. The interference reset happens only under the "old"
        // last-point logic.
        if (GamePreferences.singleton.getLastPointLogic().equals("old")) {
            Interference.singleton.reset();
        }
        if (SpinDialogGroup.isShowSpinButton()) {
            GamePreferences.singleton.increaseShowVideoTimes();
        }
        GamePreferences.singleton.increaseTodayShowVideoTimes();
        DoodleAds.showVideoAds();
    }

    @Override
    public boolean isNetWorkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo gives null, which reads as offline.
        return (networkInfo != null && networkInfo.isAvailable());
    }

    @Override
    public int getSDK() {
        return Build.VERSION.SDK_INT;
    }

    @Override
    public String getMode() {
        // Returns the device model name.
        return Build.MODEL;
    }

    @Override
    public void dnaEngagement() {

    }

    @Override
    public void flurry(String event, String action, String label) {

    }

    @Override
    public void dDna(String eventName, DDnaEvent.CallBackHandler handler, DDnaEvent.Pair... collection) {

    }

    @Override
    public int getMobileScreenHeight() {
        return ((AndroidLauncher) activity).getMobileScreenHeight();
    }

    @Override
    public int getMobileScreenWidth() {
        return ((AndroidLauncher) activity).getMobileScreenWidth();
    }

    @Override
    public void transaction(String transactionId, String currency, String productId, String itemClass, boolean receiptsVerified,
                            String receiptsVerifiedCurrencyCode, String receipt, String signature) {

        if (!DDNAInit) {
            return;
        }
        ((AndroidLauncher) activity).getCustomGoods(itemClass);
    }

    @Override
    public boolean showGooglePlayRate() {
        // Returns true once the review request is issued, before its outcome is known. The review
        // flow starts only if the request task succeeds, and a failure there is silent. Below API
        // 21, or without a manager, it returns false.
        if (Build.VERSION.SDK_INT >= 21 && manager != null) {
            try {
                Task<ReviewInfo> request = manager.requestReviewFlow();
                request.addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        ReviewInfo reviewInfo = task.getResult();
                        manager.launchReviewFlow(activity, reviewInfo);
                    }
                });
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

}
