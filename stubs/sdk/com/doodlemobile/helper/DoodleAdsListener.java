// Stand-in for the Doodle ads SDK's listener: the callbacks the game's activity implements.
package com.doodlemobile.helper;

import android.app.Activity;
import android.os.Bundle;

public interface DoodleAdsListener {
    Activity getActivity();

    BannerConfig[] getAdmobBannerConfigs();

    DAdsConfig[] getVideoAdsConfigs();

    DAdsConfig[] getInterstitialConfigs();

    void onAdaptiveBannerHeight(int height);

    void onInterstitialAdShowed(AdsType adsType);

    void onInterstitialAdClosed();

    void onInterstitialAdLoadError(AdsType adsType, int errorCode);

    void onInterstitialAdLoaded();

    void onVideoAdsShowedFailed(AdsType adsType);

    void onVideoAdsClosed(AdsType adsType);

    void onVideoShowStart(AdsType adsType);

    void onVideoAdsSkipped(AdsType adsType);

    void onVideoAdsReady(AdsType adsType);

    void onVideoAdLoadError(AdsType adsType, int errorCode);

    void onVideoAdsShowed(AdsType adsType);

    String getApsAppKey();

    Class getCustomEventAdapterClass(AdFormatType adFormatType);

    Bundle getCustomEventExtrasBundle(AdFormatType adFormatType);

    void onShowAmazonInterstitial(float v, float v1);

    void onShowAmazonVideo(float v, float v1);

    void onLoadMaxAmazonBanner(DoodleAdsMaxAmazonListener adapterListener);

    void onFacebookLoggingImpression(AdsType adsType, float valueUSD, String pid, String format, String currencyCode, String placementId);

    void onFacebookVideoLoggingImpression(AdsType adsType, float valueUSD, String pid, String format, String currencyCode, String placementId);

    void onFacebookInterstitialDisplayed();

    void onFacebookInterstitialDismissed();

    void onFacebookVideoCompleted();

    void onFacebookVideoClosed();

    void onInterstitialAdEcpm(AdsType adsType, float valueUSD, String pid, String format, String currencyCode, String placementId);

    void onVideoAdsEcpm(AdsType adsType, float valueUSD, String pid, String format, String currencyCode, String placementId);
}
