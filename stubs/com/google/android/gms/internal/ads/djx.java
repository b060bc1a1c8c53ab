// Plain stand-in for Google Mobile Ads' start-up entry (obfuscated name): initialising does nothing.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class djx {

    private static final djx instance = new djx();

    public static djx a() {
        return instance;
    }

    // Initialises the ads SDK with the app id.
    public void a(Context context, String appId) {
    }
}
