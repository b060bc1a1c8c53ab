/*
 * Robolectric tests that drive the home screen and the screens it starts by clicking its views and
 * answering the intents it starts, then checking the next started intent, toasts and dialogs. Work
 * the app does off the main thread, such as list fetches, gallery reads and video encoding, is
 * awaited with Screens.waitFor, which keeps running the main looper until a condition holds.
 * Several activity classes keep static fields that outlive a test, so clearStatics resets them
 * after each one. Every test opens home through startHome, so the start-up permission request is
 * never mistaken for a screen the test opened.
 */
package com.telrania.movieEffects;

import static com.telrania.movieEffects.Screens.galleryHas;
import static com.telrania.movieEffects.Screens.pickImages;
import static com.telrania.movieEffects.Screens.texts;
import static com.telrania.movieEffects.Screens.views;
import static com.telrania.movieEffects.Screens.waitFor;
import static com.telrania.movieEffects.Screens.writePng;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.telrania.movieEffects.activities.FreeCropActivity;

import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

/**
 * The home screen and the screens it opens (photo preview, video, video share), started as the
 * app starts them, with the server stand-in up.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Store page prefix. A tapped app must open this followed by its package name, and the
     * comparison is of parsed Uris, so the whole link has to match.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    /**
     * JUnit needs rule fields to be public; BackendRule is applied around every test here.
     */
    @Rule
    public BackendRule backend = new BackendRule();
    /**
     * Holds the photos and other files the tests write. JUnit deletes it after each test, so paths
     * from one test never reach the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearStatics() {
        // These statics keep their values from one test to the next, so without this a test that
        // leaves videoReady true would make a later share screen play the old outputPath instead
        // of its intent's video.
        Main_Activity.resetModes();
        Main_Activity.videoReady = false;
        Main_Activity.outputPath = null;
        Preview_Activity.imagePath = null;
        FiltersActivity.sourceBitmap = null;
        FrameseffectActivity.sourceBitmap = null;
    }

    @Test
    public void homeOpensWithAnimationsPermissionsAndMoreAppsList() throws Exception {
        Main_Activity home = startHome();
        // assertSame checks identity: all five buttons must run the one shared scaleAnim object,
        // not five copies.
        for (ImageView button : new ImageView[]{home.startBtn, home.videoBtn, home.editBtn, home.effectBtn, home.promoBtn}) {
            assertSame(home.scaleAnim, button.getAnimation());
        }
        // The slide has run once during start-up; it runs again five seconds after each end.
        assertTrue(home.slideAnim.hasEnded());
        // Advancing the paused main looper by five seconds of test time runs the scheduled
        // restart, and a later start time proves the slide was started again.
        long firstRun = home.slideAnim.getStartTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(home.slideAnim.getStartTime() > firstRun);
        // startHome cleared the started activities, but the shadow records the permission request
        // apart from them, so it can still be read here. All of home.permissions must be asked for
        // in one request, in the same order.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Arrays.asList(home.permissions), Arrays.asList(asked.requestedPermissions));

        // The list fills after a fetch on another thread, so the rows are awaited before they are
        // read; texts returns them in layout order.
        waitFor(() -> texts(home.promoRecycler, R.id.apptext).size() == 2);
        assertEquals(Arrays.asList("Alpha Cam", "Beta Paint"), texts(home.promoRecycler, R.id.apptext));
        View row = views(home.promoRecycler, R.id.apptext).get(1);
        // The click listener sits on an ancestor of the text view, not on the text itself, so this
        // climbs parents until one has a listener; a row with no listener anywhere would make this
        // loop fail instead of finding one.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The second row, Beta Paint, must open STORE plus com.example.beta.
        assertEquals(Uri.parse(STORE + "com.example.beta"), shadowOf(home).getNextStartedActivity().getData());
    }

    @Test
    public void promoButtonRotatesServerListAndOpensShownApp() throws Exception {
        Main_Activity home = startHome();
        waitFor(() -> home.promoApps.size() == 3);
        // Kept for the next start; the empty cache of a first run did not stop the fetch.
        assertEquals(3, new JsonCache().load("playstoreitems", home).getJSONArray("promoAds2").length());

        // The rotation is scheduled and keeps itself going; each turn shows the next app, and a
        // tap opens the one shown. (Turns are run here one by one: the sliding text's frames move
        // the test clock by whole seconds.)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(home.handler.hasCallbacks(home.promoRotator));
        String[] apps = {"com.example.promo.one", "com.example.promo.two", "com.example.promo.three"};
        home.promoBtn.performClick();
        // Which app shows first is left open by the test, so the first click finds its index from
        // the id query parameter of the link it opened; indexOf gives -1 if the link names none of
        // the three, which would break the modulo below.
        int shown = Arrays.asList(apps).indexOf(shadowOf(home).getNextStartedActivity().getData().getQueryParameter("id"));
        for (int i = 1; i <= 3; i++) {
            home.promoRotator.run();
            home.promoBtn.performClick();
            // Each run of promoRotator must move one step round the list: if app two showed first
            // (shown 1), the turns open three, one, then two again, as (1+1)%3=2, (1+2)%3=0 and
            // (1+3)%3=1.
            assertEquals(Uri.parse(STORE + apps[(shown + i) % 3]), shadowOf(home).getNextStartedActivity().getData());
        }

        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection, so the button must start nothing and show a
        // toast instead.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        home.promoBtn.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("please enable Internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void modeButtonsOpenPreviewWhosePickedPhotoGoesToTheModesScreen() throws Exception {
        // A 60 by 40 photo, narrower than the screen, so a source bitmap as wide as the display
        // shows the photo was scaled rather than kept at 60 pixels.
        String photo = photo("photo.png", 60, 40);
        Main_Activity home = startHome();
        int width = home.getResources().getDisplayMetrics().widthPixels;

        Intent started = pickAndGoOn(home, R.id.start, photo);
        assertEquals(FreeCropActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(photo, started.getStringExtra("path"));

        started = pickAndGoOn(home, R.id.editbtn, photo);
        assertEquals(FiltersActivity.class.getName(), started.getComponent().getClassName());
        // The filters screen gets the photo through a static Bitmap, whose width must equal the
        // display's.
        assertEquals(width, FiltersActivity.sourceBitmap.getWidth());

        started = pickAndGoOn(home, R.id.effectbtn, photo);
        assertEquals(FrameseffectActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(width, FrameseffectActivity.sourceBitmap.getWidth());
    }

    /** Opens the preview from a mode button, presses next once too early, picks the photo, presses next. */
    private static Intent pickAndGoOn(Main_Activity home, int button, String photo) {
        // The mode button must start the preview, which is then built from that very intent, so
        // whatever the button put into it reaches the preview.
        home.findViewById(button).performClick();
        Intent toPreview = shadowOf(home).getNextStartedActivity();
        assertEquals(Preview_Activity.class.getName(), toPreview.getComponent().getClassName());
        Preview_Activity preview = Robolectric.buildActivity(Preview_Activity.class, toPreview).setup().get();

        preview.findViewById(R.id.nextbtn).performClick();
        assertNull(shadowOf(preview).getNextStartedActivity());
        assertEquals("Please select an image", ShadowToast.getTextOfLatestToast());

        // Pick must open the image picker on external image content.
        preview.findViewById(R.id.pickbtn).performClick();
        Intent pick = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        Uri picked = Uri.parse("content://gallery.example/images/7");
        // The picker answers with a content uri; galleryHas makes the content resolver resolve it
        // to the photo file, so imagePath must come back as that file's path and the preview must
        // show an image.
        galleryHas(preview, picked, photo);
        shadowOf(preview).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(photo, Preview_Activity.imagePath);
        assertNotNull(((ImageView) preview.findViewById(R.id.previewimage)).getDrawable());

        preview.findViewById(R.id.nextbtn).performClick();
        // Returns whatever started next; a null here fails in the caller when it reads the
        // component.
        return shadowOf(preview).getNextStartedActivity();
    }

    @Test
    public void videoButtonTurnsPickedPhotosIntoMp4AndOpensShareScreen() throws Exception {
        Main_Activity home = startHome();
        // One portrait and one landscape photo, both written as PNG whatever their extension says.
        String tall = photo("tall.png", 60, 120), wide = photo("wide.jpg", 90, 30);

        // The video is built off the main thread, so the test waits until the share screen has
        // been started.
        pickImages(home, R.id.videobtn, tall, wide);
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(Sharevideo.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Main_Activity.videoReady);
        File video = new File(Main_Activity.outputPath);
        // The mp4 must be written to a Movie Effects folder at the top of external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Movie Effects"), video.getParentFile());
        try (SeekableByteChannel in = NIOUtils.readableChannel(video)) {
            // One frame per picked photo: two photos give two frames in the video track;
            // try-with-resources closes the channel.
            assertEquals(2, MP4Demuxer.createMP4Demuxer(in).getVideoTrack().getMeta().getTotalFrames());
        }

        // A single photo is below the two needed, and the toast is awaited because it may come
        // from background work.
        pickImages(home, R.id.videobtn, tall);
        waitFor(() -> "Atleast select 2 images for creating video".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(home).getNextStartedActivity());
        // The closed ad's way to the picker also starts from an empty selection.
        ReflectionHelpers.<com.google.android.gms.ads.InterstitialAd>getField(home, "interstitialAd").getAdListener().onAdClosed();
        // The empty selection shows that the single photo picked above did not carry over into the
        // new pick.
        assertTrue(home.selectedImages.isEmpty());
        assertNotNull(shadowOf(home).getNextStartedActivityForResult());

        // A text file among the photos must be turned away as unsupported.
        File text = folder.newFile("notes.txt");
        pickImages(home, R.id.videobtn, tall, text.getPath());
        assertEquals("Please select Supported Image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareScreenPlaysTheGivenVideoAndSendsIt() throws Exception {
        // Two empty files: only their paths matter, since the test reads the player's path and the
        // share intent, never the file contents.
        String fromHome = folder.newFile("home.mp4").getPath(), fromEditor = folder.newFile("editor.mp4").getPath();
        Main_Activity.outputPath = fromHome;
        // With videoReady true the screen must play Main_Activity.outputPath and be playing as
        // soon as setup returns.
        Main_Activity.videoReady = true;
        Sharevideo screen = Robolectric.buildActivity(Sharevideo.class).setup().get();
        VideoView player = screen.findViewById(R.id.videoview);
        assertEquals(fromHome, shadowOf(player).getVideoPath());
        assertTrue(player.isPlaying());

        // With videoReady false it must take the video from the videourl extra instead.
        Main_Activity.videoReady = false;
        Intent fromEditorIntent = new Intent().putExtra("videourl", fromEditor);
        screen = Robolectric.buildActivity(Sharevideo.class, fromEditorIntent).setup().get();
        assertEquals(fromEditor, shadowOf((VideoView) screen.findViewById(R.id.videoview)).getVideoPath());

        screen.findViewById(R.id.sharevideobtn).performClick();
        // Sharing must go through a chooser that wraps an ACTION_SEND of video/mp4, whose stream
        // is a content uri under the app's provider authority ending in the file's path.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.telrania.movieEffects.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith(fromEditor));
    }

    @Test
    public void backWithListShowsExitDialog() throws Exception {
        Main_Activity home = startHome();
        waitFor(() -> home.moreApps.size() == 2);

        // Back must show the exit dialog rather than finish; the dialog's own list fills later, so
        // it is awaited.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        waitFor(() -> texts(exit.findViewById(R.id.rv_exit), R.id.tv_exit).size() == 2);
        views(exit.findViewById(R.id.rv_exit), R.id.ll_exit).get(0).performClick();
        assertEquals(Uri.parse(STORE + "com.example.alpha"), shadowOf(home).getNextStartedActivity().getData());

        // Cancel must close the dialog and leave the activity running.
        exit.findViewById(R.id.bt_cancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        // A second back shows a fresh dialog, and its OK must finish the activity.
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        assertTrue(home.isFinishing());
    }

    /** Starts the launcher screen; the permission request it starts is dropped from the started list. */
    private static Main_Activity startHome() {
        // setup() takes the activity through create, start, resume and visible, so start-up
        // animations, requests and fetches have begun by the time this returns.
        Main_Activity home = Robolectric.buildActivity(Main_Activity.class).setup().get();
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    private String photo(String name, int width, int height) throws Exception {
        // An ARGB_8888 bitmap filled with one colour; it is written as PNG whatever the extension
        // in name says.
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xff3366cc);
        return writePng(folder.newFile(name), photo);
    }
}
