// Plain stand-in for the Facebook SDK's shared photo (obfuscated name) and its builder: they keep the
// bitmap and caption they are given.
package com.facebook.share.b;

import android.graphics.Bitmap;

public final class t {

    private final Bitmap bitmap;
    private final String caption;

    private t(a_2 builder) {
        this.bitmap = builder.b;
        this.caption = builder.e;
    }

    public static final class a_2 {

        public Bitmap b;
        public String e;

        // Builds the photo.
        public t a() {
            return new t(this);
        }

        // Takes the bitmap and caption of a photo.
        public a_2 a(t photo) {
            this.b = photo.bitmap;
            this.e = photo.caption;
            return this;
        }
    }
}
