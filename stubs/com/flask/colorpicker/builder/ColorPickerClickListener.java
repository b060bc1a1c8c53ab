// Stand-in for the colour picker's ColorPickerClickListener: told the colour chosen when the
// dialog's OK is pressed.
package com.flask.colorpicker.builder;

public interface ColorPickerClickListener {
    /**
     * Takes only the colour, unlike the library's listener, which also gets the dialog and all the
     * colours.
     */
    void onClick(int colour);
}
