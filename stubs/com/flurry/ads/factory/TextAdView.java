// Plain stand-in for the Flurry ads SDK's text ad view: shows nothing.
package com.flurry.ads.factory;

import android.content.Context;

public class TextAdView extends BaseAdView {

    public TextAdView(Context context, AdData adData, AdController.AdListener adListener) {
        super(context, adData, adListener);
    }
}
