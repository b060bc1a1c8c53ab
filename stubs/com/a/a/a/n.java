// Stands in for Volley's Volley class (com.a.a.a.n): makes the request queue.
package com.a.a.a;

import android.content.Context;

import com.a.a.o;

public final class n {

    private n() {
    }

    public static o a(Context context) {
        return new o();
    }
}
