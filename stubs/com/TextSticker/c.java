// Stand-in for the sticker library's delete icon event: a tap deletes the selected sticker.
package com.TextSticker;

import android.view.MotionEvent;

public class c implements j {
    @Override
    public void onMove(StickerView view, MotionEvent event) {
    }

    @Override
    public void onUp(StickerView view, MotionEvent event) {
        view.removeCurrentSticker();
    }
}
