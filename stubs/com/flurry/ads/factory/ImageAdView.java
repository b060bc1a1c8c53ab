// Plain stand-in for the Flurry ads SDK's image ad view: shows nothing.
package com.flurry.ads.factory;

import android.content.Context;

public class ImageAdView extends BaseAdView {

    public ImageAdView(Context context, AdData adData, AdController.AdListener adListener) {
        super(context, adData, adListener);
    }
}
