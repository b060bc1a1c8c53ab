// Plain stand-in for Google Mobile Ads' interstitial ad (obfuscated name). It never loads: a.a()
// (is it loaded) answers false and a.c() (show) does nothing, so callers take their direct path.
package com.google.android.gms.ads;

import android.content.Context;

public class i {

    public final State a = new State();

    public i(Context context) {
    }

    // Sets the ad unit id.
    public void a(String adUnitId) {
    }

    // Loads an ad: none ever arrives.
    public void a(d_2 request) {
    }

    // The listener, kept as the SDK keeps it; it is never called here since no ad loads.
    public b_2 listener;

    public void a(b_2 listener) {
        this.listener = listener;
    }

    public static final class State {

        // Whether an ad is loaded.
        public boolean a() {
            return false;
        }

        // Shows the loaded ad.
        public void c() {
        }
    }
}
