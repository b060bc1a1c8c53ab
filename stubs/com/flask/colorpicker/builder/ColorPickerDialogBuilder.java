// Stand-in for the colour picker's ColorPickerDialogBuilder: holds the dialog builder, whose view is
// the picker container with the picker view, and the switches the app's inlined build code reads.
package com.flask.colorpicker.builder;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;

public class ColorPickerDialogBuilder {
    public androidx.appcompat.app.AlertDialog.Builder builder;
    public LinearLayout pickerContainer;
    public ColorPickerView colorPickerView;
    public LightnessSlider lightnessSlider;
    public AlphaSlider alphaSlider;
    public EditText colorEdit;
    public LinearLayout colorPreview;
    // Switches: lightness slider, alpha slider, hex edit, preview.
    public boolean isLightnessSliderEnabled = true;
    public boolean isAlphaSliderEnabled;
    public boolean isColorEditEnabled;
    public boolean isPreviewEnabled;
    // How many colours the dialog holds.
    public int pickerCount = 1;
    public Integer[] initialColor = new Integer[pickerCount];

    /**
     * Public here, where the library's builder is reached through with(context); this one adds
     * only the picker view, so the slider, edit and preview fields stay null whatever the switches
     * say.
     */
    public ColorPickerDialogBuilder(Context context) {
        builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        pickerContainer = new LinearLayout(context);
        pickerContainer.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        pickerContainer.setPadding(padding, padding, padding, padding);
        colorPickerView = new ColorPickerView(context);
        pickerContainer.addView(colorPickerView);
        builder.setView(pickerContainer);
    }

    // Index of the start colour: the last of the leading set colours, 0 when none is set.
    public static int getStartOffset(Integer[] colours) {
        int start = 0;
        for (int n = 0; n < colours.length && colours[n] != null; n++) {
            start = n;
        }
        return start;
    }

    // The start colour, white when none is set.
    public static int getStartColor(Integer[] colours) {
        Integer colour = colours.length == 0 ? null : colours[getStartOffset(colours)];
        return colour == null ? -1 : colour;
    }

    public static int getDimensionAsPx(Context context, int dimen) {
        return context.getResources().getDimensionPixelSize(dimen);
    }
}
