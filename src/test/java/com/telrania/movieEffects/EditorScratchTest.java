package com.telrania.movieEffects;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditorScratchTest {
    @Test
    public void t() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888);
        for (int y = 10; y < 150; y++) for (int x = 20; x < 180; x++) bitmap.setPixel(x, y, Color.RED);
        String path = com.telrania.movieEffects.filter.BitmapFileSaver.save(bitmap, RuntimeEnvironment.getApplication());
        System.out.println("path " + path + " len " + new java.io.File(path).length());
        Bitmap d = BitmapFactory.decodeFile(path);
        System.out.println("decoded " + d.getWidth() + "x" + d.getHeight() + " px(50,50)=" + Integer.toHexString(d.getPixel(50,50)) + " px(0,0)=" + Integer.toHexString(d.getPixel(0,0)));
        Matrix m = new Matrix(); m.postScale(1.75f, 1.75f);
        Bitmap s = Bitmap.createBitmap(d, 0, 0, d.getWidth(), d.getHeight(), m, true);
        System.out.println("scaled " + s.getWidth() + "x" + s.getHeight() + " px(100,100)=" + Integer.toHexString(s.getPixel(100,100)));
        Matrix id = new Matrix();
        Bitmap s2 = Bitmap.createBitmap(d, 0, 0, d.getWidth(), d.getHeight(), id, true);
        System.out.println("identity " + s2.getWidth() + "x" + s2.getHeight() + " px(100,100)=" + Integer.toHexString(s2.getPixel(100,100)));
        Bitmap s3 = Bitmap.createScaledBitmap(d, 350, 280, true);
        System.out.println("createScaled " + s3.getWidth() + "x" + s3.getHeight() + " px(100,100)=" + Integer.toHexString(s3.getPixel(100,100)));
    }
}
