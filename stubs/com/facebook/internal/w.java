// Plain stand-in for the Facebook SDK's utility class (obfuscated name): the two helpers the code calls.
package com.facebook.internal;

import android.net.Uri;

public final class w {

    public static boolean a(String text) {
        return text == null || text.length() == 0;
    }

    public static String a(Uri uri) {
        return uri == null ? null : uri.toString();
    }
}
