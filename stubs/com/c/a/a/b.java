// Stand-in for the colour picker's dialog builder: holds the dialog builder a, whose view is the
// container b with the picker view c, and the switches the app's inlined build code reads.
package com.c.a.a;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

public class b {
    public androidx.appcompat.app.AlertDialog.Builder a;
    public LinearLayout b;
    public com.c.a.c_2 c;
    public com.c.a.c.c d_3;
    public com.c.a.c.b e;
    public EditText f;
    public LinearLayout g;
    // Switches: lightness slider, alpha slider, hex edit, preview.
    public boolean h = true;
    public boolean i;
    public boolean j;
    public boolean k;
    // How many colours the dialog holds.
    public int l = 1;
    public Integer[] m = new Integer[l];

    public b(Context context) {
        a = new androidx.appcompat.app.AlertDialog.Builder(context);
        b = new LinearLayout(context);
        b.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        b.setPadding(padding, padding, padding, padding);
        c = new com.c.a.c_2(context);
        b.addView(c);
        a.setView(b);
    }

    // Index of the start colour: the last of the leading set colours, 0 when none is set.
    public static int a(Integer[] colours) {
        int start = 0;
        for (int n = 0; n < colours.length && colours[n] != null; n++) {
            start = n;
        }
        return start;
    }

    // The start colour, white when none is set.
    public static int b(Integer[] colours) {
        Integer colour = colours.length == 0 ? null : colours[a(colours)];
        return colour == null ? -1 : colour;
    }

    public static int a(Context context, int dimen) {
        return context.getResources().getDimensionPixelSize(dimen);
    }
}
