/*
 * An ImageView that stretches its image to its own bounds, ignoring the image's ratio.
 */
package com.telrania.movieEffects;

import android.content.Context;
import android.widget.ImageView;

/**
 * A layer of the frames screen: its image fills the view's bounds, as the overlay's does, so the layers line up.
 */
public class AlphaImageView extends ImageView {

    public AlphaImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
    }
}
