/*
 * Shows a bitmap centred and fitted to the screen and lets the user trace a free-hand outline over
 * it, with a magnified view under the finger. It then produces a bitmap that keeps only the pixels
 * inside that outline, with blurred edges. Three bitmaps are shared with the host through public
 * fields: originalBitmap is the unscaled source, baseBitmap is the fitted copy, and croppedBitmap
 * is what gets drawn, which setBlur replaces with a masked copy. Touches are stored in view
 * coordinates in points, while cropPath draws the dashed outline. Drawing is ignored until the
 * listener reports that its instruction overlay is gone. After one stroke, drawing stays off until
 * the host re-enables it.
 */
package com.telrania.movieEffects.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public final class FreeCropView extends View {
    public Bitmap baseBitmap, croppedBitmap, originalBitmap;
    public List<Point> points = new ArrayList<>();
    private Paint strokePaint, magnifierPaint;
    public Path cropPath;
    private Context context;
    public CropListener listener;
    /**
     * introPending stays true until the first ACTION_UP after the overlay is gone; drawing marks a
     * stroke in progress.
     */
    private boolean introPending = true, drawing = false;
    public boolean drawingEnabled = true;
    /**
     * offsetX and offsetY are croppedBitmap's top-left corner in view coordinates; viewWidth and
     * viewHeight are the fit box; blurRadius starts at 40, matching the seek bar's first value.
     */
    private float offsetX, offsetY, viewWidth, viewHeight, touchDownX, touchDownY, blurRadius = 40.0f, magnifierX, magnifierY;
    /**
     * Degrees applied to originalBitmap, kept at 0, 90, 180 or 270 by the host.
     */
    public int rotation;
    private Bitmap magnifier;

    private void init(Context context) {
        this.context = context;
        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        // The fit box is the whole display width and the display height minus the action bar
        // height, not the view's measured size.
        this.viewWidth = displayMetrics.widthPixels;
        this.viewHeight = displayMetrics.heightPixels - getActionBarHeight();
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint.setColor(Color.WHITE);
        this.strokePaint.setStrokeWidth(10.0f);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        // Dashes of 10 pixels on and 20 off.
        this.strokePaint.setPathEffect(new DashPathEffect(new float[]{10.0f, 20.0f}, 0.0f));
        this.cropPath = new Path();
        this.magnifierPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    private int getActionBarHeight() {
        TypedValue tv = new TypedValue();
        // Falls back to 0 when the theme does not define actionBarSize.
        if (this.context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        return 0;
    }

    public FreeCropView(Context context) {
        super(context);
        init(context);
    }

    public FreeCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FreeCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void showToast(String toastMsg) {
        Toast.makeText(this.context, toastMsg, Toast.LENGTH_SHORT).show();
    }

    public final boolean hasCropPoints() {
        return this.points.size() > 0;
    }

    /**
     * Builds a bitmap the size of croppedBitmap. It first fills the outline with a blurred default
     * (fill-style) paint, then draws croppedBitmap with SRC_IN so each pixel keeps the image
     * colour weighted by the mask's alpha, and everything outside stays transparent. With no
     * points the path is empty and the whole result is transparent.
     */
    public final Bitmap getBitmap() {
        Bitmap bm = Bitmap.createBitmap(this.croppedBitmap.getWidth(), this.croppedBitmap.getHeight(), this.croppedBitmap.getConfig());
        Canvas canvas = new Canvas(bm);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setMaskFilter(new BlurMaskFilter(this.blurRadius, BlurMaskFilter.Blur.NORMAL));
        Path path = new Path();
        for (int i = 0; i < this.points.size(); i++) {
            if (i == 0) {
                // Shifts touches from view to bitmap coordinates: a touch at (300, 500) with an
                // offset of (0, 200) maps to (300, 300). The points list is used instead of
                // cropPath, so this still works after setBlur has reset the path.
                path.moveTo(this.points.get(i).x - this.offsetX, this.points.get(i).y - this.offsetY);
            } else {
                path.lineTo(this.points.get(i).x - this.offsetX, this.points.get(i).y - this.offsetY);
            }
        }
        canvas.drawPath(path, paint);
        // Keep only the bitmap pixels inside the blurred crop shape
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(this.croppedBitmap, 0.0f, 0.0f, paint);
        return bm;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.croppedBitmap != null) {
            canvas.drawBitmap(this.croppedBitmap, this.offsetX, this.offsetY, null);
            canvas.drawPath(this.cropPath, this.strokePaint);
        }
        if (this.magnifier != null) {
            // The 200x200 magnifier is centred horizontally on the finger and ends 100 pixels
            // above it, so the finger does not cover it.
            canvas.drawBitmap(this.magnifier, this.magnifierX - 100.0f, this.magnifierY - 300.0f, this.magnifierPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (this.introPending && this.listener != null) {
            // Called on every touch until the intro ends, including the touch that dismisses the
            // overlay.
            this.listener.hideInstruction();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!this.introPending) {
                    if (this.drawingEnabled) {
                        // A stroke can start only strictly inside the drawn bitmap; touches
                        // outside are ignored.
                        if (event.getX() > this.offsetX && event.getX() < this.offsetX + this.croppedBitmap.getWidth() && event.getY() > this.offsetY && event.getY() < this.offsetY + this.croppedBitmap.getHeight()) {
                            this.touchDownX = event.getX();
                            this.touchDownY = event.getY();
                            this.points.clear();
                            this.points.add(new Point((int) event.getX(), (int) event.getY()));
                            this.drawing = true;
                            this.cropPath.moveTo(event.getX(), event.getY());
                        }
                        break;
                    }
                    showToast("Click on Crop Button...");
                    break;
                }
                break;
            case MotionEvent.ACTION_UP:
                this.magnifier = null;
                if (!this.introPending && this.drawing) {
                    // Closes the visible outline back to the starting point; the mask in getBitmap
                    // is closed by its fill instead.
                    this.cropPath.lineTo(this.touchDownX, this.touchDownY);
                    this.drawingEnabled = false;
                    this.drawing = false;
                    showToast("Click on Crop Button...");
                }
                // Checked after the drawing branch, so the touch sequence that ends the intro
                // never draws.
                if (this.introPending && this.listener != null && this.listener.getInstructionVisibility() == View.GONE) {
                    this.introPending = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves outside the bitmap are dropped, so the outline jumps straight to the next
                // point back inside it.
                if (!this.introPending && this.drawing && event.getX() > this.offsetX && event.getX() < this.offsetX + this.croppedBitmap.getWidth() && event.getY() > this.offsetY && event.getY() < this.offsetY + this.croppedBitmap.getHeight()) {
                    this.cropPath.lineTo(event.getX(), event.getY());
                    this.magnifier = null;
                    // Magnify a 100x100 area around the finger to 200x200
                    if (event.getX() > 50.0f && event.getX() < getWidth() - 50.0f && event.getY() > 50.0f && event.getY() < getHeight() - 50.0f) {
                        setDrawingCacheEnabled(true);
                        this.magnifier = Bitmap.createScaledBitmap(Bitmap.createBitmap(getDrawingCache(), ((int) event.getX()) - 50, ((int) event.getY()) - 50, 100, 100), 200, 200, false);
                        setDrawingCacheEnabled(false);
                        this.magnifierX = event.getX();
                        this.magnifierY = event.getY();
                    }
                    this.points.add(new Point((int) event.getX(), (int) event.getY()));
                    break;
                }
        }
        invalidate();
        return true;
    }

    public final void setBitmap(Bitmap bitmap) {
        float scale;
        // The two tests together mean width >= height. Landscape and square images fit by width,
        // portrait ones by height. Example: 1000x500 in a 1080x1800 box gives scale 1.08, so
        // 1080x540 at offset (0, 630).
        if (bitmap.getWidth() > bitmap.getHeight() || bitmap.getHeight() <= bitmap.getWidth()) {
            scale = this.viewWidth / bitmap.getWidth();
        } else {
            scale = this.viewHeight / bitmap.getHeight();
        }
        this.croppedBitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), false);
        this.offsetX = (this.viewWidth - this.croppedBitmap.getWidth()) / 2.0f;
        this.offsetY = (this.viewHeight - this.croppedBitmap.getHeight()) / 2.0f;
        // Shrink further when the scaled bitmap still overflows the view
        if (this.offsetX < 0.0f || this.offsetY < 0.0f) {
            float imageWidth = this.croppedBitmap.getWidth();
            float imageHeight = this.croppedBitmap.getHeight();
            if (this.offsetX < 0.0f) {
                float imageScale = imageWidth / this.offsetX;
                this.croppedBitmap = Bitmap.createScaledBitmap(this.croppedBitmap, (int) (imageWidth - (-this.offsetX * 2.0f)), (int) (imageHeight - (-(imageHeight / imageScale) * 2.0f)), false);
            } else if (this.offsetY < 0.0f) {
                float imageScale = imageHeight / this.offsetY;
                this.croppedBitmap = Bitmap.createScaledBitmap(this.croppedBitmap, (int) (imageWidth - (-(imageWidth / imageScale) * 2.0f)), (int) (imageHeight - (-this.offsetY * 2.0f)), false);
            }
            this.offsetX = (this.viewWidth - this.croppedBitmap.getWidth()) / 2.0f;
            this.offsetY = (this.viewHeight - this.croppedBitmap.getHeight()) / 2.0f;
        }
        // Masking and flipping work at this fitted size, not at the source resolution; points are
        // left as they are.
        this.baseBitmap = this.croppedBitmap;
        invalidate();
    }

    public final void setBlur(int radius) {
        this.blurRadius = radius;
        // Always re-masks from baseBitmap, so blur does not build up: choosing 40 and then 10
        // gives the same result as 10 directly. The dashed outline is cleared, but points are kept
        // for later setBlur calls and for cropping.
        this.cropPath.reset();
        this.croppedBitmap = this.baseBitmap;
        this.croppedBitmap = getBitmap();
        invalidate();
    }

    public final void setListener(CropListener listener) {
        this.listener = listener;
    }

    public final void setOriginalBitmap(Bitmap bm) {
        // The unscaled source is kept so that rotation always starts from full resolution.
        this.originalBitmap = bm;
        setBitmap(this.originalBitmap);
    }

    /**
     * hideInstruction is called on touches during the intro, getInstructionVisibility is read on
     * ACTION_UP, and onCropReady is called by the host through the public listener field.
     */
    public interface CropListener {
        void hideInstruction();
        void onCropReady();
        int getInstructionVisibility();
    }
}
