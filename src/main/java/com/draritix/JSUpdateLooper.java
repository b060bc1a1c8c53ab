/*
 * Runs two periodic local broadcasts on one shared scheduler: "UPDATE_METADATA" while any bridge
 * is registered as needing setup, and "UPDATE_VIEW_INFO" while any tracker is registered. Adding a
 * bridge or tracker records it in a weak-keyed map and starts the matching repeating task if none
 * is running. Each task broadcasts on every run and then cancels its own future once its map is
 * empty, so a later add schedules a fresh task.
 */
package com.draritix;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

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
     * A single thread, so the two tasks never run at the same time as each other.
     */
    final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
    /**
     * Used as a weak set: the values are only markers, re-adding a key keeps one entry, and
     * entries vanish once the key is no longer strongly reachable elsewhere, which can also empty
     * the map.
     */
    final WeakHashMap setupNeededBridges = new WeakHashMap();
    final WeakHashMap activeTrackers = new WeakHashMap();
    
    /**
     * Null until the first add; after cancel, isDone() turns true, which is how the add methods
     * know to reschedule.
     */
    ScheduledFuture<?> viewInfoFuture, metadataFuture;

    /**
     * Serves both as the initial delay and as the gap between one run's end and the next run's
     * start.
     */
    static final long UPDATE_PERIOD_MS = 500;
    
    private JSUpdateLooper() {}
    
    static JSUpdateLooper getInstance() {
        return instance;
    }
    
    final void removeSetupNeededBridge(JavaScriptBridge bridge) {
        DebugLog.log(Log.DEBUG, "JSUpdateLooper", this,
                    "removeSetupNeededBridge" + bridge.hashCode());
        // Nothing is cancelled here; if this empties the map, the metadata task stops itself on
        // its next run.
        this.setupNeededBridges.remove(bridge);
    }

    // The first run waits one period, so each future is assigned before its task can read it.
    final void addSetupNeededBridge(Context context, JavaScriptBridge bridge) {
        this.setupNeededBridges.put(bridge, Boolean.TRUE);
        // The context is only captured when a new task starts; while one is running, a later
        // call's context is not used.
        if (this.metadataFuture == null || this.metadataFuture.isDone()) {
            this.metadataFuture = this.executor.scheduleWithFixedDelay(new MetadataUpdateTask(this, context),
                    UPDATE_PERIOD_MS, UPDATE_PERIOD_MS, TimeUnit.MILLISECONDS);
        }
    }

    final void addActiveTracker(Context context, Object tracker) {
        this.activeTrackers.put(tracker, Boolean.TRUE);
        if (this.viewInfoFuture == null || this.viewInfoFuture.isDone()) {
            this.viewInfoFuture = this.executor.scheduleWithFixedDelay(new ViewInfoUpdateTask(this, context),
                    UPDATE_PERIOD_MS, UPDATE_PERIOD_MS, TimeUnit.MILLISECONDS);
        }
    }

    // Broadcasts a metadata update; stops once no bridge needs setup anymore
    static final class MetadataUpdateTask implements Runnable {
    
        private JSUpdateLooper looper;
    
        private Context context;
    
        MetadataUpdateTask(JSUpdateLooper looper, Context context) {
            this.looper = looper;
            this.context = context;
        }
    
        @Override
        public final void run() {
            try {
                Intent intent = new Intent("UPDATE_METADATA");
                LocalBroadcastManager.getInstance(this.context.getApplicationContext())
                  .sendBroadcast(intent);
                // The broadcast goes out first, so the run that finds the map empty still sends
                // one final update.
                if (this.looper.setupNeededBridges.isEmpty()) {
                    this.looper.metadataFuture.cancel(true);
                }
            } catch (Exception e) {
                // Catching here keeps an exception from escaping the task, which would suppress
                // all later fixed-delay runs.
                ErrorReporter.report(e);
            }
        }
    }

    // Broadcasts a view info update; stops once there are no active trackers
    static final class ViewInfoUpdateTask implements Runnable {

        private JSUpdateLooper looper;
        private Context context;

        ViewInfoUpdateTask(JSUpdateLooper looper, Context context) {
            this.looper = looper;
            this.context = context;
        }

        @Override
        public final void run() {
            try {
                Intent intent = new Intent("UPDATE_VIEW_INFO");
                LocalBroadcastManager.getInstance(this.context.getApplicationContext())
                  .sendBroadcast(intent);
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
}
