// Plain stand-in for the Facebook SDK's ShareCameraEffectContent.
package com.facebook.share.model;

public final class ShareCameraEffectContent extends ShareContent {

    private String effectId;

    public String getEffectId() {
        return effectId;
    }
}
