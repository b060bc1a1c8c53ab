// Plain stand-in for the Facebook SDK's SharePhotoContent and its builder.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

public final class SharePhotoContent extends ShareContent {

    private final List<SharePhoto> photos;

    private SharePhotoContent(Builder builder) {
        this.photos = new ArrayList<SharePhoto>(builder.photos);
    }

    public List<SharePhoto> getPhotos() {
        return photos;
    }

    /**
     * This builder can't set the inherited content URL, page id or ref, so they stay null, unlike
     * the SDK builder.
     */
    public static final class Builder {

        private final List<SharePhoto> photos = new ArrayList<SharePhoto>();

        // Adds a copy of the photo.
        public Builder addPhoto(SharePhoto photo) {
            if (photo != null) {
                this.photos.add(new SharePhoto.Builder().readFrom(photo).build());
            }
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(this);
        }
    }
}
