/*
 * Stand-in for the Google Mobile Ads SDK (not served here; an ad service is not rebuilt). No ad
 * service is reachable, so every load answers onAdFailedToLoad, unless a test has called
 * StandInAds.serveAdsForTest(true).
 */
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
