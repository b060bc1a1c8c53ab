// Stand-in for the colour picker's LightnessSlider: from black to the full colour; its value is
// the lightness of the picked colour.
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Color;

public class LightnessSlider extends AbsCustomSlider {
    private int fullColour = Color.WHITE;

    public LightnessSlider(Context context) {
        super(context);
    }

    public void setColor(int colour) {
        float[] hsv = new float[3];
        Color.colorToHSV(colour, hsv);
        value = hsv[2];
        hsv[2] = 1;
        fullColour = Color.HSVToColor(hsv);
        invalidate();
    }

    @Override
    protected int startColour() {
        return Color.BLACK;
    }

    @Override
    protected int endColour() {
        return fullColour;
    }

    @Override
    protected void onValueChanged(float value) {
        // No null check here: a drag before setColorPicker throws, where the library's slider
        // skips the call.
        picker.setLightness(value);
    }
}
