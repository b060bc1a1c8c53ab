// Plain stand-in for the Facebook SDK's open graph action (obfuscated name): a holder of named values.
package com.facebook.share.b;

import android.os.Bundle;

public final class p {

    private final Bundle values = new Bundle();

    public String b(String key) {
        return values.getString(key);
    }

    public Object a(String key) {
        return values.get(key);
    }

    public Bundle a() {
        return new Bundle(values);
    }
}
