// Plain stand-in for the Facebook SDK's ShareInternalUtility: a failed share is written to the
// Android log, as no callback is ever given.
package com.facebook.share.internal;

import android.util.Log;

public final class ShareInternalUtility {

    // Reports an error to the share's callback.
    public static void invokeCallbackWithException(Object callback, Exception error) {
        Log.w("ShareApi", error.getMessage(), error);
    }

    // Reports an error message to the share's callback.
    public static void invokeCallbackWithError(Object callback, String message) {
        Log.w("ShareApi", message);
    }
}
