// Plain stand-in for Google Mobile Ads' ad listener (obfuscated name): every callback does nothing.
// The interstitial stand-in never loads, so none of them is ever called.
package com.google.android.gms.ads;

public class b_2 {

    // The ad was closed.
    public void a() {
    }

    // The ad failed to load, with its error code.
    public void a(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
