/*
 * Keeps at most one loaded app-open ad, together with the activity that was last started or
 * resumed. On each process ON_START it does one of two things. If both an ad and an activity are
 * present, it shows the stored ad over that activity and drops it. Otherwise it starts a load, and
 * the load callback stores the result. So one foreground start loads an ad, and the next one shows
 * it.
 */
package com.qualenex.thailandholiday.classes;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * The application: created once when the app starts, it watches the whole process and, each time
 * the app comes to the foreground, shows a loaded app-open ad or asks for one.
 */
public class AppOpenManager extends Application implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private AppOpenAd appOpenAd;
    /**
     * onActivityStarted and onActivityResumed set this field, and it is cleared only when that
     * same activity is destroyed. It is the activity the ad is shown over.
     */
    private Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        // ON_START reaches onStart through AppOpenManager_LifecycleAdapter.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (appOpenAd != null && currentActivity != null) {
            appOpenAd.show(currentActivity);
            // The ad is dropped right after it is shown, so each ad is shown once and the next
            // ON_START loads a new one.
            appOpenAd = null;
        } else {
            AppOpenAd.load(this, Constant.ADMOB_OPEN_ID, new AdRequest.Builder().build(),
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            appOpenAd = ad;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // A failed load leaves no ad, so the next ON_START tries again.
                            appOpenAd = null;
                        }
                    });
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the matching activity clears the field, so destroying an older activity does not
        // drop a newer current one.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
