/*
 * Turns touch events into translation and scale of the view they are given, with a small
 * three-state mode. A first finger starts a drag measured in screen coordinates. A second finger
 * switches to a pinch that scales from the scale the view had at that moment. Lifting any finger
 * ends both, and a new gesture needs a fresh first finger.
 */
package com.telrania.movieEffects;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger and scales it with two. The view keeps its layout
 * position; only its translation and scale change.
 */
public class LayerTouchHandler implements View.OnTouchListener {
    private static final int NONE = 0, DRAG = 1, ZOOM = 2;
    private int mode = NONE;
    /**
     * lastX and lastY are the previous raw touch point; startSpacing and startScale are taken when
     * the second finger lands.
     */
    private float lastX, lastY, startSpacing, startScale;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates, because the view moves under the finger while it is dragged.
                lastX = event.getRawX();
                lastY = event.getRawY();
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = spacing(view, event);
                // Only the X scale is read, because setScale always sets both axes to the same
                // value.
                startScale = view.getScaleX();
                // Fingers closer than 10 px give no usable distance to scale from.
                if (startSpacing > 10f) {
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                } else if (mode == ZOOM && event.getPointerCount() > 1) {
                    // Example: fingers that start 200 px apart at scale 1 and move to 300 px apart
                    // give a scale of 1.5.
                    float scale = startScale * spacing(view, event) / startSpacing;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The gesture ends when a finger lifts, so the remaining one does not jump the view.
                mode = NONE;
                break;
        }
        return true;
    }

    /**
     * Distance between the first two fingers on screen. The event comes in the view's own
     * coordinates, which shrink as the view grows, so the view's scale is multiplied back in.
     */
    private static float spacing(View view, MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        // Example: at a view scale of 2, fingers 100 view units apart are 200 px apart on screen.
        return (float) Math.sqrt(dx * dx + dy * dy) * view.getScaleX();
    }
}
