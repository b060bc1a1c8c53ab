// Stand-in for AndroidX LocalBroadcastManager: sendBroadcast(Intent) sends the intent to the
// app's own package only.
package androidx.localbroadcastmanager.content;

import android.content.Context;
import android.content.Intent;

public class LocalBroadcastManager {
    private final Context context;

    private LocalBroadcastManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static LocalBroadcastManager getInstance(Context context) {
        return new LocalBroadcastManager(context);
    }

    public void sendBroadcast(Intent intent) {
        // A system broadcast; AndroidX dispatches in-process to its own receivers.
        context.sendBroadcast(new Intent(intent).setPackage(context.getPackageName()));
    }
}
