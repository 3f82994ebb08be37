/*
 * Stand-in for the Google Mobile Ads SDK (not served here; an ad service is not rebuilt). No ad
 * service is reachable, so every load answers onAdFailedToLoad, unless a test has called
 * StandInAds.serveAdsForTest(true).
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    /**
     * Calls back with nothing set up, unlike the SDK.
     */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus() {
                });
            }
        });
    }
}
