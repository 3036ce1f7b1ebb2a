/*
 * Stand-in for the Google Mobile Ads SDK's interstitial ad (the SDK is not served here): no
 * interstitial ever loads, so no instance is ever made; every load reports failure to its
 * callback.
 */
package com.google.android.gms.ads.a0;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class a {

    /**
     * Load: reports on the main looper that no ad was loaded for adUnitId.
     */
    public static void a(Context context, final String adUnitId, AdRequest request, final b callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a(new LoadAdError(3, "No ad for " + adUnitId));
            }
        });
    }

    /**
     * Sets the full-screen callback.
     */
    public abstract void b(FullScreenContentCallback callback);

    /**
     * Shows the ad.
     */
    public abstract void d(Activity activity);
}
