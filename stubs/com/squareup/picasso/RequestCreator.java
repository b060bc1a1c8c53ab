// Stands in for Picasso's RequestCreator under its real name: com.e.a.x with into().
package com.squareup.picasso;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

public class RequestCreator extends com.e.a.x {

    RequestCreator(Context context, String url, File file) {
        super(context, url, file, 0);
    }

    public void into(ImageView view, Callback callback) {
        a(view, callback);
    }
}
