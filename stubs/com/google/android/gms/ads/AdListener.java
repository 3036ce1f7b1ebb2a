/*
 * Stand-in for the Google Mobile Ads SDK's AdListener (the SDK is not served here): banner
 * events; subclasses override the ones they need.
 */
package com.google.android.gms.ads;

/**
 * Fewer callbacks than the SDK's AdListener.
 */
public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }
}
