// Plain stand-in for the Flurry ads SDK's ad view: an empty frame that keeps its ad data and listener.
package com.flurry.ads.factory;

import android.content.Context;
import android.widget.FrameLayout;

public class BaseAdView extends FrameLayout {

    final AdData adData;
    final AdController.AdListener adListener;

    public BaseAdView(Context context, AdData adData, AdController.AdListener adListener) {
        super(context);
        this.adData = adData;
        this.adListener = adListener;
    }
}
