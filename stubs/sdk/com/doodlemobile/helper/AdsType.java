// Stand-in for the Doodle ads SDK's ad network type (the two networks the project names).
package com.doodlemobile.helper;

public enum AdsType {
    Admob,
    FacebookBidder
}
