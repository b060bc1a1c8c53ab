// Plain stand-in for the Facebook SDK's ShareMessengerGenericTemplateContent.
package com.facebook.share.model;

/**
 * Its getter here gives null, while the SDK's builder sets it.
 */
public final class ShareMessengerGenericTemplateContent extends ShareContent {

    private ShareMessengerGenericTemplateElement genericTemplateElement;

    public ShareMessengerGenericTemplateElement getGenericTemplateElement() {
        return genericTemplateElement;
    }
}
