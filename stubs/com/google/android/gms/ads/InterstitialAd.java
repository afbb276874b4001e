// Stand-in for the ads SDK's InterstitialAd (the ad service is not rebuilt): loadAd marks it loaded
// and reports onAdLoaded; show logs that it was shown, clears loaded and reports onAdClosed.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Loads at once and calls back synchronously; the SDK fetches over the network and calls back
     * later.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
        listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        Log.i("Ads", "interstitial " + adUnitId + " shown");
        loaded = false;
        listener.onAdClosed();
    }
}
