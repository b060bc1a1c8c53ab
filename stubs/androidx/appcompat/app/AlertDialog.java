// Stand-in for AndroidX AlertDialog under its real name; it is the obfuscated b, and its Builder
// is b.a_2 with the same members.
package androidx.appcompat.app;

import android.content.Context;

public class AlertDialog extends b {

    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder extends b.a_2 {
        public Builder(Context context) {
            super(context);
        }
    }
}
