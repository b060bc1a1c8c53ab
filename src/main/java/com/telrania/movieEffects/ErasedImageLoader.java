/*
 * Decodes a stored erased image from its file path.
 */
package com.telrania.movieEffects;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Reads back an erased image that was stored as a file.
 */
public final class ErasedImageLoader {

    /**
     * name is the key the image was handed on under; the bitmap comes from path alone. Returns
     * null when the file cannot be decoded.
     */
    public static Bitmap loadBitmap(String path, String name) {
        return BitmapFactory.decodeFile(path);
    }
}
