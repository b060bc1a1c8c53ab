/*
 * Holds a scale-and-translate matrix that fits the edited bitmap into the view and then follows
 * pinch and pan gestures. reset rebuilds the fit whenever the bitmap or the view size changes.
 * onTouchEvent updates the same matrix from the change between one event's finger centre and
 * spread and the next. applyMatrix is the one place the matrix reaches the ImageView, adjusted for
 * the drawable's density. Because the matrix holds no rotation, getCurrentZoom and getTransForm
 * can read it back directly.
 */
package com.telrania.movieEffects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows the bitmap EraseCropActivity edits in place, through a scale and a translation only.
 * Bitmap pixel (u, v) is drawn at view point (u * getCurrentZoom() + T.x, v * getCurrentZoom() + T.y)
 * with T = getTransForm(). EraseCropActivity hands it two-finger events for pinch zoom and pan.
 */
public class EraseImageView extends ImageView {
    /**
     * Bitmap pixels to view pixels.
     */
    private final Matrix matrix = new Matrix();
    /**
     * fitZoom is the fitted scale and sets the zoom limits. focusX, focusY, span and
     * anchorPointers describe the previous event's fingers: their centre, their mean distance from
     * that centre, and their count.
     */
    private float fitZoom = 1.0f, focusX, focusY, span;
    private int anchorPointers;

    public EraseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    private Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    public float getCurrentZoom() {
        float[] values = new float[9];
        this.matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public PointF getTransForm() {
        float[] values = new float[9];
        this.matrix.getValues(values);
        return new PointF(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
    }

    /**
     * Fits the bitmap in the view and centres it. Without a bitmap or a size yet, the matrix is
     * left as identity until setImageBitmap or onSizeChanged calls this again.
     */
    public void reset() {
        this.matrix.reset();
        Bitmap bitmap = getBitmap();
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            // Example: a 2000 x 1000 bitmap in a 1080 x 1920 view gives min(0.54, 1.92) = 0.54,
            // and the bitmap is drawn 1080 x 540.
            this.fitZoom = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
            this.matrix.setScale(this.fitZoom, this.fitZoom);
            // Centres the leftover space; in the example above this is (1080 - 1080) / 2 = 0 and
            // (1920 - 540) / 2 = 690.
            this.matrix.postTranslate((getWidth() - bitmap.getWidth() * this.fitZoom) / 2.0f, (getHeight() - bitmap.getHeight() * this.fitZoom) / 2.0f);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        // A copy is made, so the density correction never gets into the matrix that the zoom
        // readers and gestures use.
        Matrix imageMatrix = new Matrix(this.matrix);
        Drawable drawable = getDrawable();
        Bitmap bitmap = getBitmap();
        // The drawable's intrinsic size may differ from the pixel size by density scaling.
        if (bitmap != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // Example: a 2000 px wide bitmap whose drawable reports an intrinsic width of 1000
            // gets a prescale of 2, so the matrix still maps bitmap pixels.
            imageMatrix.preScale(bitmap.getWidth() / (float) drawable.getIntrinsicWidth(), bitmap.getHeight() / (float) drawable.getIntrinsicHeight());
        }
        setImageMatrix(imageMatrix);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        reset();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reset();
    }

    /**
     * Two-finger moves scale about the fingers' centre by the change in their spread and pan with
     * that centre. Any other event only takes a new anchor, so strokes that EraseCropActivity kept
     * for itself in between cause no jump, and no final up is needed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // A lifting finger is left out so the anchor is taken from the fingers that stay.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int count = 0;
        // The centre is the mean finger position, and the spread is the mean distance from it.
        float x = 0.0f, y = 0.0f, spread = 0.0f;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                x += event.getX(i);
                y += event.getY(i);
                count++;
            }
        }
        // This is reached only when the single remaining finger is the one lifting, and then there
        // is nothing to anchor to.
        if (count == 0) {
            return true;
        }
        x /= count;
        y /= count;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                spread += (float) Math.hypot(event.getX(i) - x, event.getY(i) - y);
            }
        }
        spread /= count;
        // Only a move with the same two or more fingers as the previous event changes the matrix;
        // a change of finger count only re-anchors.
        if (action == MotionEvent.ACTION_MOVE && count > 1 && count == this.anchorPointers && getBitmap() != null) {
            float factor = this.span > 0.0f ? spread / this.span : 1.0f;
            float zoom = getCurrentZoom() * factor;
            // Example: with fitZoom 0.54, zoom stays between 0.27 and 5.4. A step outside this
            // range keeps the scale but still pans.
            if (zoom < this.fitZoom / 2.0f || zoom > this.fitZoom * 10.0f) {
                factor = 1.0f;
            }
            // The pan runs first, so the scale then pivots on the fingers' new centre.
            this.matrix.postTranslate(x - this.focusX, y - this.focusY);
            this.matrix.postScale(factor, factor, x, y);
            applyMatrix();
        }
        this.anchorPointers = count;
        this.focusX = x;
        this.focusY = y;
        this.span = spread;
        return true;
    }
}
