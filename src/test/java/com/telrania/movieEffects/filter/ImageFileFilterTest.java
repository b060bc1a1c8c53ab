/*
 * Checks that the image filter accepts names ending in jpg, jpeg or png in any letter case and
 * rejects all others.
 */
package com.telrania.movieEffects.filter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;

public class ImageFileFilterTest {

    @Test
    public void acceptsJpgJpegAndPngInAnyCaseOnly() {
        ImageFileFilter filter = new ImageFileFilter();
        for (String name : new String[]{"a.jpg", "b.JPEG", "c.Png", "d.PNG"}) {
            assertTrue(name, filter.accept(new File(name)));
        }
        // g.png.mp4 shows that only the last extension counts; h has no extension at all.
        for (String name : new String[]{"e.gif", "f.txt", "g.png.mp4", "h"}) {
            assertFalse(name, filter.accept(new File(name)));
        }
    }
}
