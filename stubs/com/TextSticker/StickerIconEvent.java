// Stand-in for the sticker library's StickerIconEvent: what a drag on, or a tap of, a sticker's
// icon does to the selected sticker.
package com.TextSticker;

import android.view.MotionEvent;

public interface StickerIconEvent {
    void onMove(StickerView view, MotionEvent event);

    void onUp(StickerView view, MotionEvent event);
}
