/*
 * Static helpers for the Robolectric tests: idle and waitFor drive the paused main looper, views
 * and texts search the view tree by id, touch and pinch build and dispatch MotionEvents, and
 * writePng, galleryHas and pickImages supply the files and picker answers a user would give.
 * Helpers that press buttons need an activity that is already set up, and they read the shadow's
 * started-activity queues, taking the entries they read off them.
 */
package com.telrania.movieEffects;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.fakes.BaseCursor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: running the main loop, waiting for work done on other threads, finding views,
 * touches, photo files and the pickers' answers.
 */
public final class Screens {

    /**
     * Holds only static helpers and is never created.
     */
    private Screens() {
    }

    static void idle() {
        // Runs every task already due on the main looper, without moving the test clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main loop until the condition holds (network, disk and encoding work finish on other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time, 15 seconds; past it the assert fails with "timed out"
        // instead of looping forever.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Sleeping gives the other threads time to work, and idle then runs whatever they
            // posted back to the main looper.
            Thread.sleep(20);
            idle();
        }
    }

    /** Every view under root with that id (list rows share their ids). */
    static List<View> views(View root, int id) {
        // Depth-first, root before children, so the results follow layout order, which the tests
        // rely on when they compare list texts in order.
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    static List<String> texts(View root, int id) {
        List<String> found = new ArrayList<>();
        for (View view : views(root, id)) {
            // Every matched view must be a TextView, or the cast throws.
            found.add(((TextView) view).getText().toString());
        }
        return found;
    }

    static void touch(View view, int action, long time, float x, float y) {
        // Down time and meta state are 0; callers give the event time, action and position.
        MotionEvent event = MotionEvent.obtain(0, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Two fingers at cx -/+ from, spread to cx -/+ to, then lifted. */
    static void pinch(View view, float cx, float cy, float from, float to) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        // One row of offsets per event, where the first event has one pointer and the rest have
        // two. For cx 100, from 10 and to 40: down at 90, second finger down at 90 and 110, move
        // to 60 and 140, second finger up there, then the final up at 60.
        float[][] steps = {{from}, {from, from}, {to, to}, {to, to}};
        // The second finger's index, 1, goes into the action's pointer-index bits, so the pointer
        // down and up name that finger.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[steps[i].length];
            for (int p = 0; p < coords.length; p++) {
                coords[p] = new MotionEvent.PointerCoords();
                coords[p].x = p == 0 ? cx - steps[i][p] : cx + steps[i][p];
                coords[p].y = cy;
            }
            // The pointer count comes from coords, so the first event uses only props[0], whose id
            // stays at its default of 0.
            MotionEvent event = MotionEvent.obtain(0, 0, actions[i], coords.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        // Lifts the remaining finger where the spread left it.
        touch(view, MotionEvent.ACTION_UP, 0, cx - to, cy);
    }

    /** Writes the bitmap as a PNG into file and returns the file's path. */
    static String writePng(File file, Bitmap bitmap) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Answers the gallery's queries for uri with the file at path (MediaStore's DATA column). */
    static void galleryHas(Activity activity, Uri uri, String path) {
        // Any query the app makes on uri gets this cursor, whatever projection or selection it
        // passes.
        shadowOf(activity.getContentResolver()).setCursor(uri, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                // The cursor has one row, every column name maps to column 0, and any column's
                // string is path, so the app reads the file path whichever column it asks for.
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                return 0;
            }

            @Override
            public String getString(int column) {
                return path;
            }

            @Override
            public void close() {
            }
        });
    }

    /** Presses the button and answers the multi-image picker it opens with these files. */
    static void pickImages(Activity activity, int button, String... paths) {
        activity.findViewById(button).performClick();
        // The picker is recorded both as started and as started for a result; both are taken so
        // neither is left over for a later check in the test.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).getNextStartedActivityForResult();
        // paths must hold at least one entry, since paths[0] starts the clip; the files go in as
        // file uris, in the given order.
        ClipData clip = ClipData.newRawUri("images", Uri.fromFile(new File(paths[0])));
        for (int i = 1; i < paths.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(new File(paths[i]))));
        }
        Intent result = new Intent();
        result.setClipData(clip);
        // The answer reaches onActivityResult with the request code the picker was started with,
        // found by matching the picker intent.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, result);
    }
}
