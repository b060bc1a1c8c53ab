// Plain stand-in for the Facebook SDK's messenger action button (obfuscated name).
package com.facebook.share.b;

public final class i {
}
