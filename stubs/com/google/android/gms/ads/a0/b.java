/*
 * Stand-in for the Google Mobile Ads SDK's interstitial load callback (the SDK is not served
 * here); subclasses override the events they need.
 */
package com.google.android.gms.ads.a0;

import com.google.android.gms.ads.LoadAdError;

public abstract class b {

    /**
     * Failed to load.
     */
    public void a(LoadAdError error) {
    }

    /**
     * Loaded.
     */
    public void b(a ad) {
    }
}
