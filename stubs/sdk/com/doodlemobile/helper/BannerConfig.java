// Stand-in for the Doodle ads SDK's banner configuration: no banner is ever loaded, so nothing is kept.
package com.doodlemobile.helper;

public class BannerConfig {
    public BannerConfig(AdsType adsType, String unitId, boolean adaptive, BannerSize size, int refreshSeconds) {
    }
}
