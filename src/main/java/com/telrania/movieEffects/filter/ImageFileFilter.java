/*
 * Accepts a file when its lowercased name ends in jpg, png or jpeg; this is a plain suffix match,
 * so no preceding dot is required.
 */
package com.telrania.movieEffects.filter;

import java.io.File;
import java.io.FileFilter;

public final class ImageFileFilter implements FileFilter {
    private final String[] extensions = {"jpg", "png", "jpeg"};

    @Override
    public final boolean accept(File file) {
        for (String extension : this.extensions) {
            if (file.getName().toLowerCase().endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
