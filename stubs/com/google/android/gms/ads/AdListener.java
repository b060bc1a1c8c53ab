// Plain stand-in for Google Mobile Ads' AdListener: every callback does nothing. The interstitial
// stand-in never loads, so none of them is ever called by it.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
