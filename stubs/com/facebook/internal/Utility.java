// Plain stand-in for the Facebook SDK's Utility class: the two helpers the code calls.
package com.facebook.internal;

import android.net.Uri;

public final class Utility {

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static String getUriString(Uri uri) {
        return uri == null ? null : uri.toString();
    }
}
