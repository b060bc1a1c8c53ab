// Plain stand-in for the Facebook SDK's SharePhoto and its builder: they keep the bitmap and
// caption they are given.
package com.facebook.share.model;

import android.graphics.Bitmap;

public final class SharePhoto {

    private final Bitmap bitmap;
    private final String caption;

    private SharePhoto(Builder builder) {
        this.bitmap = builder.bitmap;
        this.caption = builder.caption;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getCaption() {
        return caption;
    }

    public static final class Builder {

        private Bitmap bitmap;
        private String caption;

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder setCaption(String caption) {
            this.caption = caption;
            return this;
        }

        // Builds the photo.
        public SharePhoto build() {
            return new SharePhoto(this);
        }

        // Takes the bitmap and caption of a photo.
        public Builder readFrom(SharePhoto photo) {
            this.bitmap = photo.getBitmap();
            this.caption = photo.getCaption();
            return this;
        }
    }
}
