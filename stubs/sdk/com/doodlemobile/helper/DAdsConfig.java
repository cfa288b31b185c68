// Stand-in for the Doodle ads SDK's video/interstitial configuration: no ad is ever loaded, so nothing is kept.
package com.doodlemobile.helper;

public class DAdsConfig {
    public DAdsConfig(AdsType adsType, String id, String placementId, int index, int priority) {
    }
}
