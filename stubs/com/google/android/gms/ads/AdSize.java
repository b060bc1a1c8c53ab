// Plain stand-in for Google Mobile Ads' AdSize: only the banner size the code names.
package com.google.android.gms.ads;

public final class AdSize {

    /**
     * Carries no width or height; the SDK's banner size is 320 by 50.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
