// Plain stand-in for the ad SDK's debug log: writes each message to the Android log.
package com.draritix;

import android.util.Log;

final class DebugLog {

    private DebugLog() {}

    static void log(int priority, String tag, Object source, String message) {
        Log.println(priority, tag, "[" + source + "] " + message);
    }
}
