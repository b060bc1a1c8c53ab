// Stand-in for the colour picker's click listener: told the colour chosen when the dialog's OK is
// pressed.
package com.c.a.a;

public interface a_2 {
    void a(int colour);
}
