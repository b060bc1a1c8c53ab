// Stand-in for the sticker library's FlipVerticallyEvent: a tap mirrors the selected
// sticker top to bottom.
package com.TextSticker;

import android.view.MotionEvent;

public class FlipVerticallyEvent implements StickerIconEvent {
    @Override
    public void onMove(StickerView view, MotionEvent event) {
    }

    @Override
    public void onUp(StickerView view, MotionEvent event) {
        view.flipCurrentSticker(false);
    }
}
