/*
 * Shows a title-less dialog for a fixed pause and then closes it by itself, so whatever the caller
 * runs on dismiss follows the pause.
 */
package com.telrania.movieEffects;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

/**
 * The short pause shown before the next screen opens. Callers make it not cancelable and go on
 * in its OnDismissListener, so it dismisses itself once the pause is over.
 */
public class AdDialog extends Dialog {
    /**
     * Length of the pause in milliseconds before the dialog dismisses itself.
     */
    private static final long PAUSE_MILLIS = 1500;

    public AdDialog(Context context) {
        super(context);
        // The title feature has to be requested before setContentView adds the content, which is
        // why it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ad_dialog);
    }

    @Override
    public void show() {
        super.show();
        // The dismiss is posted on the main looper, so it runs on the UI thread however long the
        // caller keeps the reference.
        new Handler(Looper.getMainLooper()).postDelayed(this::dismiss, PAUSE_MILLIS);
    }
}
