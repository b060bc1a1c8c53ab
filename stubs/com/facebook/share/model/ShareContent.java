// Plain stand-in for the Facebook SDK's ShareContent: the base of every content type.
package com.facebook.share.model;

import android.net.Uri;

public abstract class ShareContent {

    private Uri contentUrl;
    private String pageId;
    private String ref;

    public Uri getContentUrl() {
        return contentUrl;
    }

    public String getPageId() {
        return pageId;
    }

    public String getRef() {
        return ref;
    }
}
