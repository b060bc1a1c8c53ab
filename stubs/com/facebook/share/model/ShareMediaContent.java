// Plain stand-in for the Facebook SDK's ShareMediaContent.
package com.facebook.share.model;

public final class ShareMediaContent extends ShareContent {
}
