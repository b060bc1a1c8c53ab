// Plain stand-in for the ironSource SDK's singleton (obfuscated name): resume and pause do nothing.
package com.ironsource.c;

import android.app.Activity;

public final class n {

    private static final n instance = new n();

    public static n a() {
        return instance;
    }

    // The activity resumed.
    public void a(Activity activity) {
    }

    // The activity paused.
    public void b() {
    }
}
