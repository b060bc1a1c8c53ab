// The ad SDK's Javascript bridge. Its value callback (ValueResultCallback) is the SDK's own code; the rest is a
// plain stand-in: it keeps the state the callback reads and joins JSUpdateLooper, which sends the metadata and
// view info updates.
package com.draritix;

import android.content.Context;
import android.util.Log;
import android.webkit.ValueCallback;

/**
 * Holds the flags and search count that ValueResultCallback updates for one bridge, and it
 * registers the bridge with JSUpdateLooper, first in the set of bridges needing setup and, once an
 * ad is found, among the active trackers.
 */
final class JavaScriptBridge {

    /**
     * Handed to JSUpdateLooper each time this bridge is registered there.
     */
    private final Context context;

    /**
     * Counts the empty results received. It starts at 0, and nothing shown here resets it.
     */
    int searchTicks;
    boolean isBridgeEstablished;
    boolean isAdFound;
    boolean isAdChecked;

    // A new bridge needs setup until its Javascript answers.
    JavaScriptBridge(Context context) {
        this.context = context;
        JSUpdateLooper.getInstance().addSetupNeededBridge(context, this);
    }

    // Stops searching for the ad and tracking it.
    void stopSearching() {
        JSUpdateLooper.getInstance().activeTrackers.remove(this);
    }

    // The ad was found: it is tracked from now on.
    void notifyAdFound() {
        JSUpdateLooper.getInstance().addActiveTracker(this.context, this);
    }

    /**
     * The flag is set before the bridge leaves the setup set; the callback calls this only on a
     * "false" result with the flag still clear.
     */
    static void onBridgeEstablished(JavaScriptBridge bridge) {
        bridge.isBridgeEstablished = true;
        JSUpdateLooper.getInstance().removeSetupNeededBridge(bridge);
    }

    static void onAdFound(JavaScriptBridge bridge) {
        bridge.isAdFound = true;
    }

    static void onAdChecked(JavaScriptBridge bridge) {
        bridge.isAdChecked = true;
    }

    // Handles the values returned by the bridge's Javascript while it searches for the ad
    static final class ValueResultCallback implements ValueCallback {
    
        /**
         * The bridge whose fields this callback reads and updates.
         */
        private JavaScriptBridge bridge;
    
        ValueResultCallback(JavaScriptBridge bridge) {
            this.bridge = bridge;
        }
    
        /**
         * The cast means a value of any type other than String throws ClassCastException here.
         */
        @Override
        public final void onReceiveValue(Object value) {
            // Only String results are expected; "null", "false" and "true" arrive as text.
            String valueStr = (String) value;
        
            // A Java null, "null" or "false" means the ad is not found yet and counts as one search
            // tick.
            if (valueStr == null || valueStr.equalsIgnoreCase("null")
                || valueStr.equalsIgnoreCase("false")) {
                DebugLog.log(Log.DEBUG, "JavaScriptBridge",
                            this.bridge, "Received value is:" +
                            (valueStr == null ? "null" : "(String)"+valueStr));
                // Checked before the increment, so searching stops once 150 empty results have already
                // arrived.
                if (this.bridge.searchTicks >= 150) {
                    // Trace: the result that finds searchTicks at 150 is the 151st empty one, and
                    // it stops the search. Every later empty result stops it again and keeps
                    // counting.
                    DebugLog.log(Log.DEBUG, "JavaScriptBridge",
                                this.bridge, "Giving up on finding ad");
                    this.bridge.stopSearching();
                }
                ++this.bridge.searchTicks;
    
                // Only a "false" result, not a null one, marks the bridge as established, and only the
                // first time.
                if (valueStr != null && valueStr.equalsIgnoreCase("false") &&
                    !this.bridge.isBridgeEstablished) {
                    JavaScriptBridge.onBridgeEstablished(this.bridge);
                    DebugLog.log(Log.DEBUG, "JavaScriptBridge",
                                this.bridge, "Bridge connection established");
                }
            } else if (valueStr.equalsIgnoreCase("true")) {
                // The ad-found notice fires once; every "true" result still records a check.
                if (!this.bridge.isAdFound) {
                    JavaScriptBridge.onAdFound(this.bridge);
                    DebugLog.log(Log.DEBUG, "JavaScriptBridge",
                                this.bridge, "Javascript has found ad");
                    // Registering as a tracker comes after the flag is set, so repeated "true"
                    // results register the bridge only once.
                    this.bridge.notifyAdFound();
                }
                JavaScriptBridge.onAdChecked(this.bridge);
            } else {
                // Anything else, such as "1" or a quoted "true", is only logged. It neither counts
                // as a tick nor changes a flag.
                DebugLog.log(Log.DEBUG, "JavaScriptBridge",
                            this.bridge, "Received unusual value from Javascript:"
                            + valueStr);
            }
        }
    }
}
