// Plain stand-in for the Flurry ads SDK's web ad view: shows nothing.
package com.flurry.ads.factory;

import android.content.Context;

public class WebAdView extends BaseAdView {

    public WebAdView(Context context, AdData adData, AdController.AdListener adListener) {
        super(context, adData, adListener);
    }
}
