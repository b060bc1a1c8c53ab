// Stand-in for the colour picker's colour text helper: a colour as hex text, with or without its
// alpha.
package com.c.a;

public class e {
    public static String a(int colour, boolean withAlpha) {
        return withAlpha ? String.format("#%08X", colour) : String.format("#%06X", colour & 0xFFFFFF);
    }
}
