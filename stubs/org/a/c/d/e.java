// Stand-in for jcodec's frame rate (org.jcodec.common.model.Rational): a() gives one picture a
// second, so a video of the chosen photos plays as a slideshow.
package org.a.c.d;

import org.jcodec.common.model.Rational;

public class e extends Rational {
    private e(int num, int den) {
        super(num, den);
    }

    public static e a() {
        return new e(1, 1);
    }
}
