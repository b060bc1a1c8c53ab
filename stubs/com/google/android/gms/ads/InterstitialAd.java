// Plain stand-in for Google Mobile Ads' InterstitialAd: the interstitial i under its real names.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd extends i {

    public InterstitialAd(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        a(adUnitId);
    }

    public void loadAd(AdRequest request) {
        a(request);
    }

    public void setAdListener(AdListener listener) {
        a(listener);
    }
}
