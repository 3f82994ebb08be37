/*
 * Stand-in for the Google Mobile Ads SDK (not served here; an ad service is not rebuilt). No ad
 * service is reachable, so every load answers onAdFailedToLoad, unless a test has called
 * StandInAds.serveAdsForTest(true).
 */
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInAds;

public class AppOpenAd {

    /**
     * Ignores the ad unit ID and request, unlike the SDK.
     */
    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback loadCallback) {
        StandInAds.answer(loadCallback, new AppOpenAd());
    }

    /** The stand-in has nothing to draw. */
    public void show(Activity activity) {
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
