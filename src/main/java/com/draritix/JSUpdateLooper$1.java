package com.draritix;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

// Broadcasts a metadata update; stops once no bridge needs setup anymore
final class JSUpdateLooper$1 implements Runnable {
    
    private JSUpdateLooper looper;
    
    private Context context;
    
    JSUpdateLooper$1(JSUpdateLooper looper, Context context) {
        this.looper = looper;
        this.context = context;
    }
    
    @Override
    public final void run() {
        // Catching here keeps a failure from ending the repeating schedule, including when
        // metadataFuture is still null.
        try {
            Intent intent = new Intent("UPDATE_METADATA");
            LocalBroadcastManager.getInstance(this.context.getApplicationContext())
              .sendBroadcast(intent);
            // Checked after sending, so one final broadcast goes out before the task cancels
            // itself.
            if (this.looper.setupNeededBridges.isEmpty()) {
                this.looper.metadataFuture.cancel(true);
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }
}
