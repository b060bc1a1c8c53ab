// Plain stand-in for Google Mobile Ads' native AdLoader: only its builder, which the code creates
// and keeps.
package com.google.android.gms.ads;

import android.content.Context;

public class AdLoader {

    public static class Builder {

        /**
         * Keeps neither argument, unlike the SDK's builder, which builds a loader for this ad
         * unit.
         */
        public Builder(Context context, String adUnitId) {
        }
    }
}
