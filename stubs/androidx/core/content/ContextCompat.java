// Stand-in for AndroidX ContextCompat: colour and drawable lookups.
package androidx.core.content;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class ContextCompat {

    public static int getColor(Context context, int colorId) {
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColor(colorId);
        }
        return context.getResources().getColor(colorId);
    }

    public static Drawable getDrawable(Context context, int drawableId) {
        // Needs API 21, unlike AndroidX, which handles older versions too.
        return context.getDrawable(drawableId);
    }
}
