// Stand-in for the sticker library's ZoomIconEvent: dragging the icon scales and rotates the
// selected sticker about its centre.
package com.TextSticker;

import android.view.MotionEvent;

public class ZoomIconEvent implements StickerIconEvent {
    @Override
    public void onMove(StickerView view, MotionEvent event) {
        view.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onUp(StickerView view, MotionEvent event) {
        view.zoomFinished();
    }
}
