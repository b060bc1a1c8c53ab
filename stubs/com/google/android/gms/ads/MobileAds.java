// Plain stand-in for Google Mobile Ads' MobileAds start-up entry: initialising does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    // Initialises the ads SDK with the app id.
    public static void initialize(Context context, String appId) {
    }
}
