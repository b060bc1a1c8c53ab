// Stand-in for the colour picker's lightness slider: from black to the full colour; its value is
// the lightness of the picked colour.
package com.c.a.c;

import android.content.Context;
import android.graphics.Color;

public class c extends a {
    private int fullColour = Color.WHITE;

    public c(Context context) {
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
        picker.setLightness(value);
    }
}
