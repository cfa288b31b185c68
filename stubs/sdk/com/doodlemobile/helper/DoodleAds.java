// Stand-in for the Doodle ads SDK: shows no ad, reports a shown video or interstitial to the listener on the UI thread.
package com.doodlemobile.helper;

import android.app.Activity;

import java.util.Set;

public class DoodleAds {
    /** Whether a video is ready to show; a test may clear it. */
    public static boolean videoReady = true;
    /** Whether a shown video is skipped instead of watched to the end; a test may set it. */
    public static boolean skipVideo;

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

    /** No banner is ever loaded, so there is nothing to show or hide. */
    public static void showBanner(boolean show) {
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
        activity.runOnUiThread(() -> {
            target.onInterstitialAdShowed(AdsType.Admob);
            target.onInterstitialAdClosed();
        });
    }
}
