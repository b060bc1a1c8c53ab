/*
 * A title-less dialog holding one note and an OK button that dismisses it.
 */
package com.telrania.movieEffects;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * Shown by FinalView on the app's first run: a short note with an OK that closes it.
 */
public class FirstRunDialog extends Dialog {

    public FirstRunDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested in onCreate before setContentView, because a window feature cannot be
        // requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.first_run_dialog);
        findViewById(R.id.firstrun_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
