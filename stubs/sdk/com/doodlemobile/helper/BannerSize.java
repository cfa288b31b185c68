// Stand-in for the Doodle ads SDK's banner size (the one size the project names).
package com.doodlemobile.helper;

public enum BannerSize {
    ADAPTIVE_BANNER_FULL
}
