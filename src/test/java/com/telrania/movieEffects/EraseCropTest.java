/*
 * Exercises the free crop screen and the eraser under Robolectric: a 60×120 two-tone PNG is
 * written to a temporary folder, FreeCropActivity starts with its path, simulated touches trace a
 * square, and the crop's started Intent builds EraseCropActivity. Eraser tests turn bitmap pixels
 * into view points through the image view's zoom and translation, then drive pinch, brush, lasso,
 * magic fill, undo, redo and reset, checking the history lists and the pixels the code sets
 * itself. The main looper is advanced by hand where a screen posts delayed work. Statics that
 * carry bitmaps and paths between screens are cleared after each test.
 */
package com.telrania.movieEffects;

import static com.telrania.movieEffects.Screens.idle;
import static com.telrania.movieEffects.Screens.pinch;
import static com.telrania.movieEffects.Screens.touch;
import static com.telrania.movieEffects.Screens.writePng;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.telrania.movieEffects.activities.FreeCropActivity;
import com.telrania.movieEffects.view.FreeCropView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

/**
 * Free crop (FreeCropActivity started with extra "path") and the background eraser reached from its
 * Crop. Pixels are asserted only where the code sets them itself (flood fill, history replay).
 */
@RunWith(RobolectricTestRunner.class)
public class EraseCropTest {
    /** Top half of the test photo; the bottom half differs by 40 in blue. */
    private static final int TOP = 0xFFC80000, BOTTOM = 0xFFC80028;

    /**
     * Gives each test fresh photo files and deletes them afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * These statics hand bitmaps and paths from one screen to the next and would otherwise leak
     * into later tests.
     */
    @After
    public void clearStatics() {
        EraseCropActivity.sourceBitmap = null;
        EditImage_Activity.inputBitmap = null;
        Preview_Activity.imagePath = null;
    }

    /**
     * Rows 0–59 get TOP, rows 60–119 get BOTTOM; transparent=true makes every pixel 0, so a crop
     * of it holds nothing visible.
     */
    private String writePhoto(boolean transparent) throws Exception {
        Bitmap photo = Bitmap.createBitmap(60, 120, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 60; x++) {
                photo.setPixel(x, y, transparent ? 0 : y < 60 ? TOP : BOTTOM);
            }
        }
        // writePng returns the path the crop screen reads.
        return writePng(folder.newFile(), photo);
    }

    private FreeCropActivity startFreeCrop(String path) {
        // The crop screen reads the photo from the "path" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreeCropActivity.class).putExtra("path", path);
        return Robolectric.buildActivity(FreeCropActivity.class, intent).setup().get();
    }

    /**
     * Down at the first point, a move to each later one, up at the last; points must hold at least
     * one pair.
     */
    private static void stroke(View view, float[][] points) {
        touch(view, MotionEvent.ACTION_DOWN, 0, points[0][0], points[0][1]);
        for (int i = 1; i < points.length; i++) {
            touch(view, MotionEvent.ACTION_MOVE, 0, points[i][0], points[i][1]);
        }
        touch(view, MotionEvent.ACTION_UP, 0, points[points.length - 1][0], points[points.length - 1][1]);
    }

    /** Dismisses the instruction with a first tap, then traces a closed square around the image's centre. */
    private static FreeCropView traceShape(FreeCropActivity activity) {
        FreeCropView view = activity.findViewById(R.id.fcv);
        // The view centres the image on the display less the action bar height, as FreeCropView does.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // resolveAttribute returns false when the theme has no action bar size, and the bar then
        // counts as 0; complexToDimensionPixelSize turns the dimension into pixels.
        TypedValue bar = new TypedValue();
        int barHeight = activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, bar, true) ? TypedValue.complexToDimensionPixelSize(bar.data, metrics) : 0;
        // E.g. a 480×800 display with a 56 px bar puts the centre at (240, 372).
        float cx = metrics.widthPixels / 2f, cy = (metrics.heightPixels - barHeight) / 2f;
        // This tap only dismisses the instruction and adds no point.
        touch(view, MotionEvent.ACTION_DOWN, 0, cx, cy);
        touch(view, MotionEvent.ACTION_UP, 0, cx, cy);
        // An 80 px square of four corners; the crop test expects exactly four points after it.
        stroke(view, new float[][]{{cx - 40, cy - 40}, {cx + 40, cy - 40}, {cx + 40, cy + 40}, {cx - 40, cy + 40}});
        return view;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // idle() runs whatever the answer posts before the test reads state.
        idle();
    }

    /** Runs the fill posted 100 ms after the tap, then the post that gives the controls back. */
    private static void settle() {
        // Each advance runs the work due by then; the second one covers the post the fill makes
        // while running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
    }

    /** Traces and crops a photo, then builds EraseCropActivity from the Intent FreeCropActivity starts. */
    private EraseCropActivity openEraser(boolean transparent) throws Exception {
        FreeCropActivity freeCrop = startFreeCrop(writePhoto(transparent));
        // The crop refuses to start the eraser until a shape is traced.
        traceShape(freeCrop);
        click(freeCrop, R.id.ll_crop);
        Intent started = shadowOf(freeCrop).getNextStartedActivity();
        assertEquals(EraseCropActivity.class.getName(), started.getComponent().getClassName());
        // Built from the started Intent so the eraser sees what the crop screen passed along.
        return Robolectric.buildActivity(EraseCropActivity.class, started).setup().get();
    }

    /** View point over bitmap pixel (u, v) of the eraser. */
    private static float[] viewPoint(EraseCropActivity activity, int u, int v) {
        // E.g. zoom 2 and translation (10, 30) put pixel (5, 5) at view point (20, 40).
        float zoom = activity.eraseImageView.getCurrentZoom();
        PointF t = activity.eraseImageView.getTransForm();
        return new float[]{t.x + u * zoom, t.y + v * zoom};
    }

    @Test
    public void freeCropCropsTracedShapeIntoEraser() throws Exception {
        FreeCropActivity activity = startFreeCrop(writePhoto(false));
        FreeCropView view = activity.findViewById(R.id.fcv);
        // Cropping before any trace only toasts and starts nothing.
        click(activity, R.id.ll_crop);
        assertEquals("Please Crop the Image...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        traceShape(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.image_instruction).getVisibility());
        assertEquals(4, view.points.size());
        // Closing the shape ends drawing until a tool resets it.
        assertFalse(view.drawingEnabled);
        click(activity, R.id.ll_crop);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EraseCropActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The eraser's source has the cut-out's size.
        assertEquals(view.croppedBitmap.getWidth(), EraseCropActivity.sourceBitmap.getWidth());
        assertEquals(view.croppedBitmap.getHeight(), EraseCropActivity.sourceBitmap.getHeight());
    }

    @Test
    public void freeCropToolsChangeShownBitmap() throws Exception {
        FreeCropActivity activity = startFreeCrop(writePhoto(false));
        FreeCropView view = traceShape(activity);
        Bitmap fitted = view.baseBitmap;
        // The 60×120 photo stays portrait after fitting.
        assertTrue(fitted.getHeight() > fitted.getWidth());

        click(activity, R.id.ll_blur);
        SeekBar blurBar = activity.findViewById(R.id.sb_blur);
        assertEquals(View.VISIBLE, blurBar.getVisibility());
        // Blur opens its bar at 40, replaces the cut-out with a new bitmap and clears the traced
        // path.
        assertEquals(40, blurBar.getProgress());
        assertNotSame(fitted, view.croppedBitmap);
        assertTrue(view.cropPath.isEmpty());

        // Flip discards the trace, re-enables drawing and shows a new base bitmap of the same
        // width.
        click(activity, R.id.ll_flip);
        assertTrue(view.points.isEmpty());
        assertTrue(view.drawingEnabled);
        assertNotSame(fitted, view.baseBitmap);
        assertSame(view.baseBitmap, view.croppedBitmap);
        assertEquals(fitted.getWidth(), view.baseBitmap.getWidth());

        // A quarter turn makes the cut-out landscape.
        click(activity, R.id.ll_rotate);
        assertEquals(90, view.rotation);
        assertTrue(view.croppedBitmap.getWidth() > view.croppedBitmap.getHeight());
        // Flipping the turned picture mirrors it across the screen, as before the turn.
        click(activity, R.id.ll_flip);
        // The description records a horizontal mirror, scale −1 in x and 1 in y, applied after the
        // turn.
        assertTrue(shadowOf(view.baseBitmap).getDescription().contains("post=[scale -1.0 1.0 "));

        traceShape(activity);
        Bitmap rotated = view.baseBitmap;
        click(activity, R.id.ll_blur);
        // Reset asks first; the positive answer brings back the turned base from before the blur
        // and clears the trace.
        click(activity, R.id.ll_reset);
        assertEquals("Do you really want to Reset?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertSame(rotated, view.croppedBitmap);
        assertTrue(view.points.isEmpty());
        assertTrue(view.drawingEnabled);
    }

    @Test
    public void eraserWithoutAPictureClosesAndIsDestroyedQuietly() {
        // No Intent and no static source: the eraser toasts and finishes, and destroying it must
        // not throw.
        ActivityController<EraseCropActivity> controller = Robolectric.buildActivity(EraseCropActivity.class).setup();
        assertEquals("Something Went Wrong,Try Again!!!", ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }

    @Test
    public void backAsksBeforeLeavingEitherScreen() throws Exception {
        FreeCropActivity freeCrop = startFreeCrop(writePhoto(false));
        freeCrop.onBackPressed();
        assertEquals("Do you really want to exit?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The negative answer keeps the screen open; only the positive one finishes it.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(freeCrop.isFinishing());
        freeCrop.onBackPressed();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(freeCrop.isFinishing());

        EraseCropActivity eraser = openEraser(false);
        eraser.onBackPressed();
        assertEquals("Do you really want to exit?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(eraser.isFinishing());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(eraser.isFinishing());
    }

    @Test
    public void pinchThenBrushAndLassoStrokesEnterHistoryAndBarsMoveBrush() throws Exception {
        EraseCropActivity activity = openEraser(false);
        Bitmap shown = activity.canvasBitmap;
        EraseImageView image = activity.eraseImageView;
        float zoom = image.getCurrentZoom();
        // Fitted and centred in the view.
        assertEquals(image.getHeight(), 2 * image.getTransForm().y + shown.getHeight() * zoom, 1f);
        float[] mid = viewPoint(activity, shown.getWidth() / 2, shown.getHeight() / 2);
        // The pinch doubles the zoom while the point under its centre keeps its x, and adds no
        // history entry.
        pinch(image, mid[0], mid[1], 20, 40);
        assertEquals(2 * zoom, image.getCurrentZoom(), 0.01f);
        assertEquals(mid[0], viewPoint(activity, shown.getWidth() / 2, shown.getHeight() / 2)[0], 0.5f);
        assertTrue(activity.pathHistory.isEmpty());
        zoom = image.getCurrentZoom();

        // Size 100 gives radius 60.
        activity.sizeSeekBar.setProgress(100);
        assertEquals(60f, activity.brushView.radius, 0.01f);
        float circleY = activity.brushView.centerY - activity.brushView.offset;
        activity.offsetSeekBar.setProgress(60);
        assertEquals(60f, activity.brushView.offset, 0.01f);
        // A new offset moves the touch point, not the circle, since centerY − offset stays the
        // same.
        assertEquals(circleY, activity.brushView.centerY - activity.brushView.offset, 0.01f);

        // The circle sits offset above the finger, so touching 60 px below the midpoint puts it
        // over the midpoint.
        float x = mid[0], y = mid[1] + 60;
        stroke(image, new float[][]{{x, y}, {x + 10, y}, {x + 20, y + 5}, {x + 25, y + 10}});
        assertEquals(Arrays.asList(1), activity.toolTypeHistory);
        // Widths are stored in bitmap pixels: the 120 px diameter divided by the zoom, e.g. 60 at
        // zoom 2.
        assertEquals(Arrays.asList((int) (120 / zoom)), activity.strokeWidthHistory);
        assertTrue(activity.undoBtn.isEnabled());
        // The brush follows the last touch.
        assertEquals(x + 25, activity.brushView.centerX, 0.01f);

        click(activity, R.id.lassobtn);
        // A second finger before the lasso is ready drops the lasso begun.
        touch(image, MotionEvent.ACTION_DOWN, 0, x, y);
        touch(image, MotionEvent.ACTION_MOVE, 0, x + 10, y);
        // Builds a second finger with pointer id 1, 30 px right of the first.
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = x + 10;
        at[1].x = x + 40;
        at[0].y = at[1].y = y;
        for (int action : new int[]{MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP}) {
            // The pointer index is shifted into the action so the event names finger 1; the other
            // arguments give two pointers, precision 1 and no meta state, device, edge flags,
            // source or flags.
            image.dispatchTouchEvent(MotionEvent.obtain(0, 0, action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                    2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        touch(image, MotionEvent.ACTION_UP, 0, x + 10, y);
        // The private path is read reflectively; the second finger has emptied it.
        assertTrue(ReflectionHelpers.<Path>getField(activity, "currentPath").isEmpty());
        // A closed 30 px square completes a lasso, recorded after the brush as 7, and the drawn
        // lasso is then cleared.
        stroke(image, new float[][]{{x, y}, {x + 30, y}, {x + 30, y + 30}, {x, y + 30}});
        assertEquals(Arrays.asList(1, 7), activity.toolTypeHistory);
        assertTrue(activity.brushView.lassoPath.isEmpty());

        // A stroke that never enters the bitmap leaves no entry.
        float[] out = viewPoint(activity, -5, -5);
        stroke(image, new float[][]{{out[0], out[1] + 60}, {out[0] - 1, out[1] + 60}, {out[0] - 2, out[1] + 60}});
        assertEquals(2, activity.pathHistory.size());
    }

    @Test
    public void magicEraserFillThresholdUndoRedoAndReset() throws Exception {
        EraseCropActivity activity = openEraser(false);
        Bitmap shown = activity.canvasBitmap;
        // One column in the middle, one row in each colour band of the cut-out.
        int u = shown.getWidth() / 2, top = shown.getHeight() / 4, bottom = shown.getHeight() * 3 / 4;
        assertEquals(TOP, shown.getPixel(u, top));
        click(activity, R.id.merasebtn);
        assertEquals(View.VISIBLE, activity.thresholdSeekLayout.getVisibility());
        float[] p = viewPoint(activity, u, top);
        // The half-pixel shift lands the tap inside pixel (u, top) rather than on its edge.
        touch(activity.eraseImageView, MotionEvent.ACTION_DOWN, 0, p[0] + 0.5f, p[1] + 0.5f);
        touch(activity.eraseImageView, MotionEvent.ACTION_UP, 0, p[0] + 0.5f, p[1] + 0.5f);
        settle();
        // The fill clears the whole top band up to row 0 but stops at the bottom band.
        assertEquals(0, shown.getPixel(u, top));
        assertEquals(0, shown.getPixel(u, 0));
        assertEquals(BOTTOM, shown.getPixel(u, bottom));
        assertEquals(Arrays.asList(6), activity.toolTypeHistory);
        // The bar is enabled again once the fill's post hands the controls back.
        assertTrue(activity.thresholdSeekBar.isEnabled());

        // A new threshold redoes the last fill in place of the old one.
        activity.thresholdSeekBar.setProgress(50);
        // setProgress does not call onStopTrackingTouch, so the test calls it to start the redone
        // fill.
        shadowOf(activity.thresholdSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(activity.thresholdSeekBar);
        settle();
        // At threshold 50 the 40 blue difference is within reach, so the bottom band clears too,
        // still as one entry.
        assertEquals(0, shown.getPixel(u, bottom));
        assertEquals(Arrays.asList(6), activity.toolTypeHistory);

        // Undo restores the pixels of both bands and empties the history; redo replays the entry.
        click(activity, R.id.undobtn);
        assertEquals(TOP, shown.getPixel(u, top));
        assertEquals(BOTTOM, shown.getPixel(u, bottom));
        assertTrue(activity.pathHistory.isEmpty());
        assertFalse(activity.undoBtn.isEnabled());
        assertTrue(activity.redoBtn.isEnabled());
        click(activity, R.id.redobtn);
        assertEquals(0, shown.getPixel(u, top));
        assertEquals(0, shown.getPixel(u, bottom));
        assertEquals(1, activity.pathHistory.size());

        click(activity, R.id.resetbtn);
        assertEquals("Progress will be lost. Are you sure?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After the negative answer the histories are empty, undo is disabled and both bands show
        // their first colours.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.pathHistory.isEmpty());
        assertTrue(activity.redoPathHistory.isEmpty());
        assertFalse(activity.undoBtn.isEnabled());
        assertEquals(TOP, shown.getPixel(u, top));
        assertEquals(BOTTOM, shown.getPixel(u, bottom));
    }

    @Test
    public void doneHandsEditedBitmapToEditor() throws Exception {
        EraseCropActivity activity = openEraser(false);
        // Done hands the edited canvas to the editor through its static and finishes.
        click(activity, R.id.donebtn);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditImage_Activity.class.getName(), started.getComponent().getClassName());
        assertEquals(activity.canvasBitmap.getWidth(), EditImage_Activity.inputBitmap.getWidth());
        assertEquals(activity.canvasBitmap.getHeight(), EditImage_Activity.inputBitmap.getHeight());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyCutOutGoesBackToFreeCropWithSamePath() throws Exception {
        // The path the eraser sends back to the crop screen when the cut-out is empty.
        Preview_Activity.imagePath = "/photos/picked.png";
        // A fully transparent photo leaves a cut-out with no visible pixels, so the eraser toasts
        // and returns to free crop.
        EraseCropActivity activity = openEraser(true);
        assertEquals("Empty Image", ShadowToast.getTextOfLatestToast());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FreeCropActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("/photos/picked.png", started.getStringExtra("path"));
        assertTrue(activity.isFinishing());
    }
}
