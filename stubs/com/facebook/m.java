// Plain stand-in for the Facebook SDK's start-up entry (obfuscated name): initialising does nothing.
package com.facebook;

import android.content.Context;

public final class m {

    public static void a(Context context) {
    }
}
