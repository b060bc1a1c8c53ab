// Stand-in for the colour picker's AbsCustomSlider: a colour bar with a handle, dragged to set a value
// from 0 to 1 that the picker view takes.
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.flask.colorpicker.ColorPickerView;

public abstract class AbsCustomSlider extends View {
    protected ColorPickerView picker;
    protected float value = 1;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * This stub has only a package-private context constructor, so unlike the library sliders
     * these can't be inflated from layout XML.
     */
    AbsCustomSlider(Context context) {
        super(context);
        handlePaint.setStyle(Paint.Style.STROKE);
        handlePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        handlePaint.setColor(Color.DKGRAY);
    }

    public void setColorPicker(ColorPickerView picker) {
        this.picker = picker;
    }

    protected abstract int startColour();

    protected abstract int endColour();

    protected abstract void onValueChanged(float value);

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = getHeight() / 2f;
        float centre = getHeight() / 2f;
        barPaint.setShader(new LinearGradient(inset, 0, getWidth() - inset, 0,
                startColour(), endColour(), Shader.TileMode.CLAMP));
        canvas.drawRect(inset, centre - getHeight() / 8f, getWidth() - inset, centre + getHeight() / 8f, barPaint);
        canvas.drawCircle(inset + value * (getWidth() - 2 * inset), centre, getHeight() / 3f, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float inset = getHeight() / 2f;
        float length = getWidth() - 2 * inset;
        value = Math.max(0, Math.min(1, (event.getX() - inset) / length));
        invalidate();
        onValueChanged(value);
        return true;
    }
}
