// Stand-in for the sticker library's FontProvider: fontNames lists the fonts in the assets root
// (the .ttf files, named without the extension) and their typefaces are loaded once each.
package com.TextSticker;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FontProvider {
    private static final String EXTENSION = ".ttf";

    public List<String> fontNames = new ArrayList<>();

    private final AssetManager assets;
    private final Map<String, Typeface> typefaces = new HashMap<>();

    public FontProvider(Resources resources) {
        assets = resources.getAssets();
        try {
            for (String file : assets.list("")) {
                if (file.endsWith(EXTENSION)) {
                    fontNames.add(file.substring(0, file.length() - EXTENSION.length()));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Collections.sort(fontNames);
    }

    Typeface typeface(String name) {
        Typeface typeface = typefaces.get(name);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(assets, name + EXTENSION);
            typefaces.put(name, typeface);
        }
        return typeface;
    }
}
