// Stand-in for the colour picker's Utils: a colour as hex text, with or without its alpha.
package com.flask.colorpicker;

public class Utils {
    public static String getHexString(int colour, boolean withAlpha) {
        return withAlpha ? String.format("#%08X", colour) : String.format("#%06X", colour & 0xFFFFFF);
    }
}
