// Stand-in for the esafirm ImagePicker: starts the system's multi-select image picker for a result
// and turns the Uris it returns into images with file paths.
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    private static final int REQUEST_CODE = 2001;
    // Context of the last activity that started the picker, for resolving content Uris.
    private static Context resolverContext;

    private final Activity activity;

    private b_2(Activity activity) {
        this.activity = activity;
    }

    public static b_2 a(Activity activity) {
        resolverContext = activity.getApplicationContext();
        return new b_2(activity);
    }

    // b() to e() are builder options whose values were folded away; the picker always lets the
    // user choose several images.
    public b_2 b() {
        return this;
    }

    public b_2 c() {
        return this;
    }

    public b_2 d() {
        return this;
    }

    public b_2 e() {
        return this;
    }

    public void a() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static boolean a(int requestCode, int resultCode, Intent data) {
        return requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null;
    }

    public static List<com.esafirm.imagepicker.c.b> a(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<com.esafirm.imagepicker.c.b> images = new ArrayList<>();
        for (Uri uri : uris) {
            String path = toPath(uri);
            if (path != null) {
                images.add(new com.esafirm.imagepicker.c.b(path));
            }
        }
        return images;
    }

    private static String toPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] columns = {MediaStore.Images.Media.DATA};
        Cursor cursor = resolverContext.getContentResolver().query(uri, columns, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(columns[0])) : null;
        } finally {
            cursor.close();
        }
    }
}
