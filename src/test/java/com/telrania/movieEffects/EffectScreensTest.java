/*
 * Drives the frames, filters and final screens under Robolectric, each started the way the app
 * starts it: a static bitmap setter first, then the activity built and set up, then the main
 * looper idled. Tests click views, wait for recyclers to reach a count, and read private fields
 * reflectively, so GPU filters are compared by kind and parameters rather than by identity. The
 * static bitmaps these screens share are cleared after every test so no picture reaches the next
 * one. Saved pictures and downloads land under external storage, and tests list those folders to
 * check them.
 */
package com.telrania.movieEffects;

import static com.telrania.movieEffects.Screens.idle;
import static com.telrania.movieEffects.Screens.texts;
import static com.telrania.movieEffects.Screens.views;
import static com.telrania.movieEffects.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The frames screen, the filters screen and the final screen, each started as the app starts it (static image
 * setter, then the activity), with the server stand-in up.
 */
@RunWith(RobolectricTestRunner.class)
public class EffectScreensTest {

    /**
     * JUnit applies only public rule fields, once around each test, so the backend is up for every
     * screen started here.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * These statics outlive the activities; a bitmap left here would feed the next test's screen,
     * e.g. a stale FinalView.image would break the width checks on the save paths.
     */
    @After
    public void clearStatics() {
        FrameseffectActivity.sourceBitmap = null;
        FiltersActivity.sourceBitmap = null;
        FinalView.image = null;
        FinalView.backupImage = null;
    }

    /**
     * The source is set before the build because setup() runs the whole lifecycle at once; idle()
     * then runs posted work so the effect strip is bound. The 200×150 size matters later, where
     * the baked and saved pictures must keep height 150.
     */
    private static FrameseffectActivity startFrames() {
        FrameseffectActivity.setSourceBitmap(Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888));
        FrameseffectActivity activity = Robolectric.buildActivity(FrameseffectActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * 120×90 here, so the filters save test can recognise width 120 in FinalView.image.
     */
    private static FiltersActivity startFilters() {
        FiltersActivity.setSourceBitmap(Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888));
        FiltersActivity activity = Robolectric.buildActivity(FiltersActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * 400×300 here; the final-view test checks that the watermarked copy keeps width 400.
     */
    private static FinalView startFinal() {
        FinalView.setImage(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        FinalView activity = Robolectric.buildActivity(FinalView.class).setup().get();
        idle();
        return activity;
    }

    /** A filter as its kind and parameters, so two filters built for the same id compare equal. */
    private static String describe(Object filter) throws Exception {
        StringBuilder text = new StringBuilder(filter.getClass().getSimpleName());
        // getDeclaredFields sees only the filter's own class, so two descriptions differ only by
        // parameters declared on that class.
        for (Field field : filter.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            // Wrapping the value in an Object[] makes deepToString print arrays by content and
            // null as [null], e.g. a float[] {1, 0} becomes [[1.0, 0.0]], so equal parameters give
            // equal text.
            text.append(' ').append(field.getName()).append('=').append(Arrays.deepToString(new Object[]{field.get(filter)}));
        }
        return text.toString();
    }

    /**
     * A fresh filter for the id gives the expected description without touching what the screen
     * holds.
     */
    private static String filterOf(Activity activity, int id) throws Exception {
        return describe(EffectFilters.createFilter(activity, id));
    }

    /**
     * Pops the oldest unread started intent and returns null when none is left, which the save
     * tests use to show nothing started yet.
     */
    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Relative to the external storage root, where downloads go under .Movieeffects and saved
     * pictures under MovieEffects.
     */
    private static File external(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    @Test
    public void framesEffectTapSetsItsFilterAndDoneBakesIt() throws Exception {
        FrameseffectActivity screen = startFrames();
        List<View> effects = views(screen.effectsRecycler, R.id.itemeffect);
        // Twenty-five looks in the strip; the positions used below map 3 to DANLAN and 4 to FUGU.
        assertEquals(25, effects.size());
        // the first bind applies the first look
        assertEquals(filterOf(screen, EffectFilters.EffectIds.AIMEI), describe(getField(screen.gpuImageView, "filter")));

        effects.get(3).performClick();
        // The tap must install the very object held in activeFilter, not just an equal filter.
        assertSame(screen.activeFilter, getField(screen.gpuImageView, "filter"));
        assertEquals(filterOf(screen, EffectFilters.EffectIds.DANLAN), describe(screen.activeFilter));
        assertEquals(3, screen.selectedEffect);
        effects.get(4).performClick();
        assertEquals(filterOf(screen, EffectFilters.EffectIds.FUGU), describe(screen.activeFilter));

        // Done bakes the active look into a new bitmap of the same height, closes the effect panel
        // and offers save.
        screen.doneButton.performClick();
        Bitmap baked = ((BitmapDrawable) screen.baseView.getDrawable()).getBitmap();
        assertNotSame(FrameseffectActivity.sourceBitmap, baked);
        assertEquals(150, baked.getHeight());
        assertEquals(View.GONE, screen.effectLayout.getVisibility());
        assertEquals(View.VISIBLE, screen.saveButton.getVisibility());
    }

    @Test
    public void framesTabsShowTheirServerLists() throws Exception {
        FrameseffectActivity screen = startFrames();
        View[] tabs = {screen.borderTab, screen.bokehTab, screen.spaceTab};
        // Tabs, category labels and server item counts line up by index; refCode is expected to go
        // 294, 295, 296 as i goes 0 to 2.
        String[] categories = {"borders", "bokeh", "lighting"};
        int[] counts = {2, 3, 2};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].performClick();
            int count = counts[i];
            // The count is copied to a final local so the lambda can capture it; waitFor polls
            // until the server list shows that many items.
            waitFor(() -> views(screen.serverRecycler, R.id.itemserver).size() == count);
            assertEquals(294 + i, screen.refCode);
            assertEquals(View.VISIBLE, screen.serverLayout.getVisibility());
            assertEquals(categories[i], screen.categoryButton.getText().toString());
        }
    }

    @Test
    public void framesBokehDownloadsBlendsAndDeletes() throws Exception {
        FrameseffectActivity screen = startFrames();
        screen.bokehTab.performClick();
        waitFor(() -> views(screen.serverRecycler, R.id.itemserver).size() == 3);

        // Picking the second server item downloads the three bokeh files, then swaps the server
        // list for a grid of the files.
        views(screen.serverRecycler, R.id.itemserver).get(1).performClick();
        waitFor(() -> views(screen.framesRecycler, R.id.itemserver).size() == 3);
        String[] downloaded = external(".Movieeffects/bokeh").list();
        // list() gives no fixed order, so the names are sorted before the compare.
        Arrays.sort(downloaded);
        assertEquals(Arrays.asList("cool.png", "pink.png", "warm.png"), Arrays.asList(downloaded));
        assertEquals(View.GONE, screen.serverLayout.getVisibility());
        assertEquals(View.VISIBLE, screen.framesRecycler.getVisibility());

        views(screen.framesRecycler, R.id.itemserver).get(0).performClick();
        // The chosen frame loads asynchronously, so the test waits for the drawable.
        waitFor(() -> screen.alphaView.getDrawable() != null);
        assertSame(screen.foregroundLayer, screen.alphaView.getParent());
        assertEquals(View.VISIBLE, screen.blendButton.getVisibility());
        screen.blendButton.performClick();
        assertEquals(View.VISIBLE, screen.seekLayout.getVisibility());
        // Progress 40 gives image alpha 40: the bar's value is used as the alpha as is.
        screen.alphaSeekBar.setProgress(40);
        assertEquals(40, screen.alphaView.getImageAlpha());

        // a second visit lists the files on disk at once, without the server
        screen.bokehTab.performClick();
        // Three entries, the same files the first visit downloaded.
        assertEquals(3, screen.borderFiles.size());
        assertEquals(View.GONE, screen.serverLayout.getVisibility());
        // Delete drops the overlay's bitmap, removes it from the foreground layer and hides the
        // grid.
        screen.deleteButton.performClick();
        assertNull(((BitmapDrawable) screen.alphaView.getDrawable()).getBitmap());
        assertEquals(0, screen.foregroundLayer.getChildCount());
        assertEquals(View.GONE, screen.framesRecycler.getVisibility());
        assertEquals(View.VISIBLE, screen.saveButton.getVisibility());
    }

    @Test
    public void framesBorderGoesOverThePictureAndHideClosesTheGrid() throws Exception {
        FrameseffectActivity screen = startFrames();
        screen.borderTab.performClick();
        waitFor(() -> views(screen.serverRecycler, R.id.itemserver).size() == 2);
        views(screen.serverRecycler, R.id.itemserver).get(0).performClick();
        waitFor(() -> views(screen.framesRecycler, R.id.itemserver).size() == 2);

        views(screen.framesRecycler, R.id.itemserver).get(1).performClick();
        waitFor(() -> screen.overlayImage.getDrawable() != null);
        // Unlike bokeh, a border leaves the blend button hidden.
        assertEquals(View.GONE, screen.blendButton.getVisibility());

        // Tapping the border tab while its grid is open shows the hide button instead of reopening
        // the list; hide closes the grid but keeps the chosen border.
        screen.borderTab.performClick();
        assertEquals(View.VISIBLE, screen.hideButton.getVisibility());
        screen.hideButton.performClick();
        assertEquals(View.GONE, screen.framesRecycler.getVisibility());
        assertEquals(View.GONE, screen.deleteButton.getVisibility());
        assertEquals(View.VISIBLE, screen.saveButton.getVisibility());
        assertNotNull(screen.overlayImage.getDrawable());
    }

    @Test
    public void framesSaveOpensFinalViewAfterThePause() {
        FrameseffectActivity screen = startFrames();
        // Save shows the ad dialog and delays the next screen, so nothing has started yet.
        screen.saveButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AdDialog);
        assertNull(nextStarted(screen));

        // Moving the main looper's clock 3 s ahead runs the delayed start; the picture handed over
        // has the effects layer's width and the source's height of 150.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(FinalView.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertEquals(screen.effectsLayer.getWidth(), FinalView.image.getWidth());
        assertEquals(150, FinalView.image.getHeight());
    }

    @Test
    public void filtersBarsSetTheirFilterWithinFloorsAndCaps() throws Exception {
        FiltersActivity screen = startFilters();
        View[] tabs = {screen.brightnessLayout, screen.contrastLayout, screen.saturationLayout, screen.vignetteLayout};
        SeekBar[] bars = {screen.brightnessBar, screen.contrastBar, screen.saturationBar, screen.vignetteBar};
        int[] ids = {EffectFilters.EffectIds.BRIGHTNESS, EffectFilters.EffectIds.CONTRAST,
                EffectFilters.EffectIds.SATURATION, EffectFilters.EffectIds.VIGNETTE};
        // The field read from each filter to check that bar's value.
        String[] values = {"brightness", "contrast", "saturation", "vignetteStart"};
        // progress given, value expected: brightness floors at 20, contrast at 15, vignette caps at 70
        float[][] cases = {{5, -0.6f, 75, 0.5f}, {5, 0.3f, 60, 1.2f}, {0, 0f, 100, 2f}, {90, 0.7f, 30, 0.3f}};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].performClick();
            for (int b = 0; b < bars.length; b++) {
                // Only the tapped tab's bar is visible.
                assertEquals(b == i ? View.VISIBLE : View.GONE, bars[b].getVisibility());
            }
            Object filter = getField(screen.gpuImage, "filter");
            // Only the class is compared, since the bar moves below change the parameters.
            assertEquals(EffectFilters.createFilter(screen, ids[i]).getClass(), filter.getClass());
            for (int c = 0; c < 4; c += 2) {
                bars[i].setProgress((int) cases[i][c]);
                // Moving a bar updates the installed filter in place rather than installing a new
                // one.
                assertSame(filter, getField(screen.gpuImage, "filter"));
                assertEquals(cases[i][c + 1], (Float) getField(filter, values[i]), 0.001f);
            }
        }
    }

    @Test
    public void filtersEffectStripSetsTheLookAndSaveOpensFinalView() throws Exception {
        FiltersActivity screen = startFilters();
        // Opening the strip applies its first look, AIMEI; positions 5 and 4 then give GAOLENG and
        // FUGU.
        screen.effectsLayout.performClick();
        idle();
        assertEquals(View.VISIBLE, screen.effectRecycler.getVisibility());
        assertEquals(filterOf(screen, EffectFilters.EffectIds.AIMEI), describe(getField(screen.gpuImage, "filter")));
        views(screen.effectRecycler, R.id.itemeffect).get(5).performClick();
        idle();
        assertEquals(filterOf(screen, EffectFilters.EffectIds.GAOLENG), describe(getField(screen.gpuImage, "filter")));
        views(screen.effectRecycler, R.id.itemeffect).get(4).performClick();
        idle();
        assertEquals(filterOf(screen, EffectFilters.EffectIds.FUGU), describe(getField(screen.gpuImage, "filter")));

        // As on the frames screen, save shows a dialog and starts FinalView only after 3 s, with a
        // copy of the 120-wide picture.
        screen.saveLayout.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(FinalView.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertEquals(120, FinalView.image.getWidth());
        assertNotSame(FiltersActivity.sourceBitmap, FinalView.image);
    }

    @Test
    public void finalViewSavesWatermarkedJpegAsksOnceAndListsOtherApps() throws Exception {
        FinalView screen = startFinal();
        // On start FinalView keeps the picture it was given in backupImage and replaces image with
        // a watermarked copy.
        Bitmap original = FinalView.backupImage;
        assertNotSame(original, FinalView.image);
        assertEquals(400, FinalView.image.getWidth());
        // Robolectric's bitmap description accumulates a text of the drawing calls made on it,
        // which is how the watermark and its position are seen.
        assertTrue(shadowOf(FinalView.image).getDescription().contains("watermark"));
        assertTrue(shadowOf(FinalView.image).getDescription().contains("at (150,235)"));
        // Exactly one JPEG is written under MovieEffects, and imageFile points at it.
        File[] saved = external("MovieEffects").listFiles();
        assertEquals(1, saved.length);
        assertEquals(screen.imageFile, saved[0]);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);

        Dialog firstRun = ShadowDialog.getLatestDialog();
        assertTrue(firstRun instanceof FirstRunDialog && firstRun.isShowing());
        // The first-run dialog closes on its OK button.
        firstRun.findViewById(R.id.firstrun_ok).performClick();
        assertFalse(firstRun.isShowing());

        // The more-apps list fills asynchronously with two entries.
        waitFor(() -> views(screen.moreAppsRecycler, R.id.apptext).size() == 2);
        assertEquals(Arrays.asList("Gamma Frames", "Delta Draw"), texts(screen.moreAppsRecycler, R.id.apptext));

        // Starting the screen again shows no new dialog: the latest is still the first one, so the
        // question is asked once.
        startFinal();
        assertSame(firstRun, ShadowDialog.getLatestDialog());
    }

    @Test
    public void finalViewThatCannotSaveThePictureSaysSoAndCloses() throws Exception {
        // A plain file now sits where the MovieEffects folder would go, so saving the picture
        // fails; createNewFile returns true only because nothing was there before.
        assertTrue(external("MovieEffects").createNewFile());
        FinalView screen = startFinal();
        assertEquals("Something Went Wrong,Try Again!!!", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void networkProbesGiveUpOnAStalledNetwork() throws Exception {
        FrameseffectActivity frames = startFrames();
        FinalView last = startFinal();
        // Each probe blocks on the network, so it runs on a worker thread and get() fails the test
        // with a timeout if no answer comes within 10 s.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        // A proxy that takes the connection and never answers.
        try (ServerSocket stalled = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(stalled.getLocalPort()));
            assertFalse(worker.submit(frames::hasInternet).get(10, TimeUnit.SECONDS));
            assertFalse(worker.submit(last::isNetworkAvailable).get(10, TimeUnit.SECONDS));
        } finally {
            // shutdownNow interrupts a probe still blocked so its thread does not outlive the
            // test.
            worker.shutdownNow();
        }
    }

    @Test
    public void finalViewShareButtons() {
        FinalView screen = startFinal();
        screen.shareButton.performClick();
        // Share starts a chooser wrapping a send intent whose stream is a content URI from the
        // app's provider, named after the saved file.
        Intent chooser = nextStarted(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.telrania.movieEffects.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith(screen.imageFile.getName()));

        // Neither app is installed in the test environment, so each button toasts and starts
        // nothing.
        screen.instagramButton.performClick();
        assertEquals("App not found", ShadowToast.getTextOfLatestToast());
        // Cleared so the Facebook assertion cannot pass on the Instagram toast.
        ShadowToast.reset();
        screen.facebookButton.performClick();
        assertEquals("App not found", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(screen));

        // The store button opens a view intent on the Play Store host.
        screen.playStoreButton.performClick();
        Intent store = nextStarted(screen);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("play.google.com", store.getData().getHost());

        // The gallery button only reports that the picture is already saved.
        screen.findViewById(R.id.gallery).performClick();
        assertEquals("Image Saved To Gallery", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksBeforeLeavingEachScreen() throws Exception {
        FrameseffectActivity frames = startFrames();
        frames.borderTab.performClick();
        assertEquals(View.VISIBLE, frames.serverLayout.getVisibility());
        // With a server list open, back closes the list and asks nothing.
        frames.onBackPressed();
        assertEquals(View.GONE, frames.serverLayout.getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // frames is reused with its list now closed, so its back press asks like the other two.
        Activity[] screens = {frames, startFilters(), startFinal()};
        for (Activity screen : screens) {
            screen.onBackPressed();
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(ask.isShowing());
            assertFalse(screen.isFinishing());
            // The screen finishes only after the positive answer, once idle() runs the click.
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void offlineTabsAskForInternetAndSavesSkipThePause() {
        FrameseffectActivity frames = startFrames();
        // No active network makes the screens' connectivity check fail.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Offline, a tab only toasts and never opens the server list.
        frames.spaceTab.performClick();
        assertEquals("please enable internet", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, frames.serverLayout.getVisibility());

        // Offline saves start FinalView at once, with no dialog and no 3 s wait.
        frames.saveButton.performClick();
        assertEquals(FinalView.class.getName(), nextStarted(frames).getComponent().getClassName());
        FiltersActivity filters = startFilters();
        filters.saveLayout.performClick();
        assertEquals(FinalView.class.getName(), nextStarted(filters).getComponent().getClassName());
        assertTrue(frames.isFinishing() && filters.isFinishing());
    }

    @Test
    public void framesSaveBitmapKeepsNamesInsideTheFolder() {
        FrameseffectActivity screen = startFrames();
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // saveBitmap(name, bitmap, folder) writes .Movieeffects/<folder>/<name>.png; a name with
        // "../" must not produce a file one level up, while a plain name lands in the folder.
        screen.saveBitmap("../escaped", bitmap, "borders");
        screen.saveBitmap("kept", bitmap, "borders");
        assertFalse(external(".Movieeffects/escaped.png").exists());
        assertTrue(external(".Movieeffects/borders/kept.png").exists());
    }
}
