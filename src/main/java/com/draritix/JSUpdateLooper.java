package com.draritix;

import android.content.Context;
import android.util.Log;

import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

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

    static final long UPDATE_PERIOD_MS = 500;
    
    private JSUpdateLooper() {}
    
    static JSUpdateLooper getInstance() {
        return instance;
    }
    
    final void removeSetupNeededBridge(JavaScriptBridge bridge) {
        DebugLog.log(Log.DEBUG, "JSUpdateLooper", this,
                    "removeSetupNeededBridge" + bridge.hashCode());
        this.setupNeededBridges.remove(bridge);
    }

    // The first run waits one period, so each future is assigned before its task can read it.
    final void addSetupNeededBridge(Context context, JavaScriptBridge bridge) {
        this.setupNeededBridges.put(bridge, Boolean.TRUE);
        if (this.metadataFuture == null || this.metadataFuture.isDone()) {
            this.metadataFuture = this.executor.scheduleWithFixedDelay(new JSUpdateLooper$1(this, context),
                    UPDATE_PERIOD_MS, UPDATE_PERIOD_MS, TimeUnit.MILLISECONDS);
        }
    }

    final void addActiveTracker(Context context, Object tracker) {
        this.activeTrackers.put(tracker, Boolean.TRUE);
        if (this.viewInfoFuture == null || this.viewInfoFuture.isDone()) {
            this.viewInfoFuture = this.executor.scheduleWithFixedDelay(new JSUpdateLooper$2(this, context),
                    UPDATE_PERIOD_MS, UPDATE_PERIOD_MS, TimeUnit.MILLISECONDS);
        }
    }
}
