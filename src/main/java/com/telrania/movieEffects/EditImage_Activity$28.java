package com.telrania.movieEffects;

import android.view.View;

/**
 * Click listener that closes every bar before handing off to the activity's access$1900 step.
 */
final class EditImage_Activity$28 implements View.OnClickListener {
    final EditImage_Activity activity;

    EditImage_Activity$28(EditImage_Activity editImage_Activity) {
        this.activity = editImage_Activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.hideAllBars();
        EditImage_Activity.access$1900(this.activity);
    }
}
