// Plain stand-in for the ad SDK's error reporter: writes the error to the Android log.
package com.draritix;

import android.util.Log;

final class ErrorReporter {

    private ErrorReporter() {}

    static void report(Exception e) {
        Log.e("ErrorReporter", String.valueOf(e), e);
    }
}
