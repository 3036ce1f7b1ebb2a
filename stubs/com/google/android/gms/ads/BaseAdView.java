/*
 * Stand-in for the Google Mobile Ads SDK's BaseAdView (the SDK is not served here): a banner
 * view in which no ad ever loads; every load reports failure to the listener.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class BaseAdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        // Unlike the SDK, which throws if the unit id is set twice, this stub allows it.
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * No ad is served: the listener set at load time is told on the main looper that the load
     * failed.
     */
    public void loadAd(AdRequest request) {
        final AdListener listener = adListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(new LoadAdError(3, "No ad for " + adUnitId));
            }
        });
    }
}
