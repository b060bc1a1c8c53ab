package com.draritix;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

// Broadcasts a view info update; stops once there are no active trackers
final class JSUpdateLooper$2 implements Runnable {

    private JSUpdateLooper looper;
    private Context context;

    JSUpdateLooper$2(JSUpdateLooper looper, Context context) {
        this.looper = looper;
        this.context = context;
    }

    @Override
    public final void run() {
        // Catching here keeps a thrown error from silently ending the repeating schedule; a null
        // viewInfoFuture is reported too.
        try {
            Intent intent = new Intent("UPDATE_VIEW_INFO");
            LocalBroadcastManager.getInstance(this.context.getApplicationContext())
              .sendBroadcast(intent);
            // Checked after sending, so listeners get one last view info update before the task
            // cancels itself.
            if (this.looper.activeTrackers.isEmpty()) {
                DebugLog.log(Log.DEBUG, "JSUpdateLooper", this.looper,
                            "No more active trackers");
                this.looper.viewInfoFuture.cancel(true);
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }
}
