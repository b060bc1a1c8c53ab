/*
 * Turns an integer ad type code into a new ad view sharing the given context, data and listener.
 */
package com.flurry.ads.factory;

import android.content.Context;

public final class AdFactory
{
    public static BaseAdView create(final Context context, final int n,
            final AdData adData, final AdController.AdListener adListener)
    {
        // Codes 1 to 4 give web, image, text and video views; other codes return null.
        switch (n)
        {
            default:
                return null;
            case 1:
                return new WebAdView(context, adData, adListener);
            case 2:
                return new ImageAdView(context, adData, adListener);
            case 3:
                return new TextAdView(context, adData, adListener);
            case 4:
                // Needs VideoAdData or the cast throws; a null video yields a null URL.
                final VideoAdData videoAdData = (VideoAdData) adData;
                final VideoAdView videoAdView = new VideoAdView(context, adData, adListener,
                        (videoAdData.video != null) ?
                                videoAdData.video.getVideoUrl() : null);
                // video ads start loading as soon as they are created
                videoAdView.load();
                return videoAdView;
        }
    }
}
