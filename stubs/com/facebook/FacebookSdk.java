// Plain stand-in for the Facebook SDK's FacebookSdk start-up entry: initialising does nothing.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
