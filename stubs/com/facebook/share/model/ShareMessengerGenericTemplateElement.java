// Plain stand-in for the Facebook SDK's ShareMessengerGenericTemplateElement.
package com.facebook.share.model;

/**
 * Both getters here give null, while the SDK's builder sets them.
 */
public final class ShareMessengerGenericTemplateElement {

    private String title;
    private ShareMessengerActionButton button;

    public String getTitle() {
        return title;
    }

    public ShareMessengerActionButton getButton() {
        return button;
    }
}
