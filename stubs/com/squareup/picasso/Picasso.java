// Stands in for Picasso: makes a load request for a URL, a file or a drawable resource.
package com.squareup.picasso;

import android.content.Context;

import java.io.File;

public class Picasso {

    private final Context context;

    private Picasso(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Picasso with(Context context) {
        // Makes a new instance on every call; Picasso's with() returns one shared instance.
        return new Picasso(context);
    }

    public RequestCreator load(String url) {
        return new RequestCreator(context, url, null, 0);
    }

    public RequestCreator load(File file) {
        return new RequestCreator(context, null, file, 0);
    }

    public RequestCreator load(int resourceId) {
        return new RequestCreator(context, null, null, resourceId);
    }
}
