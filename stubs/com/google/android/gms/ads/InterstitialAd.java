// Plain stand-in for Google Mobile Ads' InterstitialAd. It never loads: isLoaded() answers false
// and show() does nothing, so callers take their direct path.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    // The listener, kept as the SDK keeps it; it is never called here since no ad loads.
    private AdListener listener;

    /**
     * Keeps neither the context nor the ad unit id, both of which the SDK needs to request an ad.
     */
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    // Loads an ad: none ever arrives.
    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public AdListener getAdListener() {
        return listener;
    }

    public boolean isLoaded() {
        return false;
    }

    // Shows the loaded ad.
    public void show() {
    }
}
