// Stand-in for AndroidX ActivityCompat: permission check and request, handed to the platform.
package androidx.core.app;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Process;

public class ActivityCompat {

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this process. */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /** Asks the user for the permissions; before Android 6 they are granted at install. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Below API 23 no result callback comes; AndroidX reports the current grants.
        if (Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(permissions, requestCode);
        }
    }
}
