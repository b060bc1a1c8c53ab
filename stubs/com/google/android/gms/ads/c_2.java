// Plain stand-in for Google Mobile Ads' native ad loader (obfuscated name): only its builder,
// which the code creates and keeps.
package com.google.android.gms.ads;

import android.content.Context;

public class c_2 {

    public static class a_2 {

        public a_2(Context context, String adUnitId) {
        }
    }
}
