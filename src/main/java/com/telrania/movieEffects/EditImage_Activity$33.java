package com.telrania.movieEffects;

import android.content.DialogInterface;
import android.content.Intent;

final class EditImage_Activity$33 implements DialogInterface.OnDismissListener {
    final EditImage_Activity activity;

    EditImage_Activity$33(EditImage_Activity editImage_Activity) {
        this.activity = editImage_Activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.activity.startActivity(new Intent(this.activity, EffectsActivity.class));
        this.activity.finish();
    }
}
