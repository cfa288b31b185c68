// Stand-in for Google Mobile Ads' AdSize: the height of an anchored adaptive banner, in dp, for a width in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    /** A phone-wide banner is 50 dp high, a tablet-wide one (728 dp and more) 90 dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width >= 728 ? 90 : 50);
    }

    public int getHeight() {
        return height;
    }
}
