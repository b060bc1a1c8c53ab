// Stands in for Picasso under its real name: the same loader as com.e.a.t, with with() and load().
package com.squareup.picasso;

import android.content.Context;

import java.io.File;

public class Picasso extends com.e.a.t {

    private Picasso(Context context) {
        super(context);
    }

    public static Picasso with(Context context) {
        return new Picasso(context);
    }

    public RequestCreator load(String url) {
        return new RequestCreator(context, url, null);
    }

    public RequestCreator load(File file) {
        return new RequestCreator(context, null, file);
    }
}
