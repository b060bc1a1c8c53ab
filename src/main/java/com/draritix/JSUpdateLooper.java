package com.draritix;

import android.util.Log;

import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/**
 * Singleton that keeps track of the bridges still needing setup and the
 * active trackers, and holds the scheduled metadata and view info updates.
 */
final class JSUpdateLooper {
    private static final JSUpdateLooper instance = new JSUpdateLooper();
    /**
     * A single thread, so the metadata and view info tasks never run at the same time.
     */
    final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
    /**
     * Weak keys: garbage collected bridges and trackers drop out by themselves, which can empty a
     * map and stop its update task.
     */
    final WeakHashMap setupNeededBridges = new WeakHashMap();
    final WeakHashMap activeTrackers = new WeakHashMap();
    
    ScheduledFuture<?> viewInfoFuture, metadataFuture;
    
    private JSUpdateLooper() {}
    
    static JSUpdateLooper getInstance() {
        return instance;
    }
    
    final void removeSetupNeededBridge(JavaScriptBridge bridge) {
        DebugLog.log(Log.DEBUG, "JSUpdateLooper", this,
                    "removeSetupNeededBridge" + bridge.hashCode());
        this.setupNeededBridges.remove(bridge);
    }
}
