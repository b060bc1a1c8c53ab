// Plain stand-in for the Facebook SDK's ShareLinkContent.
package com.facebook.share.model;

import android.net.Uri;

/**
 * Each getter here gives null, while the SDK's builder can set these fields.
 */
public final class ShareLinkContent extends ShareContent {

    private Uri imageUrl;
    private String contentTitle;
    private String contentDescription;

    public Uri getImageUrl() {
        return imageUrl;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getContentDescription() {
        return contentDescription;
    }
}
