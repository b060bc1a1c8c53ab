package com.telrania.movieEffects;

import com.android.volley.Response;

/**
 * Holds the activity for an ErrorListener and overrides no methods here.
 */
final class EditImage_Activity$40 implements Response.ErrorListener {
    final EditImage_Activity activity;

    EditImage_Activity$40(EditImage_Activity editImage_Activity) {
        this.activity = editImage_Activity;
    }
}
