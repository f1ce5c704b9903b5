// Stand-in for the Google Mobile Ads SDK, which no registry here serves: a load makes the ad
// ready at once, a show uses it up and reports it closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Ready at once; in the SDK an interstitial becomes ready only after a network load.
        loaded = true;
        Log.i(MobileAds.TAG, "interstitial loaded: " + adUnitId);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        Log.i(MobileAds.TAG, "interstitial shown: " + adUnitId);
        if (listener != null) {
            // Closes straight away, even when not loaded; in the SDK the ad stays up until the
            // user dismisses it.
            listener.onAdClosed();
        }
    }
}
