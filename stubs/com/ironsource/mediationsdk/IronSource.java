// Plain stand-in for the ironSource SDK's IronSource entry: resume and pause do nothing.
package com.ironsource.mediationsdk;

import android.app.Activity;

public final class IronSource {

    // The activity resumed.
    public static void onResume(Activity activity) {
    }

    // The activity paused.
    public static void onPause(Activity activity) {
    }
}
