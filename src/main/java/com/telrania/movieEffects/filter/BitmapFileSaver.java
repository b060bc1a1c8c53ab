/*
 * Writes a bitmap to one fixed file in the app's private storage and returns the path it wrote to.
 */
package com.telrania.movieEffects.filter;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapFileSaver {

    /**
     * Writes the bitmap as a PNG into the app's files folder and returns its path, or null when
     * it cannot be written. PNG keeps transparent pixels transparent, which the editor's trim
     * relies on. Each call replaces the file of the previous one.
     */
    public static String save(Bitmap bitmap, Context context) {
        File file = new File(context.getFilesDir(), "edit_input.png");
        // try-with-resources closes the stream on both the return path and the exception path.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
