/*
 * Stand-in for the Google Mobile Ads SDK's AdView (the SDK is not served here): the banner view.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }
}
