/*
 * Loads a picture file scaled down to a requested width.
 */
package com.telrania.movieEffects;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads a picture file at a given width, keeping its ratio.
 */
public class BitmapLoader {

    /**
     * Decodes at the largest power-of-two sub-sampling that stays at least width wide, then scales
     * to width. Returns null when the file does not decode.
     */
    public Bitmap load(String path, int width) {
        // The first pass reads only the size, so a large file is not decoded in full just to
        // measure it.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Example: a 4000 px wide file with width 900 passes 2000 and 1000 but stops at 500,
        // giving sampleSize 4 and a decode about 1000 px wide.
        while (options.outWidth / (sampleSize * 2) >= width) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // The height keeps the decoded ratio and is never below 1; a 1000 x 750 decode scaled to
        // width 900 gives 675.
        int height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
