// Stand-in for the colour picker's ColorWheelRendererBuilder: gives the renderer of a wheel type.
package com.flask.colorpicker.builder;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.renderer.ColorWheelRenderer;

public class ColorWheelRendererBuilder {
    public static ColorWheelRenderer getRenderer(ColorPickerView.WHEEL_TYPE type) {
        // Ignores the type and always gives the same renderer; the library gives a flower or a
        // simple renderer according to the type.
        return new ColorWheelRenderer();
    }
}
