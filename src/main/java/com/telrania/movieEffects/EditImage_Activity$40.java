package com.telrania.movieEffects;

/**
 * Holds the activity for an a_2 callback and overrides no methods here.
 */
final class EditImage_Activity$40 implements com.a.a.p.a_2 {
    final EditImage_Activity activity;

    EditImage_Activity$40(EditImage_Activity editImage_Activity) {
        this.activity = editImage_Activity;
    }
}
