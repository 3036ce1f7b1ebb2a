/*
 * Stand-in for the Google Mobile Ads SDK's AdSize (the SDK is not served here): a banner size in
 * dp.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public class AdSize {
    /**
     * Unlike the SDK's AdSize, there is no getWidth or getHeight.
     */
    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Adaptive banner size for the given width: 15% of the screen height, kept between 50 and 90
     * dp.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenHeightDp = (int) (metrics.heightPixels / metrics.density);
        return new AdSize(widthDp, Math.max(50, Math.min(90, screenHeightDp * 15 / 100)));
    }
}
