/*
 * Robolectric tests of EditImage_Activity. They cover the first trim and scale, the background
 * choice, the mirror strip, frame and sticker layers, the text tools, video creation, save and
 * back. Every test opens the editor through start(), which sets the static input bitmap first, and
 * relies on BackendRule for sticker categories and on TemporaryFolder for photo files. The editor
 * keeps its layers, current layer, alpha mode and index in statics, and FrameseffectActivity keeps
 * its source bitmap statically, so clearStatics resets them after every test to keep the tests
 * independent. Helpers from Screens drive touches, gallery results and waits.
 */
package com.telrania.movieEffects;

import static com.telrania.movieEffects.Screens.galleryHas;
import static com.telrania.movieEffects.Screens.idle;
import static com.telrania.movieEffects.Screens.pickImages;
import static com.telrania.movieEffects.Screens.pinch;
import static com.telrania.movieEffects.Screens.touch;
import static com.telrania.movieEffects.Screens.views;
import static com.telrania.movieEffects.Screens.waitFor;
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
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.TextSticker.StickerView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * The movie poster editor, opened as EraseCropActivity opens it: setInputBitmap with the cut-out,
 * then the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class EditImageTest {
    /**
     * Each test gets its own server, started before it and stopped after it.
     */
    @Rule
    public BackendRule backend = new BackendRule();
    /**
     * Photo files written here are deleted after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearStatics() {
        // These statics outlive the activity and would leak into the next test's editor unless
        // they are reset.
        EditImage_Activity.inputBitmap = null;
        EditImage_Activity.layers = null;
        EditImage_Activity.currentLayer = null;
        EditImage_Activity.alphaMode = 0;
        EditImage_Activity.layerIndex = 0;
        // Set by the save flow; cleared so a later test cannot see an earlier save.
        FrameseffectActivity.sourceBitmap = null;
    }

    /**
     * 350 x 280 PNG-like cut-out: opaque inside, transparent 20 px at the sides and 10 px at top and
     * bottom. readImageSize gives it its own size, so the decoded pixels reach the trim unscaled
     * (Robolectric's default graphics do not draw scaled bitmaps).
     */
    private static Bitmap cutout() {
        Bitmap bitmap = Bitmap.createBitmap(350, 280, Bitmap.Config.ARGB_8888);
        // Fills rows 10 to 269 and columns 20 to 329, an opaque block of 310 x 260.
        for (int y = 10; y < 270; y++) {
            for (int x = 20; x < 330; x++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        return bitmap;
    }

    /**
     * The bitmap must be set before the activity is built, because onCreate reads it and finishes
     * when it is null.
     */
    private static EditImage_Activity start() {
        EditImage_Activity.setInputBitmap(cutout());
        EditImage_Activity editor = Robolectric.buildActivity(EditImage_Activity.class).setup().get();
        // Runs the work the editor posted during setup.
        idle();
        return editor;
    }

    private static Bitmap bitmapOf(View image) {
        // The view must be an ImageView showing a BitmapDrawable; anything else throws
        // ClassCastException.
        return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
    }

    private String photo(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A solid colour gives a readable image of known size.
        bitmap.eraseColor(Color.BLUE);
        return writePng(folder.newFile(), bitmap);
    }

    @Test
    public void opensWithTheCutoutTrimmedAndScaled() {
        EditImage_Activity editor = start();
        // A landscape image is fitted to 350 px wide; trimming keeps the opaque columns 20 to 329
        // and rows 10 to 269, the last of each included.
        assertEquals(350, Main_Activity.reservedCountB);
        assertEquals(280, Main_Activity.reservedCountA);
        Bitmap shown = bitmapOf(editor.findViewById(R.id.ivML));
        // 310 = 330 - 20 and 260 = 270 - 10, so the trim crops exactly to the opaque block and its
        // first pixel is red.
        assertEquals(310, shown.getWidth());
        assertEquals(260, shown.getHeight());
        assertEquals(Color.RED, shown.getPixel(0, 0));
        assertEquals(5, editor.screenLayout.getChildCount());
        assertFalse(editor.isFinishing());

        // A null input is refused in onCreate with a toast and a finish.
        EditImage_Activity.setInputBitmap(null);
        EditImage_Activity empty = Robolectric.buildActivity(EditImage_Activity.class).setup().get();
        assertTrue(ShadowToast.showedToast("Please select image again"));
        assertTrue(empty.isFinishing());
    }

    @Test
    public void backgroundThumbnailsAndGalleryPick() throws Exception {
        EditImage_Activity editor = start();
        editor.findViewById(R.id.ivBackground).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.hsvBgBAr).getVisibility());
        editor.findViewById(R.id.ivThumbnail05).performClick();
        View background = editor.findViewById(R.id.ivBg);
        // getCreatedFromResId tells which drawable resource the background bitmap was decoded
        // from.
        assertEquals(R.drawable.bg05, shadowOf(bitmapOf(background)).getCreatedFromResId());
        // Only the chosen thumbnail shows its cover; the others stay hidden.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ivThumbnail05cover).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.ivThumbnail03cover).getVisibility());

        // The 120 x 80 landscape photo is picked first, then the 80 x 120 portrait one.
        for (String picked : new String[]{photo(120, 80), photo(80, 120)}) {
            editor.findViewById(R.id.ivThumbnailBg).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
            // Also takes the same start off the plain started-activity list so it cannot confuse
            // later checks.
            shadowOf(editor).getNextStartedActivity();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            Uri uri = Uri.parse("content://gallery.example/images/7");
            // Registers the Uri so the editor's query resolves it to this file path.
            galleryHas(editor, uri, picked);
            // Delivers the pick as if the gallery had returned it.
            shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        }
        // The landscape pick became the background, the portrait one was refused.
        assertEquals(120, bitmapOf(background).getWidth());
        assertEquals("Plz select Landscape Image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mirrorStripCapturesEachModeAndEntryZeroRestores() throws Exception {
        EditImage_Activity editor = start();
        View main = editor.findViewById(R.id.ivML);
        editor.findViewById(R.id.ivMirror).performClick();
        // Lets the strip's RecyclerView lay out so its cells exist.
        idle();
        Bitmap opened = bitmapOf(main);
        List<View> entries = views(editor.findViewById(R.id.rvMirror), R.id.ivMirrorThumb);
        // Sixteen entries, positions 0 to 15, each position being an effect mode.
        assertEquals(16, entries.size());

        // Preset so the test can show that choosing an entry resets alphaMode to 0 without adding
        // children.
        EditImage_Activity.alphaMode = 1;
        entries.get(1).performClick();
        assertEquals(5, editor.screenLayout.getChildCount());
        assertEquals(0, EditImage_Activity.alphaMode);
        for (int entry = 1; entry < entries.size(); entry++) {
            Bitmap before = bitmapOf(main);
            entries.get(entry).performClick();
            // Waits until the shown bitmap differs from the one shown before the tap.
            waitFor(() -> bitmapOf(main) != before);
            // The image shows exactly the editor's captured bitmap, the same object.
            assertSame(editor.capturedBitmap, bitmapOf(main));
        }

        entries.get(0).performClick();
        // Entry 0 brings back the very bitmap that was shown when the strip opened.
        assertSame(opened, bitmapOf(main));
    }

    @Test
    public void framesAddLayersThatTheAlphaBarAndTouchesSelect() {
        EditImage_Activity editor = start();
        editor.findViewById(R.id.ivFrames).performClick();
        int[] categories = {R.id.llAlien, R.id.llBlood, R.id.llZombie, R.id.llAnimals, R.id.llMovies};
        // Expected thumbnail counts, in the same order as the category ids above.
        int[] counts = {22, 26, 36, 17, 24};
        for (int i = 0; i < categories.length; i++) {
            editor.findViewById(categories[i]).performClick();
            // Every category opens the same frame dialog and changes the adapter's contents.
            assertTrue(editor.frameDialog.isShowing());
            assertEquals(counts[i], editor.frameAdapter.getItemCount());
        }
        idle();
        // Tapping a cell closes the dialog and adds a layer taken from the Movies list, the last
        // category opened.
        views(editor.frameRecycler, R.id.image_grid).get(0).performClick();
        assertFalse(editor.frameDialog.isShowing());
        ImageLayerView first = EditImage_Activity.layers.get(0);
        // A newly added layer is selected, so its remove control is shown.
        assertEquals(View.VISIBLE, first.removeView.getVisibility());
        SeekBar alpha = editor.findViewById(R.id.alpha);
        alpha.setProgress(100);
        // With a layer selected, the bar changes that layer's alpha while the main image stays at
        // full alpha 255.
        assertEquals(100, first.getalpha());
        assertEquals(255, ((ImageView) editor.findViewById(R.id.ivML)).getImageAlpha());

        editor.findViewById(R.id.llBlood).performClick();
        idle();
        // Position 1 of the Blood list becomes the second layer.
        views(editor.frameRecycler, R.id.image_grid).get(1).performClick();
        ImageLayerView second = EditImage_Activity.layers.get(1);
        // Adding a layer deselects the previous one, and the bar jumps to the new layer's alpha of
        // 255.
        assertEquals(View.GONE, first.removeView.getVisibility());
        assertEquals(255, alpha.getProgress());

        // A touch selects the first layer; one finger drags it, two scale it.
        touch(first, MotionEvent.ACTION_DOWN, 0, 40, 40);
        touch(first, MotionEvent.ACTION_MOVE, 20, 70, 60);
        touch(first, MotionEvent.ACTION_UP, 50, 70, 60);
        // The drag from (40, 40) to (70, 60) moves the layer by 30 and 20.
        assertEquals(30f, first.getTranslationX(), 0);
        assertEquals(20f, first.getTranslationY(), 0);
        pinch(first, 50, 40, 20, 40);
        // The pinch doubles the layer's scale, checked within 0.01.
        assertEquals(2f, first.getScaleX(), 0.01f);
        assertSame(first, EditImage_Activity.currentLayer);
        assertEquals(View.VISIBLE, first.removeView.getVisibility());
        assertEquals(View.GONE, second.removeView.getVisibility());
        // The bar shows the selected layer's own alpha again: the 100 set earlier.
        assertEquals(100, alpha.getProgress());

        // Removing shifts the second layer to index 0 and leaves one view in the sticker frame.
        first.removeView.performClick();
        assertEquals(1, EditImage_Activity.layers.size());
        assertSame(second, EditImage_Activity.layers.get(0));
        assertEquals(1, editor.stickerFrame.getChildCount());

        // The next editor's alpha bar starts on its own picture, not on a layer left behind.
        EditImage_Activity next = start();
        ((SeekBar) next.findViewById(R.id.alpha)).setProgress(60);
        // With no layer selected, the bar value of 60 becomes the main image's alpha of 60.
        assertEquals(60, ((ImageView) next.findViewById(R.id.ivML)).getImageAlpha());
    }

    @Test
    public void stickerTabShowsServerCategoriesThenTheirStickers() throws Exception {
        EditImage_Activity editor = start();
        // Two categories arrive from the server in the background before the tab is opened.
        waitFor(() -> editor.layerItems.size() == 2);
        editor.findViewById(R.id.ivSticker).performClick();
        idle();
        assertEquals("Heroes", ((TextView) views(editor.frameRecycler, R.id.image_text).get(0)).getText());

        views(editor.frameRecycler, R.id.image_grid).get(0).performClick();
        // Waits for the sticker list to load and for the adapter to switch to viewType 6, its
        // sticker listing.
        waitFor(() -> editor.frameDialog.isShowing() && editor.frameAdapter.viewType == 6);
        assertEquals(3, editor.remoteItems.size());
        // A sticker's image field holds the full address exactly as the server sent it.
        assertEquals("http://cdn.example/stickers/heroes/mask.png", editor.remoteItems.get(0).image);
        idle();
        ImageView sticker = (ImageView) views(editor.frameRecycler, R.id.image_grid).get(0);
        // Waits until the downloaded image is on screen before tapping it.
        waitFor(() -> sticker.getDrawable() instanceof BitmapDrawable);
        sticker.performClick();
        // Each added sticker gives one layer and one child view.
        assertEquals(1, EditImage_Activity.layers.size());
        assertEquals(1, editor.stickerFrame.getChildCount());
    }

    @Test
    public void textToolsNeedATextAndStyleTheSelectedOne() {
        EditImage_Activity editor = start();
        // Every style tool, each tapped while no text exists.
        int[] tools = {R.id.ivBold, R.id.ivItalic, R.id.ivUnderline, R.id.ivFont, R.id.ivTextColor,
                R.id.ivTextSize, R.id.ivShadow, R.id.ivOpacity};
        for (int tool : tools) {
            // Reset so each tool's toast is checked on its own.
            ShadowToast.reset();
            editor.findViewById(tool).performClick();
            assertEquals("please add text ", ShadowToast.getTextOfLatestToast());
        }

        // Opening the text bar and adding a text creates the current sticker.
        editor.findViewById(R.id.ivText).performClick();
        editor.findViewById(R.id.ivAddText).performClick();
        StickerView stickers = editor.findViewById(R.id.mainStickerView);
        com.TextSticker.TextSticker text = stickers.getCurrentSticker();
        float x = stickers.getWidth() / 2f, y = stickers.getHeight() / 2f;
        // Two taps 100 ms apart at the centre open the edit dialog.
        for (long time : new long[]{0, 100}) {
            touch(stickers, MotionEvent.ACTION_DOWN, time, x, y);
            touch(stickers, MotionEvent.ACTION_UP, time + 10, x, y);
        }
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) edit.findViewById(R.id.dialogEditText)).setText("Zombies!");
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Zombies!", text.text);

        editor.findViewById(R.id.ivBold).performClick();
        editor.findViewById(R.id.ivItalic).performClick();
        editor.findViewById(R.id.ivUnderline).performClick();
        // Italic is applied as a text skew of -0.25.
        assertEquals(-0.25f, text.textPaint.getTextSkewX(), 0);
        assertTrue(text.textPaint.isUnderlineText());

        editor.findViewById(R.id.ivFont).performClick();
        ListView fonts = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        Typeface before = text.textPaint.getTypeface();
        // Choosing the first font replaces the typeface object.
        fonts.performItemClick(fonts, 0, 0);
        assertNotSame(before, text.textPaint.getTypeface());

        editor.findViewById(R.id.ivTextColor).performClick();
        // Accepting the colour picker without changes applies white.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.WHITE, text.textPaint.getColor());

        editor.findViewById(R.id.ivTextSize).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.llSizeSeekBarLayout).getVisibility());
        ((SeekBar) editor.findViewById(R.id.sbSize)).setProgress(36);
        ((SeekBar) editor.findViewById(R.id.sbShadow)).setProgress(40);
        ((SeekBar) editor.findViewById(R.id.sbOpacity)).setProgress(120);
        // The bars map their progress to paint values: size 36 to 100, shadow 40 to radius 5,
        // opacity 120 to alpha 100.
        assertEquals(100f, text.textPaint.getTextSize(), 0);
        assertEquals(5f, shadowOf(text.textPaint).getShadowRadius(), 0);
        assertEquals(100, text.textPaint.getAlpha());
    }

    @Test
    public void videoTabTurnsThePickedPhotosIntoAnMp4() throws Exception {
        EditImage_Activity editor = start();
        // Photos already at the 500 px fit, so their pixels reach the encoder unscaled.
        String one = photo(500, 400), two = photo(500, 400);
        // A single photo is refused because a video needs at least two.
        pickImages(editor, R.id.ivVideo, one);
        assertEquals("Plz Select Alteast 2 Images for video creation", ShadowToast.getTextOfLatestToast());
        // A selection with an unreadable photo is refused and leaves nothing for the next one.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // An empty file that fails to decode, now that invalid image data is no longer faked.
        String unreadable = folder.newFile("notes.png").getPath();
        pickImages(editor, R.id.ivVideo, one, unreadable);
        assertEquals("Unsupported Image", ShadowToast.getTextOfLatestToast());
        pickImages(editor, R.id.ivVideo, two, unreadable);
        // Only the readable photo of this refused pick remains; the photo from the first refused
        // pick was cleared.
        assertEquals(Arrays.asList(two), editor.videoFrames);
        pickImages(editor, R.id.ivVideo, one, two);
        // Encoding happens off the main thread, and the start of Sharevideo marks its end.
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(Sharevideo.class.getName(), share.getComponent().getClassName());
        // The extra names an mp4 file that has real content.
        assertTrue(new File(share.getStringExtra("videourl")).length() > 0);
    }

    @Test
    public void saveHandsTheDeselectedPictureOnAfterTheAdPause() {
        EditImage_Activity editor = start();
        editor.findViewById(R.id.llAlien).performClick();
        idle();
        views(editor.frameRecycler, R.id.image_grid).get(0).performClick();
        // Saving hides the tool bar and the layer's remove control before it captures the picture.
        editor.findViewById(R.id.ivSave).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.llMainBar).getVisibility());
        assertEquals(View.GONE, EditImage_Activity.layers.get(0).removeView.getVisibility());
        View main = editor.findViewById(R.id.llMain);
        // The captured bitmap has the same size as the main layout.
        assertEquals(main.getWidth(), FrameseffectActivity.sourceBitmap.getWidth());
        assertEquals(main.getHeight(), FrameseffectActivity.sourceBitmap.getHeight());
        assertTrue(editor.adDialog.isShowing());
        // Nothing is started while the ad dialog is showing.
        assertNull(shadowOf(editor).getNextStartedActivity());

        // Two seconds of main-looper time close the dialog, start the frame screen and finish the
        // editor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(editor.adDialog.isShowing());
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(FrameseffectActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void backAsksBeforeLeaving() {
        EditImage_Activity editor = start();
        // Back shows a confirmation instead of leaving at once.
        editor.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you really want to exit?", shadowOf(ask).getMessage());
        // The negative button closes the dialog and keeps the editor open.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(ask.isShowing());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        // The positive button finishes the editor.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(editor.isFinishing());
    }
}
