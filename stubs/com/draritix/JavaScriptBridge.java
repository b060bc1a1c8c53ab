// Plain stand-in for the ad SDK's Javascript bridge: it keeps the state the bridge's callback reads
// and joins JSUpdateLooper, which sends the metadata and view info updates.
package com.draritix;

import android.content.Context;

final class JavaScriptBridge {

    private final Context context;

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
}
