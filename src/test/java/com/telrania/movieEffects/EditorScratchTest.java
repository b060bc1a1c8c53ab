package com.telrania.movieEffects;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorScratchTest {
    @Test
    public void t() throws Exception {
        Uri uri = Uri.parse("content://media/external/images/media/x1");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(uri, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public String getString(int column) { return "/tmp/x"; }
            @Override public void close() { }
        });
        try {
            Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            c.moveToFirst(); System.out.println("DBG " + c.getString(c.getColumnIndex("_data"))); c.close();
        } catch (Exception e) { e.printStackTrace(System.out); }
    }
}
