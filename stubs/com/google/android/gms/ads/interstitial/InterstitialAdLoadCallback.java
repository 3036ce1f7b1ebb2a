/*
 * Stand-in for the Google Mobile Ads SDK's interstitial load callback (the SDK is not served
 * here); subclasses override the events they need.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded(InterstitialAd ad) {
    }
}
