// Stands in for Picasso's RequestCreator: decodes a resource, a file or a URL and puts
// the bitmap into an ImageView as a BitmapDrawable. Resources and files are decoded at once; URLs
// are fetched on a worker thread and delivered on the main thread.
package com.squareup.picasso;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class RequestCreator {

    private static final Executor executor = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "picasso-worker");
        thread.setDaemon(true);
        return thread;
    });

    private final Context context;
    private final String url;
    private final File file;
    private final int resourceId;

    RequestCreator(Context context, String url, File file, int resourceId) {
        this.context = context;
        this.url = url;
        this.file = file;
        this.resourceId = resourceId;
    }

    /** The ImageView's scale type does the fitting here. */
    public RequestCreator fit() {
        // Returns this unchanged, unlike Picasso, whose fit() resizes the image to the ImageView's
        // measured size.
        return this;
    }

    /** A load that fails leaves the view as it was. */
    public void into(final ImageView view, Callback callback) {
        // The callback is never called here, unlike Picasso, which reports onSuccess or onError;
        // files and resources load on the calling thread.
        if (url == null) {
            Bitmap bitmap = null;
            if (file != null) {
                bitmap = BitmapFactory.decodeFile(file.getPath());
            } else if (resourceId != 0) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
            }
            if (bitmap != null) {
                show(view, bitmap);
            }
            return;
        }
        executor.execute(() -> {
            final Bitmap bitmap = download(url);
            if (bitmap != null) {
                new Handler(Looper.getMainLooper()).post(() -> show(view, bitmap));
            }
        });
    }

    private void show(ImageView view, Bitmap bitmap) {
        view.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
    }

    private static Bitmap download(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                try (InputStream in = connection.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
