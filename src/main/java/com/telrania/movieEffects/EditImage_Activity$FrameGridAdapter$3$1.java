package com.telrania.movieEffects;

import android.graphics.Bitmap;

import com.e.a.ac;

/**
 * Passes the loaded bitmap to the activity through access$900.
 */
final class EditImage_Activity$FrameGridAdapter$3$1 implements ac {
    final EditImage_Activity$FrameGridAdapter$3 clickListener;

    EditImage_Activity$FrameGridAdapter$3$1(EditImage_Activity$FrameGridAdapter$3 listener) {
        this.clickListener = listener;
    }

    @Override
    public final void a(Bitmap bitmap) {
        EditImage_Activity.access$900(this.clickListener.adapter.activity, bitmap);
    }
}
