// Plain stand-in for the Facebook SDK's ShareMessengerOpenGraphMusicTemplateContent.
package com.facebook.share.model;

import android.net.Uri;

/**
 * Both getters here give null, while the SDK's builder sets them.
 */
public final class ShareMessengerOpenGraphMusicTemplateContent extends ShareContent {

    private Uri url;
    private ShareMessengerActionButton button;

    public Uri getUrl() {
        return url;
    }

    public ShareMessengerActionButton getButton() {
        return button;
    }
}
