/*
 * Keeps the constructor shape that an ad loader needs while doing nothing: no field is stored and
 * the container is never touched.
 */
package com.telrania.movieEffects.view;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Plain stand-in for the native ad of the final screen: no ad service is reached, so the container stays empty.
 */
public class NativeAdLoader {

    /**
     * Empty type with no callbacks to implement.
     */
    public interface AdListener {
    }

    public NativeAdLoader(Activity activity, LinearLayout container, String adUnitId, AdListener listener) {
    }
}
