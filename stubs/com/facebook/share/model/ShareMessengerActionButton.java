// Plain stand-in for the Facebook SDK's ShareMessengerActionButton.
package com.facebook.share.model;

public final class ShareMessengerActionButton {
}
