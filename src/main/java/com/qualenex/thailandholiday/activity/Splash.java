/*
 * Shows a splash screen while the Mobile Ads SDK starts and an interstitial ad loads, then opens
 * MainActivity. The load callback stores the ad in mInterstitialAd, and a step posted on the field
 * handler reads that field 3000 ms later. If an ad is waiting it is shown, and MainActivity opens
 * once the ad is dismissed (after another 1000 ms) or fails to show; otherwise MainActivity opens
 * at once. onDestroy removes the pending step. A static helper, getLocationAddress,
 * reverse-geocodes coordinates into a one-line address or a message string.
 */
package com.qualenex.thailandholiday.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.qualenex.thailandholiday.R;
import com.qualenex.thailandholiday.classes.utility;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class Splash extends Activity {
    /**
     * Tag for the log lines written by the ad-load callbacks.
     */
    private static final String TAG = "ContentValues";

    /**
     * Holds only the fine-location permission, in the array form that permission requests take.
     */
    public static final String[] LOCATION_PERMS = {
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Public and static, so it outlives this activity; each onCreate replaces it with a new
     * instance built on the application context rather than the activity.
     */
    public static utility util;

    /**
     * Stays null until the load callback delivers an ad, and is set back to null on a failed load;
     * the delayed step picks its route from this value.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Set in onCreate and read in onDestroy, so onDestroy relies on onCreate having run.
     */
    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Hide the title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // The window feature was requested before any content was set, as Android requires, and
        // setContentView comes after it.
        setContentView(R.layout.activity_splash);
        util = new utility(getApplicationContext());

        // Declared final so the ad callbacks below can reveal these views after the ad is
        // dismissed.
        final ProgressBar progressBar = findViewById(R.id.progressBar);
        final TextView textView = findViewById(R.id.textView);

        // The completion listener is empty, so the ad load below starts without waiting for
        // initialization to finish.
        MobileAds.initialize(getApplicationContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad unit id comes from a string resource; the load is asynchronous and reports
        // through one of the two callbacks below.
        InterstitialAd.load(getApplicationContext(), getResources().getString(R.string.interstitialAd_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i(TAG, loadAdError.getMessage());
                        // With the field null, the delayed step goes straight to MainActivity.
                        mInterstitialAd = null;
                    }
                });

        // The no-argument Handler binds to this thread's looper, so the delayed step runs on the
        // main thread, where views may be changed and activities started.
        handler = new Handler();
        // After 3000 ms the screen moves on whether or not the ad arrived; a late ad is never
        // shown. Leaving the screen first removes this step in onDestroy.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(Splash.this);
                    // The callback is set after show(); once an ad is shown, it opens MainActivity
                    // when the ad is dismissed or fails to show.
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // A failed show skips the progress indicator and the extra 1000 ms
                            // wait, and goes straight on.
                            startActivity(new Intent(Splash.this, MainActivity.class));
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {

                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // The progress bar and text stay visible for the 1000 ms wait before
                            // MainActivity opens.
                            progressBar.setVisibility(View.VISIBLE);
                            textView.setVisibility(View.VISIBLE);

                            // This handler is separate from the field, so the removal in onDestroy
                            // does not reach the step posted here.
                            Handler handler2 = new Handler();
                            handler2.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(Splash.this, MainActivity.class);
                                    startActivity(intent);
                                }
                            }, 1000);
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                        }
                    });
                } else {
                    Intent intent = new Intent(Splash.this, MainActivity.class);
                    startActivity(intent);
                }
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message on this handler, including the
        // 3000 ms step.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Always returns a String: either the address or a message describing why none was produced,
     * so callers can tell them apart only by the text. Example: one result with no address lines,
     * locality "Paris" and country "France" gives ", Paris, France"; a null locality is printed by
     * String.format as "null".
     */
    public static String getLocationAddress(Context context, double latitude, double longtitude) {
        // 1 - Get new Geocoder object
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        List<Address> addresses;

        try {
            // 2 - Create a list of addresses associated with the latitude and longitude
            addresses = geocoder.getFromLocation(latitude, longtitude, 1);
        } catch (IOException exception) {
            exception.printStackTrace();
            // Instead of throwing, the method returns the exception text appended to a fixed
            // prefix.
            return "IO Exception trying to get address:" + exception;
        } catch (IllegalArgumentException illegalArgumentException) {
            // Geocoder rejects a latitude outside -90..90 or a longitude outside -180..180; for
            // example, latitude 95.0 yields "Illegal arguments 95.0 , " followed by the longitude
            // and " passed to address service".
            String errorString = "Illegal arguments " +
                    Double.toString(latitude) +
                    " , " + Double.toString(longtitude) +
                    " passed to address service";
            illegalArgumentException.printStackTrace();
            return errorString;
        }

        // 3 - If the service gets an address, use the first one in the list
        if (addresses != null && addresses.size() > 0) {
            // 4 - Build the address string from the first address line, locality and country. Sample format:
            // 555 Main Street, San Francisco, United States
            Address address = addresses.get(0);
            // getMaxAddressLineIndex is -1 when the address has no lines, so the first field is
            // then left empty.
            return String.format("%s, %s, %s",
                    address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "",
                    address.getLocality(),
                    address.getCountryName());
        } else {
            // Reached for both a null list and an empty list.
            return "No address found by the service: Note to the developers, If no address is found by google itself, there is nothing you can do about it. :(";
        }
    }

}
