// Stand-in for the sticker library's FlipHorizontallyEvent: a tap mirrors the selected
// sticker left to right.
package com.TextSticker;

import android.view.MotionEvent;

public class FlipHorizontallyEvent implements StickerIconEvent {
    @Override
    public void onMove(StickerView view, MotionEvent event) {
    }

    @Override
    public void onUp(StickerView view, MotionEvent event) {
        view.flipCurrentSticker(true);
    }
}
