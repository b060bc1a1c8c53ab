// Plain stand-in for the Facebook SDK's open graph share content (obfuscated name).
package com.facebook.share.b;

public final class q extends d {

    public p a;       // action
    public String h;  // preview property name
}
