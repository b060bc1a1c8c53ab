/*
 * Launches whatever activity the package manager lists as the launcher, under Robolectric with the
 * backend server set as HTTP proxy, and prints its visible view tree. It waits up to 15 seconds
 * for the promo grid to fill, idling the main looper so posted work and network callbacks can run.
 * It then walks the decor view recursively and prints each view's class, resource name and text.
 */
package com.telrania.movieEffects;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.BackendServer;

/**
 * The start command (not one of the tests; run by name, see README): starts the app as Android would, under
 * Robolectric, with the server stand-in up, and prints the launcher screen's visible views.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start();
        // Routes HTTP through the local server before the activity starts, so requests made in
        // onCreate already go there.
        server.useAsProxy();
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage("com.telrania.movieEffects");
            // The launcher class comes from the manifest rather than a hard-coded name, so
            // changing the launcher needs no edit here.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // setup runs create, start, postCreate, resume and visible, as Android does on launch.
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            View promoGrid = activity.findViewById(R.id.moreappsrecycler);
            long end = System.currentTimeMillis() + 15000;
            // Stops once the grid and at least two descendants exist, since the grid itself counts
            // as one view, or after 15 seconds; a timeout does not fail the run.
            while (System.currentTimeMillis() < end && countViews(promoGrid) < 3) {
                // idleFor moves the paused main looper's clock on by 200 ms and runs whatever
                // falls due; the real sleep gives background threads time to work.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(100);
            }
            System.out.println("Application: " + activity.getApplication().getClass().getName());
            System.out.println("Screen: " + activity.getClass().getName());
            print(activity.getWindow().getDecorView(), activity.getResources(), "");
        } finally {
            server.stop();
        }
    }

    private static int countViews(View view) {
        // Starts at 1 to count the view itself; for example, a group with two leaf children gives
        // 3.
        int count = 1;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                count += countViews(group.getChildAt(i));
            }
        }
        return count;
    }

    private static void print(View view, Resources res, String indent) {
        // An invisible or gone view is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                // Ids that have no resource entry, such as generated ones, fall back to the plain
                // number.
                id = res.getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                id = String.valueOf(view.getId());
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Each level adds two spaces of indent, giving lines such as "  TextView #title" followed
        // by the text in quotes.
        System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), res, indent + "  ");
            }
        }
    }
}
