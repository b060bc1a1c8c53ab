// Stand-in for the colour picker's AlphaSlider: from transparent to opaque; its value is the
// alpha of the picked colour.
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Color;

public class AlphaSlider extends AbsCustomSlider {
    private int opaqueColour = Color.WHITE;

    public AlphaSlider(Context context) {
        super(context);
    }

    public void setColor(int colour) {
        value = Color.alpha(colour) / 255f;
        opaqueColour = colour | 0xFF000000;
        invalidate();
    }

    @Override
    protected int startColour() {
        return opaqueColour & 0x00FFFFFF;
    }

    @Override
    protected int endColour() {
        return opaqueColour;
    }

    @Override
    protected void onValueChanged(float value) {
        // No null check here: a drag before setColorPicker throws, where the library's slider
        // skips the call.
        picker.setAlphaValue(value);
    }
}
