// Plain stand-in for the Facebook SDK's app events logger (obfuscated name): activating does nothing.
package com.facebook.appevents;

import android.app.Application;

public final class g {

    public static void a(Application application) {
    }
}
