/*
 * Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback (the SDK is not served
 * here): events of a full-screen ad; subclasses override the ones they need.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
