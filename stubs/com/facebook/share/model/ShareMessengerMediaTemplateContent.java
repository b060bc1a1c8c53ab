// Plain stand-in for the Facebook SDK's ShareMessengerMediaTemplateContent.
package com.facebook.share.model;

import android.net.Uri;

/**
 * Each getter here gives null, while the SDK's builder sets these fields.
 */
public final class ShareMessengerMediaTemplateContent extends ShareContent {

    private Uri mediaUrl;
    private String attachmentId;
    private ShareMessengerActionButton button;

    public Uri getMediaUrl() {
        return mediaUrl;
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    public ShareMessengerActionButton getButton() {
        return button;
    }
}
