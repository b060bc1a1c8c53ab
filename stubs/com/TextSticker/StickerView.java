// Stand-in for the sticker library's StickerView: draws its text stickers and, unless locked, a
// border and the icons around the selected one; a touch selects, drags, double taps or runs an icon.
package com.TextSticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {
    // Listener of the sticker operations, each without arguments.
    public interface OnStickerOperationListener {
        void onStickerClicked();

        void onStickerDeleted();

        void onStickerDragFinished();

        void onStickerTouchedDown();

        void onStickerZoomFinished();

        void onStickerFlipped();

        void onStickerDoubleTapped();

        void onStickerNotClicked(); // touched empty space
    }

    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ICON = 2;
    // For each corner, the next one round the border.
    private static final int[] NEXT_CORNER = {1, 3, 0, 2};

    // Keeps the stickers' centres inside the view.
    public boolean constrained;
    public OnStickerOperationListener onStickerOperationListener;

    private final List<TextSticker> stickers = new ArrayList<>();
    private final List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float iconRadius;
    private final int touchSlop;
    private TextSticker current;
    private boolean locked;

    private int mode = MODE_NONE;
    private BitmapStickerIcon touchedIcon;
    private float downX, downY, lastX, lastY;
    private boolean moved;
    private final Matrix downMatrix = new Matrix();
    private TextSticker lastTapped;
    private long lastTapTime;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.WHITE);
        iconRadius = 15 * getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public TextSticker getCurrentSticker() {
        return current;
    }

    // Adds the sticker in the middle of the view, shrunk to fit it, and selects it.
    public void addSticker(TextSticker sticker) {
        if (getWidth() > 0 && getHeight() > 0) {
            float scale = Math.min(1f, Math.min((float) getWidth() / sticker.width(),
                    (float) getHeight() / sticker.height()));
            sticker.matrix.setScale(scale, scale);
            sticker.matrix.postTranslate((getWidth() - sticker.width() * scale) / 2,
                    (getHeight() - sticker.height() * scale) / 2);
        }
        stickers.add(sticker);
        current = sticker;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (TextSticker sticker : stickers) {
            canvas.save();
            canvas.concat(sticker.matrix);
            sticker.draw(canvas);
            canvas.restore();
        }
        if (locked || current == null) {
            return;
        }
        float[] corners = corners(current);
        for (int k = 0; k < 4; k++) {
            int next = NEXT_CORNER[k];
            canvas.drawLine(corners[2 * k], corners[2 * k + 1], corners[2 * next], corners[2 * next + 1], borderPaint);
        }
        for (BitmapStickerIcon icon : icons) {
            float x = corners[2 * icon.gravity];
            float y = corners[2 * icon.gravity + 1];
            icon.drawable.setBounds((int) (x - iconRadius), (int) (y - iconRadius),
                    (int) (x + iconRadius), (int) (y + iconRadius));
            icon.drawable.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                touchedIcon = locked || current == null ? null : iconAt(x, y);
                if (touchedIcon != null) {
                    mode = MODE_ICON;
                    downMatrix.set(current.matrix);
                } else {
                    TextSticker touched = stickerAt(x, y);
                    mode = touched == null ? MODE_NONE : MODE_DRAG;
                    current = touched;
                    if (onStickerOperationListener != null) {
                        if (touched != null) {
                            onStickerOperationListener.onStickerTouchedDown();
                        } else {
                            onStickerOperationListener.onStickerNotClicked();
                        }
                    }
                }
                invalidate();
                // A touch on empty space is left to the views below (the picture and its layers).
                return mode != MODE_NONE;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(x - downX, y - downY) > touchSlop) {
                    moved = true;
                }
                if (mode == MODE_DRAG) {
                    current.matrix.postTranslate(x - lastX, y - lastY);
                    if (constrained) {
                        keepInside(current);
                    }
                    invalidate();
                } else if (mode == MODE_ICON && touchedIcon.iconEvent != null) {
                    touchedIcon.iconEvent.onMove(this, event);
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (mode == MODE_ICON) {
                    if (touchedIcon.iconEvent != null) {
                        touchedIcon.iconEvent.onUp(this, event);
                    }
                } else if (mode == MODE_DRAG) {
                    if (moved) {
                        if (onStickerOperationListener != null) {
                            onStickerOperationListener.onStickerDragFinished();
                        }
                    } else {
                        tapped(event.getEventTime());
                    }
                }
                mode = MODE_NONE;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void tapped(long time) {
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerClicked();
        }
        if (current == lastTapped && time - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
            lastTapped = null;
            if (onStickerOperationListener != null) {
                onStickerOperationListener.onStickerDoubleTapped();
            }
        } else {
            lastTapped = current;
            lastTapTime = time;
        }
    }

    void removeCurrentSticker() {
        stickers.remove(current);
        current = null;
        invalidate();
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerDeleted();
        }
    }

    void flipCurrentSticker(boolean horizontally) {
        if (horizontally) {
            current.flippedHorizontally = !current.flippedHorizontally;
        } else {
            current.flippedVertically = !current.flippedVertically;
        }
        invalidate();
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerFlipped();
        }
    }

    // Scales and turns the sticker about its centre so that the dragged corner follows the finger.
    void zoomAndRotateCurrentSticker(MotionEvent event) {
        float[] centre = {current.width() / 2f, current.height() / 2f};
        downMatrix.mapPoints(centre);
        double downDistance = Math.hypot(downX - centre[0], downY - centre[1]);
        if (downDistance == 0) {
            return;
        }
        float scale = (float) (Math.hypot(event.getX() - centre[0], event.getY() - centre[1]) / downDistance);
        double turn = Math.atan2(event.getY() - centre[1], event.getX() - centre[0])
                - Math.atan2(downY - centre[1], downX - centre[0]);
        current.matrix.set(downMatrix);
        current.matrix.postScale(scale, scale, centre[0], centre[1]);
        current.matrix.postRotate((float) Math.toDegrees(turn), centre[0], centre[1]);
        invalidate();
    }

    void zoomFinished() {
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerZoomFinished();
        }
    }

    // Corners in view coordinates, in gravity order: left-top, right-top, left-bottom, right-bottom.
    private static float[] corners(TextSticker sticker) {
        float w = sticker.width();
        float h = sticker.height();
        float[] points = {0, 0, w, 0, 0, h, w, h};
        sticker.matrix.mapPoints(points);
        return points;
    }

    private BitmapStickerIcon iconAt(float x, float y) {
        float[] corners = corners(current);
        for (BitmapStickerIcon icon : icons) {
            if (Math.hypot(x - corners[2 * icon.gravity], y - corners[2 * icon.gravity + 1]) <= iconRadius) {
                return icon;
            }
        }
        return null;
    }

    // The topmost sticker under the point.
    private TextSticker stickerAt(float x, float y) {
        Matrix inverse = new Matrix();
        for (int k = stickers.size() - 1; k >= 0; k--) {
            TextSticker sticker = stickers.get(k);
            if (!sticker.matrix.invert(inverse)) {
                continue;
            }
            float[] point = {x, y};
            inverse.mapPoints(point);
            if (point[0] >= 0 && point[1] >= 0 && point[0] <= sticker.width() && point[1] <= sticker.height()) {
                return sticker;
            }
        }
        return null;
    }

    private void keepInside(TextSticker sticker) {
        float[] centre = {sticker.width() / 2f, sticker.height() / 2f};
        sticker.matrix.mapPoints(centre);
        float dx = Math.max(0, -centre[0]) - Math.max(0, centre[0] - getWidth());
        float dy = Math.max(0, -centre[1]) - Math.max(0, centre[1] - getHeight());
        sticker.matrix.postTranslate(dx, dy);
    }
}
