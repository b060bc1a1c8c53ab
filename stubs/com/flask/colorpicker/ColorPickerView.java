// Stand-in for the colour picker's ColorPickerView: draws a wheel of colours at its density, a touch
// selects the nearest one, and its sliders, hex edit and preview follow the selected colour.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.flask.colorpicker.renderer.ColorWheelRenderer;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;

public class ColorPickerView extends View {
    // Wheel types; CIRCLE is the round wheel the app asks for.
    public enum WHEEL_TYPE {
        /**
         * Only CIRCLE is defined in this stub, while the library's enum also has FLOWER.
         */
        CIRCLE
    }

    public Integer[] initialColors;
    public int colorSelection;

    private ColorWheelRenderer renderer;
    private int density = 10;
    private float hue;
    private float saturation;
    private float lightness = 1;
    private float alpha = 1;
    private LightnessSlider lightnessSlider;
    private AlphaSlider alphaSlider;
    private EditText colorEdit;
    private LinearLayout preview;
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * This stub has only the plain context constructor, so unlike the library view it can't be
     * inflated from layout XML, which needs a context and attribute set constructor.
     */
    public ColorPickerView(Context context) {
        super(context);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        markerPaint.setColor(Color.DKGRAY);
    }

    public void setRenderer(ColorWheelRenderer renderer) {
        this.renderer = renderer;
        layoutWheel();
    }

    public void setDensity(int density) {
        this.density = density;
        layoutWheel();
    }

    public void setInitialColor(int colour, boolean updateText) {
        float[] hsv = new float[3];
        Color.colorToHSV(colour, hsv);
        hue = hsv[0];
        saturation = hsv[1];
        lightness = hsv[2];
        alpha = Color.alpha(colour) / 255f;
        colourChanged(updateText);
    }

    public int getSelectedColor() {
        return Color.HSVToColor(Math.round(alpha * 255), new float[]{hue, saturation, lightness});
    }

    public void setLightnessSlider(LightnessSlider slider) {
        lightnessSlider = slider;
        slider.setColorPicker(this);
        slider.setColor(getSelectedColor());
    }

    public void setAlphaSlider(AlphaSlider slider) {
        alphaSlider = slider;
        slider.setColorPicker(this);
        slider.setColor(getSelectedColor());
    }

    // Shows the hex text of the selected colour; a valid colour typed into it is selected.
    public void setColorEdit(EditText edit) {
        colorEdit = edit;
        edit.setVisibility(View.VISIBLE);
        edit.setText(Utils.getHexString(getSelectedColor(), alphaSlider != null));
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                try {
                    int colour = Color.parseColor(text.toString());
                    if (colour != getSelectedColor()) {
                        setInitialColor(colour, false);
                    }
                } catch (IllegalArgumentException e) {
                    // not a colour yet
                }
            }
        });
    }

    // Shows the selected colour in the preview's entry at selectedIndex.
    public void setColorPreview(LinearLayout preview, Integer selectedIndex) {
        // Here a null selectedIndex throws when it is unboxed, while the library view takes null
        // as the first entry.
        this.preview = preview;
        colorSelection = selectedIndex;
        colourChanged(false);
    }

    public void setLightness(float lightness) {
        this.lightness = lightness;
        colourChanged(true);
    }

    public void setAlphaValue(float alpha) {
        this.alpha = alpha;
        colourChanged(true);
    }

    private void colourChanged(boolean updateText) {
        int colour = getSelectedColor();
        if (lightnessSlider != null) {
            lightnessSlider.setColor(colour);
        }
        if (alphaSlider != null) {
            alphaSlider.setColor(colour);
        }
        if (updateText && colorEdit != null) {
            colorEdit.setText(Utils.getHexString(colour, alphaSlider != null));
        }
        if (preview != null && colorSelection < preview.getChildCount()) {
            ImageView image = preview.getChildAt(colorSelection).findViewById(R.id.image_preview);
            image.setImageDrawable(new ColorDrawable(colour));
        }
        invalidate();
    }

    private void layoutWheel() {
        if (getWidth() > 0) {
            renderer.layout(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, density);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int size = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED
                ? Math.round(240 * getResources().getDisplayMetrics().density)
                : MeasureSpec.getSize(widthSpec);
        setMeasuredDimension(size, resolveSize(size, heightSpec));
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        layoutWheel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        renderer.draw(canvas, lightness, alpha);
        float[] marker = renderer.position(hue, saturation);
        canvas.drawCircle(marker[0], marker[1], 10 * getResources().getDisplayMetrics().density, markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch action, lifting included, selects the same way in this stub, and no
        // colour-selected listener is told, unlike the library view, which tells its listeners
        // when the touch ends.
        float[] picked = renderer.colourAt(event.getX(), event.getY());
        if (picked != null) {
            hue = picked[0];
            saturation = picked[1];
            colourChanged(true);
        }
        return true;
    }
}
