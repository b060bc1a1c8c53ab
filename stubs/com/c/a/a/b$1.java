// Stand-in for the colour picker dialog's OK button listener: reports the picker view's selected
// colour to the click listener.
package com.c.a.a;

import android.content.DialogInterface;

public class b$1 implements DialogInterface.OnClickListener {
    private final b builder;
    private final a_2 listener;

    public b$1(b builder, a_2 listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.a(builder.c.getSelectedColor());
    }
}
