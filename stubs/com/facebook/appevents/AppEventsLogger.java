// Plain stand-in for the Facebook SDK's AppEventsLogger: activating does nothing.
package com.facebook.appevents;

import android.app.Application;

public final class AppEventsLogger {

    public static void activateApp(Application application) {
    }
}
