/*
 * Draws the erase screen's brush or lasso guide as a red outline on top of the image being edited.
 * The fields are written from outside, and the view shows their current values only when it is
 * next drawn.
 */
package com.telrania.movieEffects;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Overlay on EraseImageView with the same bounds; it takes no touches. EraseCropActivity sets the
 * fields in EraseImageView coordinates. Mode 1 draws the brush circle offset above the finger,
 * mode 3 the lasso outline, any other mode nothing.
 */
public class BrushView extends View {
    /**
     * Radius, centre and offset are all in view pixels; offset is how far above the touch point
     * the brush circle is drawn.
     */
    float radius, centerX, centerY, offset;
    /**
     * The lasso outline, already shifted up by offset.
     */
    final Path lassoPath = new Path();
    /**
     * Starts in brush mode; setMode changes only what onDraw draws.
     */
    private int mode = 1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(3.0f);
        this.paint.setColor(Color.RED);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.mode == 1) {
            // The stroke lands offset px above the finger; a small ring marks the finger itself.
            this.paint.setPathEffect(null);
            canvas.drawCircle(this.centerX, this.centerY - this.offset, this.radius, this.paint);
            canvas.drawCircle(this.centerX, this.centerY, 6.0f, this.paint);
        } else if (this.mode == 3) {
            // The lasso is drawn dashed, 10 px on and 10 px off; mode 1 clears the effect again
            // before it draws its circles.
            this.paint.setPathEffect(new DashPathEffect(new float[]{10.0f, 10.0f}, 0.0f));
            canvas.drawPath(this.lassoPath, this.paint);
        }
    }
}
