/*
 * Stand-in for the Google Mobile Ads SDK (not served here; an ad service is not rebuilt). No ad
 * service is reachable, so every load answers onAdFailedToLoad, unless a test has called
 * StandInAds.serveAdsForTest(true).
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** The stand-in's own part: whether loads deliver an ad, and the main-thread delivery. */
public class StandInAds {

    private static boolean serveAds;

    /** Lets a test have the next loads deliver an ad. */
    public static void serveAdsForTest(boolean serve) {
        serveAds = serve;
    }

    /** Answers a load on the main thread after the call returns, as the SDK does. */
    public static <T> void answer(final AdLoadCallback<T> callback, final T ad) {
        // Read now, so a later serveAdsForTest call cannot change this load's answer.
        final boolean served = serveAds;
        post(new Runnable() {
            @Override
            public void run() {
                if (served) {
                    callback.onAdLoaded(ad);
                } else {
                    callback.onAdFailedToLoad(new LoadAdError(3, "No ad service is reachable"));
                }
            }
        });
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
