/*
 * Places an adaptive banner ad into a given container. loadBanner builds the ad view with a unit
 * id from resources, sizes it to the full screen width, swaps it in as the container's only child
 * and requests an ad, hiding the container if loading fails. getInstance hands out one lazily
 * created shared object for these calls.
 */
package com.rentalor.free2021.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.rentalor.free2021.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;

public class BannerAd extends AppCompatActivity {
    public static BannerAd instance;
    public BannerAd() {}

    public static BannerAd getInstance() {
        if (instance == null) {
            instance=new BannerAd();
        }
        return instance;
    }

    private AdSize createAdSize(Activity context) {
        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        // The width is converted from pixels to density-independent pixels; for example, 1080 px
        // at density 3.0 gives a 360 dp wide banner.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (int) (widthPixels / outMetrics.density));
    }

    public void loadBanner(Activity activity, FrameLayout container) {
        BaseAdView mAdView = new AdView(activity);
        mAdView.setAdUnitId(activity.getString(R.string.app_banner));
        AdSize adSize = createAdSize(activity);
        mAdView.setAdSize(adSize);
        // Emptying the container first means repeated calls replace the old banner instead of
        // stacking another.
        container.removeAllViews();
        container.addView(mAdView);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // INVISIBLE keeps the space the banner took in the layout, unlike GONE.
                container.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
        mAdView.loadAd(new AdRequest.Builder().build());
    }
}
