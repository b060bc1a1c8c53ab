// Stand-in for AndroidX ContextCompat (obfuscated name androidx.core.content.a_2): colour and
// drawable lookups.
package androidx.core.content;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class a_2 {

    public static int c(Context context, int colorId) {
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColor(colorId);
        }
        return context.getResources().getColor(colorId);
    }

    public static Drawable a(Context context, int drawableId) {
        return context.getDrawable(drawableId);
    }
}
