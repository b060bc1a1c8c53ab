// Plain stand-in for the Facebook SDK's ShareOpenGraphContent.
package com.facebook.share.model;

/**
 * Both getters here give null, while the SDK's builder sets them.
 */
public final class ShareOpenGraphContent extends ShareContent {

    private ShareOpenGraphAction action;
    private String previewPropertyName;

    public ShareOpenGraphAction getAction() {
        return action;
    }

    public String getPreviewPropertyName() {
        return previewPropertyName;
    }
}
