// Stand-in for the sticker library's sticker icon: a drawable shown at one corner of the selected
// sticker (gravity 0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom) and its event e.
package com.TextSticker;

import android.graphics.drawable.Drawable;

public class b {
    public j e;

    final Drawable drawable;
    final int gravity;

    public b(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }
}
