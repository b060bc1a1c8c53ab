// Plain stand-in for the Facebook SDK's camera effect share content (obfuscated name).
package com.facebook.share.b;

public final class c extends d {

    public String a;  // effect id
}
