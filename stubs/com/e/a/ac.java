// Stands in for Picasso's Target (com.e.a.ac): receives the loaded bitmap on the main thread.
package com.e.a;

import android.graphics.Bitmap;

public interface ac {
    void a(Bitmap bitmap);
}
