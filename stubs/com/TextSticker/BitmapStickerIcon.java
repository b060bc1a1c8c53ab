// Stand-in for the sticker library's BitmapStickerIcon: a drawable shown at one corner of the
// selected sticker (gravity 0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom) and its event.
package com.TextSticker;

import android.graphics.drawable.Drawable;

public class BitmapStickerIcon {
    public StickerIconEvent iconEvent;

    final Drawable drawable;
    final int gravity;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }
}
