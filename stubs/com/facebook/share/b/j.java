// Plain stand-in for the Facebook SDK's messenger generic template content (obfuscated name).
package com.facebook.share.b;

public final class j extends d {

    public String e;     // page id
    public Element a;

    public static final class Element {

        public String a;  // title
        public i b;       // button
    }
}
