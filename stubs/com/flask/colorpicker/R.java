// Stand-in for the colour picker library's R class: its resource ids, pointing at the app's
// resources.
package com.flask.colorpicker;

public final class R {
    public static final class dimen {
        public static final int default_slider_height = com.telrania.movieEffects.R.dimen.default_slider_height;
    }

    public static final class id {
        public static final int image_preview = com.telrania.movieEffects.R.id.image_preview;
    }

    public static final class layout {
        public static final int picker_edit = com.telrania.movieEffects.R.layout.picker_edit;
        public static final int color_preview = com.telrania.movieEffects.R.layout.color_preview;
        public static final int color_selector = com.telrania.movieEffects.R.layout.color_selector;
    }
}
