/*
 * Abstract bridge to platform services: analytics events, purchase reporting, ratings, billing,
 * ads, network state and screen size. Implementations supply each service, and the code in this
 * package reaches it through MainGame.getDoodleHelper().
 */
package com.brivinex.casino.card.solitaire.util;

import com.brivinex.casino.card.solitaire.util.downloader.DownloadInterface;

public abstract class DoodleHelper {
    public DownloadInterface downloader;

    public void dDna(String eventName, DDnaEvent.Pair... pairs) {
        // Forwards with a null callback, so events sent this way get no reply handling; subclasses
        // only implement the three-argument version.
        this.dDna(eventName, null, pairs);
    }

    public abstract void dDna(String eventName,
                              DDnaEvent.CallBackHandler callBackHandler,
                              DDnaEvent.Pair... pairs);

    public abstract void dnaEngagement();

    public abstract void flurry(String event, String key, String value);

    public abstract void transaction(
            String transactionId,
            String currencyType,
            String productId,
            String product,
            boolean validated,
            String receiptData,
            String receiptCipheredData,
            String signature);

    public abstract boolean showGooglePlayRate();


    public abstract void rate();

    public abstract void billing(int index);

    public abstract String getMode();

    public abstract int getBannerHeight();

    public abstract void showBanner(boolean show);

    public abstract void showInterstitial();

    public abstract void showVideoAds();

    public abstract boolean hasInterstitialAdsReady();

    public abstract boolean isVideoAdsReady();

    public abstract boolean isNetWorkAvailable();

    public abstract int getMobileScreenWidth();

    public abstract int getMobileScreenHeight();

    public abstract int getSDK();
}
