/*
 * Stand-in for the Google Mobile Ads SDK (not served here; an ad service is not rebuilt). No ad
 * service is reachable, so every load answers onAdFailedToLoad, unless a test has called
 * StandInAds.serveAdsForTest(true).
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
