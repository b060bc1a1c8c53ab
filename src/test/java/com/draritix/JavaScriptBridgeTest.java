/*
 * Robolectric tests for how JavaScriptBridge.ValueResultCallback reacts to values returned from
 * page script, and how that drives JSUpdateLooper's shared state. Empty results count search
 * ticks, and a false answer marks the bridge established once. A true answer marks the ad found
 * and registers a tracker, and too many empty answers make it give up. The looper is a singleton
 * whose maps and scheduled futures outlive each test, so the After method clears them. Log lines
 * and broadcasts are counted from Robolectric's shadows.
 */
package com.draritix;

import static com.telrania.movieEffects.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.ScheduledFuture;

@RunWith(RobolectricTestRunner.class)
public class JavaScriptBridgeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shared singleton; its state carries over between tests unless stopLooper resets it.
     */
    private final JSUpdateLooper looper = JSUpdateLooper.getInstance();
    private final JavaScriptBridge bridge = new JavaScriptBridge(app);
    /**
     * The callback is bound to this test's bridge, so the counters and flags asserted are that
     * bridge's.
     */
    private final JavaScriptBridge.ValueResultCallback callback = new JavaScriptBridge.ValueResultCallback(bridge);

    @After
    public void stopLooper() {
        looper.setupNeededBridges.clear();
        looper.activeTrackers.clear();
        // metadataFuture is cancelled without a null check, so the looper must have it scheduled
        // from the start; viewInfoFuture is checked first.
        looper.metadataFuture.cancel(true);
        if (looper.viewInfoFuture != null) {
            looper.viewInfoFuture.cancel(true);
        }
    }

    @Test
    public void emptyResultsCountTicksAndFalseEstablishesTheBridgeOnceEndingMetadataUpdates() throws Exception {
        // Captured before any answer so the later cancellation can be checked on this same future.
        ScheduledFuture<?> future = looper.metadataFuture;
        // Both a Java null and the string "null" count as empty: two ticks, and the bridge is
        // still not established.
        callback.onReceiveValue(null);
        callback.onReceiveValue("null");
        assertEquals(2, bridge.searchTicks);
        assertFalse(bridge.isBridgeEstablished);
        // Metadata broadcasts keep arriving while the bridge is not established.
        waitFor(() -> broadcasts("UPDATE_METADATA") > 0);
        assertFalse(future.isDone());

        // Case is ignored: "FALSE" and "false" both add a tick, but the bridge is established and
        // logged only once.
        callback.onReceiveValue("FALSE");
        callback.onReceiveValue("false");
        assertEquals(4, bridge.searchTicks);
        assertTrue(bridge.isBridgeEstablished);
        // Establishing the bridge removes it from the setup-needed map, and that lets the looper
        // cancel the metadata future.
        assertFalse(looper.setupNeededBridges.containsKey(bridge));
        assertEquals(1, logged("Bridge connection established"));
        waitFor(future::isCancelled);
    }

    @Test
    public void trueFindsTheAdOnceAndChecksItEachTimeAnUnusualValueIsOnlyLogged() {
        // A true answer sets found and checked and starts tracking this bridge.
        callback.onReceiveValue("true");
        assertTrue(bridge.isAdFound);
        assertTrue(bridge.isAdChecked);
        assertTrue(looper.activeTrackers.containsKey(bridge));

        // Reset by hand to show that a second true answer sets checked again without logging the
        // found message again.
        bridge.isAdChecked = false;
        callback.onReceiveValue("TRUE");
        assertTrue(bridge.isAdChecked);
        assertEquals(1, logged("Javascript has found ad"));

        // Any other string is only logged: no tick and no change of state.
        callback.onReceiveValue("undefined");
        assertEquals(1, logged("Received unusual value from Javascript:undefined"));
        // No tick was counted in this test, so true and unusual answers leave searchTicks at 0 and
        // the bridge not established.
        assertEquals(0, bridge.searchTicks);
        assertFalse(bridge.isBridgeEstablished);
    }

    @Test
    public void givesUpAfter150EmptyResultsEndingViewInfoUpdates() throws Exception {
        callback.onReceiveValue("true");
        // The view-info future exists only after a true answer has registered a tracker, so it is
        // read here and not earlier.
        ScheduledFuture<?> future = looper.viewInfoFuture;
        waitFor(() -> broadcasts("UPDATE_VIEW_INFO") > 0);
        // 150 empty answers stay within the limit: the tracker survives and the future keeps
        // running.
        for (int i = 0; i < 150; i++) {
            callback.onReceiveValue(null);
        }
        assertEquals(0, logged("Giving up on finding ad"));
        assertTrue(looper.activeTrackers.containsKey(bridge));
        assertFalse(future.isDone());

        // The 151st empty answer crosses the limit: the tracker is dropped, and with no trackers
        // left the view-info future is cancelled.
        callback.onReceiveValue(null);
        assertEquals(1, logged("Giving up on finding ad"));
        assertFalse(looper.activeTrackers.containsKey(bridge));
        assertEquals(151, bridge.searchTicks);
        waitFor(future::isCancelled);
        assertEquals(1, logged("No more active trackers"));
    }

    private int logged(String message) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Log messages carry a bracketed prefix, so matching the text after "] " counts exact
            // messages whatever the prefix is.
            if (item.msg.endsWith("] " + message)) {
                count++;
            }
        }
        return count;
    }

    /** Counted by index: the looper's thread adds broadcasts meanwhile. */
    private int broadcasts(String action) {
        List<Intent> intents = shadowOf(app).getBroadcastIntents();
        int count = 0;
        // The size is read again on every pass, so broadcasts added during the count may be
        // included.
        for (int i = 0; i < intents.size(); i++) {
            if (action.equals(intents.get(i).getAction())) {
                count++;
            }
        }
        return count;
    }
}
