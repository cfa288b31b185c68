// Stand-in for the Doodle ads SDK: shows no ad, reports a shown video or interstitial to the listener on the UI thread.
package com.doodlemobile.helper;

import android.app.Activity;

import java.util.Set;

public class DoodleAds {
    /** Whether a video is ready to show; a test may clear it. */
    public static boolean videoReady = true;
    /** Whether a shown video is skipped instead of watched to the end; a test may set it. */
    public static boolean skipVideo;
    /** Whether the game last asked for the banner to show, and how many interstitials it showed; a test may read them. */
    public static boolean bannerShown;
    public static int interstitialsShown;

    private static Activity activity;
    private static DoodleAdsListener listener;

    public static void onCreate(Activity activity, DoodleAdsListener listener) {
        DoodleAds.activity = activity;
        DoodleAds.listener = listener;
    }

    public static void onCreate(Activity activity, DoodleAdsListener listener, Set<String> testDevices) {
        onCreate(activity, listener);
    }

    public static void onPause() {
    }

    public static void onResume() {
    }

    public static void onDestroy() {
        activity = null;
        listener = null;
    }

    public static boolean isVideoAdsReady() {
        return listener != null && videoReady;
    }

    /** No banner is ever loaded; only the request is kept. */
    public static void showBanner(boolean show) {
        bannerShown = show;
    }

    public static boolean hasInterstitialAdsReady() {
        return listener != null;
    }

    public static void showVideoAds() {
        final DoodleAdsListener target = listener;
        if (target == null) return;
        activity.runOnUiThread(() -> {
            if (!videoReady) {
                target.onVideoAdsShowedFailed(AdsType.Admob);
                return;
            }
            target.onVideoShowStart(AdsType.Admob);
            if (skipVideo) {
                target.onVideoAdsSkipped(AdsType.Admob);
            } else {
                target.onVideoAdsClosed(AdsType.Admob);
            }
        });
    }

    public static void showInterstitial() {
        final DoodleAdsListener target = listener;
        if (target == null) return;
        interstitialsShown++;
        activity.runOnUiThread(() -> {
            target.onInterstitialAdShowed(AdsType.Admob);
            target.onInterstitialAdClosed();
        });
    }
}
