// Stands in for Picasso (com.e.a.t): makes a load request for a URL or a drawable resource.
package com.e.a;

import android.content.Context;

public class t {

    protected final Context context;

    protected t(Context context) {
        this.context = context.getApplicationContext();
    }

    public static t a(Context context) {
        return new t(context);
    }

    public x a(String url) {
        return new x(context, url, null, 0);
    }

    public x a(int resourceId) {
        return new x(context, null, null, resourceId);
    }
}
