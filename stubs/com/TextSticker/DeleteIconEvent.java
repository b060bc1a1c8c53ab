// Stand-in for the sticker library's DeleteIconEvent: a tap deletes the selected sticker.
package com.TextSticker;

import android.view.MotionEvent;

public class DeleteIconEvent implements StickerIconEvent {
    @Override
    public void onMove(StickerView view, MotionEvent event) {
    }

    @Override
    public void onUp(StickerView view, MotionEvent event) {
        view.removeCurrentSticker();
    }
}
