// Plain stand-in for the Facebook SDK's share helpers (obfuscated name): a failed share is written to
// the Android log, as no callback is ever given.
package com.facebook.share.a;

import android.util.Log;

public final class d {

    // Reports an error to the share's callback.
    public static void a(Object callback, Exception error) {
        Log.w("ShareApi", error.getMessage(), error);
    }

    // Reports an error message to the share's callback.
    public static void b(Object callback, String message) {
        Log.w("ShareApi", message);
    }
}
