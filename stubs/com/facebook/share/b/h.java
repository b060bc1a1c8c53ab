// Plain stand-in for the Facebook SDK's media share content (obfuscated name).
package com.facebook.share.b;

public final class h extends d {
}
