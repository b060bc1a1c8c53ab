// Plain stand-in for Google Mobile Ads' AdListener: the listener b_2 under its real name, whose
// callbacks reach the named methods.
package com.google.android.gms.ads;

public class AdListener extends b_2 {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void a() {
        onAdClosed();
    }

    @Override
    public void a(int errorCode) {
        onAdFailedToLoad(errorCode);
    }
}
