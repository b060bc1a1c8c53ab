// Plain stand-in for the Facebook SDK's ShareOpenGraphAction: a holder of named values.
package com.facebook.share.model;

import android.os.Bundle;

public final class ShareOpenGraphAction {

    private final Bundle values = new Bundle();

    public String getString(String key) {
        return values.getString(key);
    }

    public Object get(String key) {
        return values.get(key);
    }

    public Bundle getBundle() {
        return new Bundle(values);
    }
}
