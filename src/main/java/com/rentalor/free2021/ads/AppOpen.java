/*
 * Shows an app-open ad whenever the app returns to the foreground, and loads a new one when none
 * can be shown. The constructor registers the object for per-activity callbacks, which keep
 * currentActivity on the latest started or resumed activity. It also registers for process
 * lifecycle events, whose ON_START schedules showAdIfAvailable on the main thread. That method
 * reads appOpenAd, canShowAd, isShowing and currentActivity, and then either requests an ad
 * through loadAd or shows the cached one. The show callbacks clear the cache and request the next
 * ad after dismissal.
 */
package com.rentalor.free2021.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.rentalor.free2021.R;
import com.rentalor.free2021.activity.SplashActivity;
import com.rentalor.free2021.app.App;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpen implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * canShowAd turns false once an ad has shown and true again on dismissal. A second ON_START
     * while an ad is on screen therefore only calls loadAd, which does nothing while the shown ad
     * is still held; isShowing is checked alongside it.
     */
    Boolean canShowAd, isShowing;
    /**
     * Holds the loaded ad. Null means none is ready, which isAdLoaded reports and which makes
     * loadAd send a request.
     */
    private AppOpenAd appOpenAd = null;
    private App app;
    /**
     * Set on every activity start and resume and cleared when any activity is destroyed, so a show
     * is skipped until the next start or resume.
     */
    private Activity currentActivity = null;
    private String adUnitId;

    public AppOpen(App app) {
        canShowAd = true;
        isShowing = false;
        this.app = app;
        adUnitId = this.app.getString(R.string.admobappopenid);
        this.app.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Returns at once while an ad is cached, so repeated calls do not stack requests. Otherwise
     * the request runs asynchronously and the ad only lands in appOpenAd from the callback, so a
     * show in the same pass still finds none. A failed load leaves appOpenAd null, and the next
     * ON_START requests again.
     */
    private void loadAd() {
        if (this.isAdLoaded()) {
            return;
        }
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }

            public void onAdLoaded(AppOpenAd ad) {
                super.onAdLoaded(appOpenAd);
                appOpenAd = ad;
            }
        };
        AdRequest request = buildAdRequest();
        // 1 = portrait orientation
        AppOpenAd.load(app,
                adUnitId,
                request,
                1,
                loadCallback);
    }

    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

    private Boolean isAdLoaded() {
        return appOpenAd != null;
    }

    private void showAdIfAvailable() {

        if (!canShowAd) {
            loadAd();
            return;
        }

        if (!isAdLoaded()||isShowing ) {
            loadAd();
            return;
        }

        // Skips showing when the current activity equals its own parent; with no activity tracked
        // the check below keeps the ad for a later start.
        if (currentActivity != null && currentActivity==currentActivity.getParent()){
            loadAd();
            return;
        }

        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        // The used ad must be cleared before loadAd, since loadAd returns early
                        // while appOpenAd is non-null.
                        appOpenAd = null;
                        canShowAd = true;
                        loadAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        canShowAd = false;
                    }
                };
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        // Without a tracked activity, or with adStatus other than 1, the ad stays cached with its
        // callback set for the next ON_START.
        if (currentActivity != null && SplashActivity.adStatus==1) {
            appOpenAd.show(currentActivity);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onStart() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                showAdIfAvailable();
            }
        };
        // Runs the check 100 ms later on the main thread rather than inside the lifecycle
        // dispatch.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, 100);
    }

}
