/*
 * Runs the photo-effect editor screen: it turns the static inputBitmap into a size-limited,
 * EXIF-rotated bitmap with its transparent border trimmed, then lets the user rebuild the main
 * image from arranged copies of it, add image layers and text stickers, change the background and
 * turn picked photos into a video. Effect modes lay copies of scaledBitmap out inside the hidden
 * screenLayout, and CaptureTask copies that layout's drawing cache into mainImageView. Sticker
 * grids come from local drawable arrays or from JSON fetched after a Parse lookup, and a tapped
 * cell becomes a new ImageLayerView in the static layers list. The save button snapshots
 * mainLayout for FrameseffectActivity, and many buttons go through an interstitial ad whose close
 * handler acts on adPlacement. State is shared through mutable fields, several of them static,
 * that the listeners and tasks read and write.
 */
package com.telrania.movieEffects;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TextSticker.BitmapStickerIcon;
import com.TextSticker.DeleteIconEvent;
import com.TextSticker.FlipHorizontallyEvent;
import com.TextSticker.FlipVerticallyEvent;
import com.TextSticker.FontProvider;
import com.TextSticker.FontsAdapter;
import com.TextSticker.StickerView;
import com.TextSticker.TextSticker;
import com.TextSticker.ZoomIconEvent;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.Utils;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.flask.colorpicker.builder.ColorWheelRendererBuilder;
import com.flask.colorpicker.builder.PositiveButtonListener;
import com.flask.colorpicker.renderer.ColorWheelRenderer;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;
import com.android.volley.toolbox.JsonObjectRequest;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.jcodec.common.io.FileChannelWrapper;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.Rational;

public class EditImage_Activity extends androidx.appcompat.app.AppCompatActivity implements OnLayerTouchListener, OnFrameSelectListener {

    /**
     * Static hand-off of the image to edit. setInputBitmap stores it before this screen is
     * created, and onCreate writes it to a file and decodes it again from there. When it is still
     * null at creation, the screen shows a toast and finishes.
     */
    public static Bitmap inputBitmap;
    /**
     * Path of the last video written by VideoCreateTask.createVideo: a new output<UUID>.mp4 in the
     * Movie Effects folder on external storage. onPostExecute passes it to Sharevideo as the
     * videourl extra.
     */
    public static String videoPath;
    /**
     * Image layers picked from the sticker grids, in stacking order. sendImage re-adds them to
     * stickerFrame in list order, so the last one draws on top. The list is static and is replaced
     * with an empty one in every onCreate. layerIndex and lastLayerIndex are positions in it.
     */
    public static ArrayList<ImageLayerView> layers;
    /**
     * alphaMode decides what the alpha seek bar changes: 0 means mainImageView, and any other
     * value means currentLayer. The callback given to each new layer sets it to 1, and
     * onFrameChanged and onCreate set it back to 0. onLayerSelected reads layerIndex as the
     * position of the touched layer.
     */
    public static int alphaMode = 0,layerIndex;
    /**
     * The layer the alpha seek bar edits when alphaMode is not 0. sendImage and onLayerSelected
     * set it.
     */
    public static ImageLayerView currentLayer;
    /**
     * Request code for the single-image gallery pick. onActivityResult acts on it only together
     * with RESULT_OK, and then sets a custom background.
     */
    private static int pickRequestCode = 1;
    /**
     * Holds the untrimmed decode from onCreate and is later replaced by the image returned for
     * request code 100. scaledBitmap is derived from it each time.
     */
    private static Bitmap erasedBitmap;

    /**
     * readExifRotation writes 0, 90, 180 or 270 here. onActivityResult reads it back after a
     * request 2000 pick and refuses the image when the value is 90.
     */
    private float exifRotation;
    /**
     * The effect mode that setupEffectLayout rebuilds after an image comes back with request code
     * 100.
     */
    private int effectIndex;
    /**
     * Degrees of rotation that loadScaledBitmap and decodeScaledFrame apply after scaling. Each
     * caller sets it from the EXIF data of the file it is about to decode, so it always belongs to
     * the last file read.
     */
    float rotation;
    /**
     * isLandscape and isPortrait are 0/1 flags that readImageSize resets and sets for each path.
     * imageWidth and imageHeight are the base size of every copy in the effect layouts; they are
     * set in onCreate and again after request code 100. Modes 3 and 6 copy them into cachedWidth
     * and cachedHeight.
     */
    int isLandscape = 0, isPortrait = 0, cachedHeight, cachedWidth, imageHeight, imageWidth;
    /**
     * Drawable sets behind the sticker grid. FrameGridAdapter modes 0 to 4 show ufoImages,
     * bloodImages, zombieImages, animalImages and explosionImages, in that order. A grid's item
     * count is its array length, so adding or removing an id here changes that grid with nothing
     * else to update.
     */
    int[] ufoImages = {
            R.drawable.ufo1, R.drawable.ufo2,
            R.drawable.ufo3, R.drawable.ufo4,
            R.drawable.ufo5, R.drawable.ufo6,
            R.drawable.ufo7, R.drawable.ufo8,
            R.drawable.ufo9, R.drawable.ufo10,
            R.drawable.alien1, R.drawable.alien2,
            R.drawable.alien3, R.drawable.alien4,
            R.drawable.alien5, R.drawable.alien6,
            R.drawable.alien7, R.drawable.alien8,
            R.drawable.alien9, R.drawable.alien10,
            R.drawable.alien11, R.drawable.alien12
    },
    bloodImages = {R.drawable.blood1, R.drawable.blood2, R.drawable.blood3,
            R.drawable.blood4, R.drawable.blood5, R.drawable.blood6,
            R.drawable.blood7, R.drawable.blood8, R.drawable.blood9,
            R.drawable.blood10, R.drawable.blood11, R.drawable.blood12,
            R.drawable.blood13, R.drawable.blood14, R.drawable.blood15,
            R.drawable.blood16, R.drawable.blood17, R.drawable.blood18,
            R.drawable.blood19, R.drawable.blood20, R.drawable.blood21,
            R.drawable.blood22, R.drawable.blood23, R.drawable.blood24,
            R.drawable.blood25, R.drawable.blood26
    },
    zombieImages = {
            R.drawable.zombie1, R.drawable.zombie2,
            R.drawable.zombie3, R.drawable.zombie4,
            R.drawable.zombie5, R.drawable.zombie6,
            R.drawable.zombie7, R.drawable.zombie8,
            R.drawable.zombie9, R.drawable.zombie10,
            R.drawable.zombie11, R.drawable.zombie12,
            R.drawable.zombie13, R.drawable.zombie15,
            R.drawable.zombie16, R.drawable.zombie17,
            R.drawable.zombie18, R.drawable.zombie19,
            R.drawable.zombie20, R.drawable.zombie21,
            R.drawable.zombie22, R.drawable.zombie23,
            R.drawable.zombie24, R.drawable.zombie25,
            R.drawable.zombie26, R.drawable.zombie27,
            R.drawable.zombie28, R.drawable.zombie29,
            R.drawable.zombie30, R.drawable.zombie31,
            R.drawable.zombie32, R.drawable.zombie33,
            R.drawable.zombie34, R.drawable.zombie35,
            R.drawable.zombie36, R.drawable.zombie37
    },
    animalImages = {
            R.drawable.animal1, R.drawable.animal2,
            R.drawable.animal3, R.drawable.animal4,
            R.drawable.animal5, R.drawable.animal6,
            R.drawable.animal7, R.drawable.animal8,
            R.drawable.animal9, R.drawable.animal10,
            R.drawable.animal11, R.drawable.animal12,
            R.drawable.animal13, R.drawable.animal14,
            R.drawable.animal15, R.drawable.animal16,
            R.drawable.animal17
    },
    explosionImages = {
            R.drawable.explosion1, R.drawable.explosion2,
            R.drawable.explosion3, R.drawable.explosion4,
            R.drawable.explosion5, R.drawable.explosion6,
            R.drawable.explosion7, R.drawable.explosion8,
            R.drawable.explosion9, R.drawable.explosion10,
            R.drawable.explosion11, R.drawable.explosion12,
            R.drawable.explosion13, R.drawable.explosion14,
            R.drawable.explosion15, R.drawable.explosion16,
            R.drawable.explosion17, R.drawable.explosion18,
            R.drawable.explosion19, R.drawable.explosion20,
            R.drawable.explosion21, R.drawable.explosion22,
            R.drawable.explosion23, R.drawable.explosion24
    };

    /**
     * Thumbnails for the mirror strip. onCreate copies them in this order into thumbnailIds and
     * hands that list to StickerAdapter.
     */
    int[] frameThumbImages = {R.drawable.nonerectangle, R.drawable.thum01,
            R.drawable.thum02, R.drawable.thum03, R.drawable.thum04,
            R.drawable.thum05, R.drawable.thum06, R.drawable.thum07,R.drawable.thum08,
            R.drawable.thum10, R.drawable.thum11,R.drawable.thum16,R.drawable.thum14,
            R.drawable.thum15,R.drawable.thum13,R.drawable.thum12,
    };
    /**
     * Background drawables. loadBackground indexes this array, so the ten thumbnail cases in
     * clicked use 0 to 9 and onCreate starts with index 2. It is an Integer array, hence the
     * intValue() calls.
     */
    Integer[] bgImages = {R.drawable.bg01, R.drawable.bg02, R.drawable.bg03,
            R.drawable.bg04, R.drawable.bg05, R.drawable.bg06, R.drawable.bg07,
            R.drawable.bg08, R.drawable.bg09, R.drawable.bg10
    };

    /**
     * A single dialog reused for every sticker grid. showFrameDialog gives it a new
     * FrameGridAdapter for the requested mode, and sendImage dismisses it after each pick.
     */
    Dialog frameDialog;
    RecyclerView frameRecycler, mirrorRecycler;
    /**
     * mainBar holds the main tabs. backgroundBar, frameBar, textBar, mirrorBar and the three text
     * seek-bar bars are the secondary panels that hideAllBars closes. alienBar to moviesBar are
     * the five category buttons.
     */
    LinearLayout frameBar, backgroundBar, mainLayout, mainBar, saveLayout,
            mirrorBar, textBar, alienBar, bloodBar, zombieBar, animalsBar,
            moviesBar,textSizeBar, textShadowBar, textOpacityBar;
    RelativeLayout screenLayout;
    /**
     * effectView1 to effectView9 are recreated by each effect mode and placed in screenLayout. The
     * thumb*CoverView views and bgCoverView mark the chosen background; each choice in clicked
     * makes exactly one of the eleven visible.
     */
    ImageView saveView, mirrorView, videoView, stickerView, textView,
            framesView, backgroundView, alienIconView, bloodIconView,
            zombieIconView, animalsIconView, moviesIconView, effectView1,
            effectView2, effectView3, effectView4, effectView5, effectView6,
            effectView7, effectView8, effectView9, thumbBgView, thumb01View,
            thumb02View, thumb03View, thumb04View, thumb05View, thumb06View,
            thumb07View, thumb08View, thumb09View, thumb10View, bgCoverView,
            thumb01CoverView, thumb02CoverView, thumb03CoverView,
            thumb04CoverView, thumb05CoverView, thumb06CoverView,
            thumb07CoverView, thumb08CoverView, thumb09CoverView,
            thumb10CoverView, backgroundImageView, mirrorBackView,
            frameBackView, hsvBackView, opacityBackView, shadowBackView,
            sizeBackView, textBackView, mainImageView,
            addTextView, boldView, italicView, underlineView, fontView,
            textColorView, textSizeView, shadowView, opacityView,
            sizeOkView, shadowOkView, opacityOkView;
    ImageButton hideButton;
    /**
     * Holds every text sticker. The text tools act only on its getCurrentSticker(), and only when
     * that is a TextSticker.
     */
    StickerView stickerView2;
    TextView saveLabel, mirrorLabel, videoLabel, stickerLabel, textLabel,
            framesLabel, backgroundLabel, alienLabel, bloodLabel, zombieLabel,
            animalsLabel, moviesLabel;
    ArrayList<String> videoFrames;
    /**
     * parseTask and videoTask are kept in fields so that onDestroy can cancel whichever is still
     * running.
     */
    ParseFetchTask parseTask;
    VideoCreateTask videoTask;
    /**
     * pickedPath is the file path from the last gallery pick and remoteFileUrl is the JSON URL
     * from the last Parse lookup. currentText and editedText hold a sticker's text before and
     * after the edit dialog.
     */
    String pickedPath, remoteFileUrl, currentText, editedText;
    StickerAdapter stickerAdapter;
    /**
     * capturedBitmap is the latest CaptureTask snapshot, shown as the main image. savedBitmap is
     * the main image stored when the mirror bar opens, which mode 0 restores. scaledBitmap is the
     * trimmed source copied into every effect layout.
     */
    Bitmap capturedBitmap, savedBitmap, scaledBitmap;
    /**
     * One interstitial serves every placement. onCreate requests the first ad, and the close
     * handler requests each one after that.
     */
    InterstitialAd adInterstitial;
    FrameGridAdapter frameAdapter;
    /**
     * thumbnailIds backs the mirror strip. layerItems holds the categories and remoteItems holds
     * one category's stickers; both are filled from JSON and read by FrameGridAdapter modes 5 and
     * 6.
     */
    ArrayList<Integer> thumbnailIds;
    ArrayList<Category> layerItems;
    ArrayList<Sticker> remoteItems;
    /**
     * alphaSeekBar changes the main image or currentLayer. The other three change the selected
     * text sticker's size, shadow and opacity while they are dragged.
     */
    SeekBar alphaSeekBar, sizeSeekBar, shadowSeekBar, opacitySeekBar;
    /**
     * A copy of the grid dialog's window attributes with full width and wrap-content height.
     * showFrameDialog applies it after every show().
     */
    WindowManager.LayoutParams dialogParams;
    AdDialog adDialog;
    /**
     * selectedColor and normalColor tint the chosen and unchosen icons and labels. lastLayerIndex
     * is the layer most recently selected through sendImage or onLayerSelected. textMode records
     * the text panel opened last: 1 for size, 2 for shadow, 3 for opacity.
     */
    int selectedColor, normalColor, effectCount,screenWidth,
            screenHeight, lastLayerIndex, unused = 0,videoLandscape,videoPortrait,
            videoWidth,videoHeight, textMode;
    /**
     * Container of the layer views. sendImage clears it and refills it from layers on every pick.
     */
    FrameLayout stickerFrame;
    LayerTouchHandler touchHandler;
    RecyclerView.LayoutManager gridLayoutManager;
    /**
     * A reused slot for the params of the view about to be added. Each copy gets a new params
     * object before addView, so earlier views keep their own margins.
     */
    RelativeLayout.LayoutParams layoutParams;
    /**
     * The video tab sets videoRequested. Every effect layout resets effectFlagA and effectFlagB to
     * false.
     */
    boolean videoRequested, effectFlagA, effectFlagB;
    /**
     * The last bitmap produced by loadScaledBitmap or decodeScaledFrame; each writes it just
     * before returning it.
     */
    Bitmap mFrameBitmap = null;
    String adPlacement = "ad";
    /**
     * Provides fontNames for the font dialog. onCreate builds it from the app resources.
     */
    private FontProvider fontHelper;
    private TextSticker currentSticker;
    private String logTag = "EditImage Activity";

    /**
     * Must run before this activity is created: onCreate reads inputBitmap once and closes the
     * screen when it is null.
     */
    public static void setInputBitmap(Bitmap mbitmap){
        inputBitmap = mbitmap;
    }

    /**
     * Returns a mutable copy. A null config falls back to ARGB_8888 so copy() always gets a config
     * to copy into. The save path uses it to hand FrameseffectActivity a bitmap of its own instead of
     * the view's drawing cache.
     */
    public static Bitmap copyBitmapMutable(Bitmap bitmap) {
        Bitmap.Config config = bitmap.getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        return bitmap.copy(config, true);
    }

    // Adds the picked image as a new selectable layer on top of the others
    private void sendImage(Bitmap bitmap) {
        alphaSeekBar.setVisibility(View.VISIBLE);
        // The lambda sets alphaMode to 1, so once it runs the alpha seek bar edits currentLayer
        // instead of the main image. The activity itself is passed in as the layer's
        // OnLayerTouchListener.
        layers.add(new ImageLayerView(this, () -> alphaMode = 1, this));
        layers.get(layers.size() - 1).setOnItemRemovedListener(new EditImage_Activity$35(this));
        layers.get(layers.size() - 1).setImageBitmap(bitmap);
        // The new layer becomes currentLayer before the seek bar is moved, so the bar shows that
        // layer's alpha.
        currentLayer = layers.get(layers.size() - 1);
        alphaSeekBar.setProgress(layers.get(layers.size() - 1).getalpha());
        // stickerFrame is emptied and refilled from layers so its child order always matches the
        // list. The newest layer, added last, draws above all the others.
        stickerFrame.removeAllViews();
        for (int i = 0; i < layers.size(); i++) {
            stickerFrame.addView(layers.get(i));
        }
        // Every layer is deselected and then only the new one is selected. lastLayerIndex records
        // it so that onLayerSelected can tell a new choice from a repeat touch.
        for (ImageLayerView layer : layers) {
            layer.deselect();
        }
        layers.get(layers.size() - 1).select();
        lastLayerIndex = layers.size() - 1;
        // The grid closes after each pick, so adding another image means opening a category again.
        frameDialog.dismiss();
    }

    /**
     * Fills remoteItems from a JSON object {imageUrl, stickers:[...]} (EditImage_Activity$39),
     * which then opens the grid in mode 6. Request errors are dropped without feedback. Repeated
     * calls append to the list and never replace it.
     */
    private void loadStickerItems(String url) {
        JsonObjectRequest request = new JsonObjectRequest(url,
                new EditImage_Activity$39(this), new EditImage_Activity$40(this));
        MyApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * Fills layerItems from a JSON object {imageUrl, categories:[...]} (EditImage_Activity$37).
     * FrameGridAdapter shows them with labels in mode 5.
     */
    private void loadCategoryItems(String url) {
        JsonObjectRequest request = new JsonObjectRequest(url,
                new EditImage_Activity$37(this), new EditImage_Activity$38(this));
        MyApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * Reads only the file's bounds and turns them into a target size stored in Main_Activity:
     * width in reservedCountB and height in reservedCountA, which loadScaledBitmap reads next.
     * Wider images fit a 350-pixel width and all others a 500-pixel height. Example: 4000 x 3000
     * has aspect 1.333, giving a 350 x 262 target with isLandscape 1; 3000 x 4000 gives 375 x 500
     * with isPortrait 1. A square image counts as portrait, at 500 x 500.
     */
    private void readImageSize(String imagePath) {

        // Both flags are cleared first, so after the call exactly one of them is 1.
        isLandscape = 0;
        isPortrait = 0;

        BitmapFactory.Options preferences = new BitmapFactory.Options();
        preferences.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, preferences);
        int imgWidth = preferences.outWidth, imgHeight = preferences.outHeight;
        float aspectRatio = (float) imgWidth / imgHeight;
        float width = 0, height = 0;
        if (aspectRatio > 1) {
            height = 350 / aspectRatio;
            width = 350;
            isLandscape = 1;
        } else {
            width = 500 * aspectRatio;
            height = 500;
            isPortrait = 1;
        }
        // The casts truncate, so 262.5 is stored as 262.
        Main_Activity.reservedCountB = (int) width;
        Main_Activity.reservedCountA = (int) height;

    }


    /**
     * Crops the area around the content by scanning inward from each edge, one getPixel call at a
     * time, until a column or row holds a pixel whose ARGB int is non-zero. Only pixels that are
     * entirely zero, transparent with zero colour channels, count as empty. The scans run left,
     * right, top and bottom, and each stops at its first hit, so a picture with content near every
     * edge finishes quickly while a mostly empty one is read nearly in full.
     */
    private static Bitmap trimBitmap(Bitmap bmp) {

        int imgHeight = bmp.getHeight();
        int imgWidth  = bmp.getWidth();

        //TRIM WIDTH - LEFT
        int startWidth = 0;
        left:
        for(int x = 0; x < imgWidth; x++) {
            // 0 doubles as "nothing found yet", so the outer loop keeps going until a scan stores
            // a non-zero index; the two start scans leave both loops at their first find, so
            // content in column or row 0 is kept. The other edges repeat the same pattern.
            if (startWidth == 0) {
                for (int y = 0; y < imgHeight; y++) {
                    if (bmp.getPixel(x, y) != 0) {
                        startWidth = x;
                        break left;
                    }
                }
            } else break;
        }

        //TRIM WIDTH - RIGHT
        int endWidth = 0;
        for(int x = imgWidth - 1; x >= 0; x--) {
            if (endWidth == 0) {
                for (int y = 0; y < imgHeight; y++) {
                    if (bmp.getPixel(x, y) != 0) {
                        endWidth = x;
                        break;
                    }
                }
            } else break;
        }

        //TRIM HEIGHT - TOP
        int startHeight = 0;
        top:
        for(int y = 0; y < imgHeight; y++) {
            if (startHeight == 0) {
                for (int x = 0; x < imgWidth; x++) {
                    if (bmp.getPixel(x, y) != 0) {
                        startHeight = y;
                        break top;
                    }
                }
            } else break;
        }

        //TRIM HEIGHT - BOTTOM
        int endHeight = 0;
        for(int y = imgHeight - 1; y >= 0; y--) {
            if (endHeight == 0) {
                for (int x = 0; x < imgWidth; x++) {
                    if (bmp.getPixel(x, y) != 0) {
                        endHeight = y;
                        break;
                    }
                }
            } else break;
        }

        // The crop starts at (startWidth, startHeight) and spans endWidth - startWidth + 1 by
        // endHeight - startHeight + 1 pixels, last column and row included. Example: content in
        // columns 20 to 319 and rows 10 to 249 gives a 300 x 240 crop at (20, 10). A bitmap with
        // no non-zero pixel leaves all four bounds at 0, so the crop is its top-left pixel, 1 x 1.
        return Bitmap.createBitmap(
                bmp,
                startWidth,
                startHeight,
                endWidth  - startWidth + 1,
                endHeight - startHeight + 1
        );
    }

    /**
     * Decodes imagePath close to the target from readImageSize, which must run first because the
     * target is read from Main_Activity.reservedCountB and reservedCountA. The first pass reads
     * the bounds only. The second decodes with a power-of-two inSampleSize, and a single
     * createBitmap then scales exactly to the target and rotates by rotation. It returns null only
     * when opening or reading the file throws IOException; the result is also stored in
     * mFrameBitmap.
     */
    private Bitmap loadScaledBitmap(String imagePath) {
        try {
            BitmapFactory.Options preferences = new BitmapFactory.Options();
            preferences.inJustDecodeBounds = true;
            try (FileInputStream boundsStream = new FileInputStream(imagePath)) {
                BitmapFactory.decodeStream(boundsStream, null, preferences);
            }
            int imgWidth = preferences.outWidth, imgHeight = preferences.outHeight;
            // The sample size doubles while half of the current width still exceeds the target
            // width. After any halving the decode therefore stays wider than the target, and a
            // file narrower than the target gets scale 1 and is enlarged by the matrix. Example:
            // 4000 x 3000 with a 350-pixel target halves three times to 500 x 375, giving scale 8.
            int scale = 1;
            int width = Main_Activity.reservedCountB, height = Main_Activity.reservedCountA;
            while (true) {
                if (imgWidth / 2 > width) {
                    imgWidth /= 2;
                    imgHeight /= 2;
                    scale *= 2;
                } else {
                    break;
                }
            }
            // The second pass decodes the pixels. ARGB_8888 keeps an alpha channel, so transparent
            // areas reach trimBitmap as zero pixels, and inScaled false keeps density scaling from
            // changing the size.
            preferences.inJustDecodeBounds = false;
            preferences.inDither = false;
            preferences.inSampleSize = scale;
            preferences.inScaled = false;
            preferences.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmapPreview;
            try (FileInputStream stream = new FileInputStream(imagePath)) {
                bitmapPreview = BitmapFactory.decodeStream(stream, null, preferences);
            }

            // The factors map the sampled size onto the target: 350 / 500 = 0.7 across and 262 /
            // 375 ≈ 0.699 down, giving 350 x 262. postRotate is applied after postScale, so a 90-
            // or 270-degree rotation turns that result into 262 x 350.
            Matrix matrix = new Matrix();
            float scaleWidth = ((float) width / imgWidth);
            float scaleHeight = ((float) height / imgHeight);
            matrix.postScale(scaleWidth, scaleHeight);
            matrix.postRotate(rotation);

            mFrameBitmap = Bitmap.createBitmap(bitmapPreview, 0, 0,
                    bitmapPreview.getWidth(), bitmapPreview.getHeight(),
                    matrix, true);
            return mFrameBitmap;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Maps the EXIF orientation tag to an angle for Matrix.postRotate. ROTATE_90, ROTATE_180 and
     * ROTATE_270 give 90, 180 and 270; every other value, including a missing tag, gives 0. The
     * angle is stored in exifRotation as well as returned, and an IOException while reading leaves
     * it at 0.
     */
    private float readExifRotation(String imagePath) {

        exifRotation = 0;
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
            );
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                exifRotation = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                exifRotation = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                exifRotation = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return exifRotation;
    }

    /**
     * Hides the tab bar only while it is visible. A secondary bar takes its place until a back
     * button calls showMainBar.
     */
    private void hideMainBar() {
        if (mainBar.getVisibility() == View.VISIBLE) {
            mainBar.setVisibility(View.GONE);
        }
    }

    /**
     * Brings the tab bar back only from GONE, so an INVISIBLE bar stays as it is. The alpha seek
     * bar is re-shown in every case.
     */
    private void showMainBar() {
        if (mainBar.getVisibility() == View.GONE) {
            mainBar.setVisibility(View.VISIBLE);
        }
        alphaSeekBar.setVisibility(View.VISIBLE);
    }

    /**
     * Loads bgImages[bgCode] into backgroundImageView through Picasso, and fit() resizes it to the
     * view's measured size. bgCode must be 0 to 9, otherwise the array access throws.
     */
    private void loadBackground(int bgCode){
        RequestCreator request = Picasso.with(getApplicationContext()).load(bgImages[bgCode].intValue());
        request.fit();
        request.into(backgroundImageView, null);
    }
    /**
     * A tap in the mirror strip: applies that effect mode and gives the alpha seek bar back to the
     * main image.
     */
    @Override
    public final void onFrameChanged(int frameCode) {
        // setProgress below calls the seek bar listener when the value changes, and that listener
        // writes to whatever alphaMode selects. alphaMode is reset first so the main image gets
        // its own alpha back and no layer is changed.
        setupEffectLayout(frameCode);
        alphaMode = 0;
        syncAlphaSeekBar();
    }

    /**
     * Click handler for the background strip. The plain background thumbnail opens the gallery
     * with pickRequestCode. Each numbered thumbnail loads the background one index lower in
     * bgImages, so ivThumbnail01 loads index 0 and ivThumbnail10 loads index 9. Every case shows
     * its own cover view and hides the ten others, which marks the current choice. Unknown ids do
     * nothing.
     */
    public void clicked(View v) {
        switch (v.getId()) {
            case R.id.ivThumbnailBg:
                Log.e("Background", "coming");
                bgCoverView.setVisibility(View.VISIBLE);
                thumb01CoverView.setVisibility(View.GONE);
                thumb02CoverView.setVisibility(View.GONE);
                thumb03CoverView.setVisibility(View.GONE);
                thumb04CoverView.setVisibility(View.GONE);
                thumb05CoverView.setVisibility(View.GONE);
                thumb06CoverView.setVisibility(View.GONE);
                thumb07CoverView.setVisibility(View.GONE);
                thumb08CoverView.setVisibility(View.GONE);
                thumb09CoverView.setVisibility(View.GONE);
                thumb10CoverView.setVisibility(View.GONE);
                // Unlike the bgCoverView listener in onCreate, this path opens the picker at once
                // without checking for a loaded interstitial.
                Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, pickRequestCode);
                break;
            case R.id.ivThumbnail01:
                Log.e("ivThumbnail01", "coming");
                bgCoverView.setVisibility(View.GONE);
                thumb01CoverView.setVisibility(View.VISIBLE);
                thumb02CoverView.setVisibility(View.GONE);
                thumb03CoverView.setVisibility(View.GONE);
                thumb04CoverView.setVisibility(View.GONE);
                thumb05CoverView.setVisibility(View.GONE);
                thumb06CoverView.setVisibility(View.GONE);
                thumb07CoverView.setVisibility(View.GONE);
                thumb08CoverView.setVisibility(View.GONE);
                thumb09CoverView.setVisibility(View.GONE);
                thumb10CoverView.setVisibility(View.GONE);
                loadBackground(0);
                break;
            case R.id.ivThumbnail02:
                bgCoverView.setVisibility(View.GONE);
                thumb01CoverView.setVisibility(View.GONE);
                thumb02CoverView.setVisibility(View.VISIBLE);
                thumb03CoverView.setVisibility(View.GONE);
                thumb04CoverView.setVisibility(View.GONE);
                thumb05CoverView.setVisibility(View.GONE);
                thumb06CoverView.setVisibility(View.GONE);
                thumb07CoverView.setVisibility(View.GONE);
                thumb08CoverView.setVisibility(View.GONE);
                thumb09CoverView.setVisibility(View.GONE);
                thumb10CoverView.setVisibility(View.GONE);
                loadBackground(1);
                break;
            case R.id.ivThumbnail03:
                bgCoverView.setVisibility(View.GONE);
                thumb01CoverView.setVisibility(View.GONE);
                thumb02CoverView.setVisibility(View.GONE);
                thumb03CoverView.setVisibility(View.VISIBLE);
                thumb04CoverView.setVisibility(View.GONE);
                thumb05CoverView.setVisibility(View.GONE);
                thumb06CoverView.setVisibility(View.GONE);
                thumb07CoverView.setVisibility(View.GONE);
                thumb08CoverView.setVisibility(View.GONE);
                thumb09CoverView.setVisibility(View.GONE);
                thumb10CoverView.setVisibility(View.GONE);
                loadBackground(2);
                break;
            case R.id.ivThumbnail04:
                bgCoverView.setVisibility(View.GONE);
                thumb01CoverView.setVisibility(View.GONE);
                thumb02CoverView.setVisibility(View.GONE);
                thumb03CoverView.setVisibility(View.GONE);
                thumb04CoverView.setVisibility(View.VISIBLE);
                thumb05CoverView.setVisibility(View.GONE);
                thumb06CoverView.setVisibility(View.GONE);
                thumb07CoverView.setVisibility(View.GONE);
                thumb08CoverView.setVisibility(View.GONE);
                thumb09CoverView.setVisibility(View.GONE);
                thumb10CoverView.setVisibility(View.GONE);
                loadBackground(3);
                break;
            case R.id.ivThumbnail05:
                bgCoverView.setVisibility(View.GONE);
                thumb01CoverView.setVisibility(View.GONE);
                thumb02CoverView.setVisibility(View.GONE);
                thumb03CoverView.setVisibility(View.GONE);
                thumb04CoverView.setVisibility(View.GONE);
                thumb05CoverView.setVisibility(View.VISIBLE);
                thumb06CoverView.setVisibility(View.GONE);
                thumb07CoverView.setVisibility(View.GONE);
                thumb08CoverView.setVisibility(View.GONE);
                thumb09CoverView.setVisibility(View.GONE);
                thumb10CoverView.setVisibility(View.GONE);
                loadBackground(4);
                break;
            case R.id.ivThumbnail06:
                bgCoverView.setVisibility(View.GONE);
                thumb01CoverView.setVisibility(View.GONE);
                thumb02CoverView.setVisibility(View.GONE);
                thumb03CoverView.setVisibility(View.GONE);
                thumb04CoverView.setVisibility(View.GONE);
                thumb05CoverView.setVisibility(View.GONE);
                thumb06CoverView.setVisibility(View.VISIBLE);
                thumb07CoverView.setVisibility(View.GONE);
                thumb08CoverView.setVisibility(View.GONE);
                thumb09CoverView.setVisibility(View.GONE);
                thumb10CoverView.setVisibility(View.GONE);
                loadBackground(5);
                break;
            case R.id.ivThumbnail07:
                bgCoverView.setVisibility(View.GONE);
                thumb01CoverView.setVisibility(View.GONE);
                thumb02CoverView.setVisibility(View.GONE);
                thumb03CoverView.setVisibility(View.GONE);
                thumb04CoverView.setVisibility(View.GONE);
                thumb05CoverView.setVisibility(View.GONE);
                thumb06CoverView.setVisibility(View.GONE);
                thumb07CoverView.setVisibility(View.VISIBLE);
                thumb08CoverView.setVisibility(View.GONE);
                thumb09CoverView.setVisibility(View.GONE);
                thumb10CoverView.setVisibility(View.GONE);
                loadBackground(6);
                break;
            case R.id.ivThumbnail08:
                bgCoverView.setVisibility(View.GONE);
                thumb01CoverView.setVisibility(View.GONE);
                thumb02CoverView.setVisibility(View.GONE);
                thumb03CoverView.setVisibility(View.GONE);
                thumb04CoverView.setVisibility(View.GONE);
                thumb05CoverView.setVisibility(View.GONE);
                thumb06CoverView.setVisibility(View.GONE);
                thumb07CoverView.setVisibility(View.GONE);
                thumb08CoverView.setVisibility(View.VISIBLE);
                thumb09CoverView.setVisibility(View.GONE);
                thumb10CoverView.setVisibility(View.GONE);
                loadBackground(7);
                break;
            case R.id.ivThumbnail09:
                bgCoverView.setVisibility(View.GONE);
                thumb01CoverView.setVisibility(View.GONE);
                thumb02CoverView.setVisibility(View.GONE);
                thumb03CoverView.setVisibility(View.GONE);
                thumb04CoverView.setVisibility(View.GONE);
                thumb05CoverView.setVisibility(View.GONE);
                thumb06CoverView.setVisibility(View.GONE);
                thumb07CoverView.setVisibility(View.GONE);
                thumb08CoverView.setVisibility(View.GONE);
                thumb09CoverView.setVisibility(View.VISIBLE);
                thumb10CoverView.setVisibility(View.GONE);
                loadBackground(8);
                break;
            case R.id.ivThumbnail10:
                bgCoverView.setVisibility(View.GONE);
                thumb01CoverView.setVisibility(View.GONE);
                thumb02CoverView.setVisibility(View.GONE);
                thumb03CoverView.setVisibility(View.GONE);
                thumb04CoverView.setVisibility(View.GONE);
                thumb05CoverView.setVisibility(View.GONE);
                thumb06CoverView.setVisibility(View.GONE);
                thumb07CoverView.setVisibility(View.GONE);
                thumb08CoverView.setVisibility(View.GONE);
                thumb09CoverView.setVisibility(View.GONE);
                thumb10CoverView.setVisibility(View.VISIBLE);
                loadBackground(9);
                break;
        default:
            break;

        }
    }

    /**
     * Shows the sticker grid for a mode: 0 to 4 for the local drawable sets, 5 for the remote
     * categories and 6 for one category's stickers. A new adapter is set each time, so cells never
     * carry over the previous mode. The window attributes are applied after show(), so the dialog
     * spans the full width and wraps its content height.
     */
    public final void showFrameDialog(int mode)
    {
        frameAdapter = new FrameGridAdapter(mode);
        frameRecycler.setAdapter(frameAdapter);
        frameAdapter.notifyDataSetChanged();
        frameDialog.show();
        if (frameDialog != null) {
                frameDialog.getWindow().setAttributes(dialogParams);
        }
    }

    /**
     * Resets the tint on all seven main tabs and their labels, then colours one of them: 0
     * background, 1 mirror, 2 video, 3 sticker, 4 text, 5 frames, 6 save. Any other number leaves
     * every tab unselected.
     */
    public final void highlightMainTab(int tabNo)
    {
        mirrorView.setColorFilter(normalColor);
        videoView.setColorFilter(normalColor);
        stickerView.setColorFilter(normalColor);
        textView.setColorFilter(normalColor);
        framesView.setColorFilter(normalColor);
        backgroundView.setColorFilter(normalColor);
        saveView.setColorFilter(normalColor);
        mirrorLabel.setTextColor(normalColor);
        videoLabel.setTextColor(normalColor);
        stickerLabel.setTextColor(normalColor);
        textLabel.setTextColor(normalColor);
        framesLabel.setTextColor(normalColor);
        backgroundLabel.setTextColor(normalColor);
        saveLabel.setTextColor(normalColor);
        switch (tabNo) {
            case 0:
                backgroundView.setColorFilter(selectedColor);
                backgroundLabel.setTextColor(selectedColor);
                break;
            case 1:
                mirrorView.setColorFilter(selectedColor);
                mirrorLabel.setTextColor(selectedColor);
                break;
            case 2:
                videoView.setColorFilter(selectedColor);
                videoLabel.setTextColor(selectedColor);
                break;
            case 3:
                stickerView.setColorFilter(selectedColor);
                stickerLabel.setTextColor(selectedColor);
                break;
            case 4:
                textView.setColorFilter(selectedColor);
                textLabel.setTextColor(selectedColor);
                break;
            case 5:
                framesView.setColorFilter(selectedColor);
                framesLabel.setTextColor(selectedColor);
                break;
            case 6:
                saveView.setColorFilter(selectedColor);
                saveLabel.setTextColor(selectedColor);
                break;
        default:
            break;

        }
    }

    /**
     * Same pattern for the five category buttons: 0 alien, 1 blood, 2 zombie, 3 animals, 4 movies.
     * onCreate and the frames tab pass -1 to clear them all.
     */
    public final void highlightCategory(int category)
    {
        alienIconView.setColorFilter(normalColor);
        bloodIconView.setColorFilter(normalColor);
        zombieIconView.setColorFilter(normalColor);
        animalsIconView.setColorFilter(normalColor);
        moviesIconView.setColorFilter(normalColor);
        alienLabel.setTextColor(normalColor);
        bloodLabel.setTextColor(normalColor);
        zombieLabel.setTextColor(normalColor);
        animalsLabel.setTextColor(normalColor);
        moviesLabel.setTextColor(normalColor);
        switch (category) {
            case 0:
                alienIconView.setColorFilter(selectedColor);
                alienLabel.setTextColor(selectedColor);
                break;
            case 1:
                bloodIconView.setColorFilter(selectedColor);
                bloodLabel.setTextColor(selectedColor);
                break;
            case 2:
                zombieIconView.setColorFilter(selectedColor);
                zombieLabel.setTextColor(selectedColor);
                break;
            case 3:
                animalsIconView.setColorFilter(selectedColor);
                animalsLabel.setTextColor(selectedColor);
                break;
            case 4:
                moviesIconView.setColorFilter(selectedColor);
                moviesLabel.setTextColor(selectedColor);
                break;
        default:
            break;

        }
    }

    /**
     * Looks up the "AppXML" row with a matching refCode and loads the JSON file it points to,
     * requesting only the jsonFile and jsonChangeTag fields. The query runs asynchronously. In the
     * callback, 201 fills layerItems with the categories through loadCategoryItems and any other
     * code, a category's id, fills remoteItems with its stickers through loadStickerItems.
     */
    public final void fetchRemoteConfig(final int refCode) {
        try {
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            List<String> fieldsToInclude = Arrays.asList("jsonFile",
                    "jsonChangeTag");
            query.selectKeys(fieldsToInclude);
            query.whereEqualTo("refCode", refCode);
            query.getFirstInBackground(new GetCallback<ParseObject>() {
                @Override
                public final void done(ParseObject parseObject, ParseException e) {
                    // Only a lookup that returns without a ParseException reaches the JSON load;
                    // any exception drops to the toast below.
                    if (e == null) {
                        try {
                            System.out.println("XML FILE:" + parseObject.get("jsonFile"));
                            System.out.println("changeTag:" + parseObject.get("jsonChangeTag"));
                            try {
                                // If reading jsonFile fails, the exception is swallowed and
                                // remoteFileUrl keeps its previous value, which is null on the
                                // first call.
                                ParseFile jsonFile = (ParseFile) parseObject
                                        .get("jsonFile");
                                remoteFileUrl = jsonFile.getUrl();
                            } catch (Exception exception) {
                            }
                            System.out.println("PARSEOBJECTURLLL" + remoteFileUrl);
                            // Without a connection at callback time nothing is loaded and no
                            // message is shown.
                            if (isNetworkAvailable()) {
                                if (refCode == 201) {
                                    loadCategoryItems(remoteFileUrl);
                                    return;
                                }
                                loadStickerItems(remoteFileUrl);
                            }
                        } catch (IllegalStateException ex) {
                        }
                        return;
                    }
                    Toast.makeText(EditImage_Activity.this, "Server error...",
                            Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // Any exception while the query is built or started is reported to the user as a lost
            // connection.
            Toast.makeText(EditImage_Activity.this, "No Internet Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles a touch on a layer whose position is already in the static layerIndex, which must be
     * a valid index into layers. When the layer differs from lastLayerIndex, every layer is
     * deselected and only this one is selected. A repeat touch skips that loop and only refreshes
     * currentLayer and the seek bar position.
     */
    @Override
    public final void onLayerSelected() {
        Log.e("Editmage", "OnTouch");
            if (lastLayerIndex != layerIndex) {
                for (ImageLayerView layer : layers) {
                    layer.deselect();
                }
                currentLayer = layers.get(layerIndex);
                alphaSeekBar.setProgress(currentLayer.getalpha());
                layers.get(layerIndex).select();
                lastLayerIndex = layerIndex;
            } else {
                currentLayer = layers.get(layerIndex);
                alphaSeekBar.setProgress(currentLayer.getalpha());
            }

    }

    /**
     * Rebuilds screenLayout for effect modes 0 to 15 and replaces the main image. Modes 1 to 15
     * clear screenLayout, create new effect views and add copies of scaledBitmap with sizes and
     * margins derived from imageWidth and imageHeight. They then queue a CaptureTask that copies
     * screenLayout's drawing cache into mainImageView. The views go in back to front, because a
     * RelativeLayout draws later children over earlier ones. Any other mode changes nothing.
     */
    public final void setupEffectLayout(int mode)
    {
        switch (mode) {
            case 0:
                // savedBitmap is set only when the mirror bar opens; until then mode 0 leaves the
                // main image as it is.
                if (savedBitmap != null) {
                    mainImageView.setImageBitmap(savedBitmap);
                }

                break;
            // Five copies fanned around a centre copy, which is added last at rotation 0 and so
            // lies on top. The rotations are 340, 350, 20, 10 and 0 degrees. With imageWidth 350
            // the left margins are 175, 263, 475, 437 and 350, and the third copy is 70 pixels
            // wider than the others.
            case 1:
                // Every view left by the previous mode is removed before the new ones are added,
                // so copies from two modes never mix.
                if (screenLayout.getParent() != null) {
                    screenLayout.removeAllViews();
                }
                effectView1 = new ImageView(EditImage_Activity.this);
                effectView2 = new ImageView(EditImage_Activity.this);
                effectView3 = new ImageView(EditImage_Activity.this);
                effectView4 = new ImageView(EditImage_Activity.this);
                effectView5 = new ImageView(EditImage_Activity.this);
                effectCount = 5;
                effectFlagA = false;
                effectFlagB = false;
                layoutParams = new RelativeLayout.LayoutParams(imageWidth,
                        imageHeight);
                layoutParams.leftMargin = imageWidth - imageWidth / 2;
                layoutParams.topMargin = 40;
                effectView1.setImageBitmap(scaledBitmap);
                effectView1.setRotation(340);
                screenLayout.addView(effectView1, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth,
                        imageHeight);
                layoutParams.leftMargin = imageWidth - imageWidth / 4;
                layoutParams.topMargin = 20;
                effectView2.setImageBitmap(scaledBitmap);
                effectView2.setRotation(350);
                screenLayout.addView(effectView2, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth + 70,
                        imageHeight);
                layoutParams.leftMargin = imageWidth + imageWidth / 2 - 50;
                layoutParams.topMargin = 40;
                effectView3.setImageBitmap(scaledBitmap);
                effectView3.setRotation(20);
                screenLayout.addView(effectView3, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth,
                        imageHeight);
                layoutParams.leftMargin = imageWidth + imageWidth / 4;
                layoutParams.topMargin = 20;
                effectView4.setImageBitmap(scaledBitmap);
                effectView4.setRotation(10);
                screenLayout.addView(effectView4, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth,
                        imageHeight);
                layoutParams.leftMargin = imageWidth;
                layoutParams.topMargin = 0;
                effectView5.setImageBitmap(scaledBitmap);
                effectView5.setRotation(0);
                screenLayout.addView(effectView5, layoutParams);
                // screenLayout is made visible while the capture is queued and hidden again right
                // away. CaptureTask does all its work in onPostExecute, which runs on the main
                // thread after setupEffectLayout has returned.
                if (screenLayout.getVisibility() == LinearLayout.INVISIBLE) {
                    screenLayout.setVisibility(LinearLayout.VISIBLE);
                }

                CaptureTask captureTask = new CaptureTask();
                captureTask.execute();
                screenLayout.setVisibility(LinearLayout.INVISIBLE);
                break;
            // Nine copies tilted 310, 325, 340, 350, 50, 35, 20, 10 and 0 degrees, in that adding
            // order, so the untilted copy at left margin imageWidth lies on top. The two copies
            // placed lowest, at top margin 180, are the widest, at imageWidth + 250 and imageWidth
            // + 120.
            case 2:
                if (screenLayout.getParent() != null) {
                    screenLayout.removeAllViews();
                }
                effectView1 = new ImageView(EditImage_Activity.this);
                effectView2 = new ImageView(EditImage_Activity.this);
                effectView3 = new ImageView(EditImage_Activity.this);
                effectView4 = new ImageView(EditImage_Activity.this);
                effectView5 = new ImageView(EditImage_Activity.this);
                effectView6 = new ImageView(EditImage_Activity.this);
                effectView7 = new ImageView(EditImage_Activity.this);
                effectView8 = new ImageView(EditImage_Activity.this);
                effectView9 = new ImageView(EditImage_Activity.this);
                effectCount = 9;
                effectFlagA = false;
                effectFlagB = false;
                layoutParams = new RelativeLayout.LayoutParams(imageWidth + 250,
                        imageHeight - imageHeight / 2 + 80);
                layoutParams.leftMargin = imageWidth - imageWidth / 2 - 150;
                layoutParams.topMargin = 180;
                effectView8.setImageBitmap(scaledBitmap);
                effectView8.setRotation(310);
                screenLayout.addView(effectView8, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth + 80,
                        imageHeight - 70);
                layoutParams.leftMargin = imageWidth - imageWidth / 2 - 60;
                layoutParams.topMargin = 110;
                effectView6.setImageBitmap(scaledBitmap);
                effectView6.setRotation(325);
                screenLayout.addView(effectView6, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth,
                        imageHeight - 40);
                layoutParams.leftMargin = imageWidth - imageWidth / 2;
                layoutParams.topMargin = 80;
                effectView1.setImageBitmap(scaledBitmap);
                effectView1.setRotation(340);
                screenLayout.addView(effectView1, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth,
                        imageHeight - 20);
                layoutParams.leftMargin = imageWidth - imageWidth / 4;
                layoutParams.topMargin = 40;
                effectView2.setImageBitmap(scaledBitmap);
                effectView2.setRotation(350);
                screenLayout.addView(effectView2, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth + 120,
                        imageHeight - imageHeight / 2 + 80);
                layoutParams.leftMargin = imageWidth + imageWidth / 2 - 20;
                layoutParams.topMargin = 180;
                effectView9.setImageBitmap(scaledBitmap);
                effectView9.setRotation(50);
                screenLayout.addView(effectView9, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth + 120,
                        imageHeight - 70);
                layoutParams.leftMargin = imageWidth + imageWidth / 2 - 50;
                layoutParams.topMargin = 110;
                effectView7.setImageBitmap(scaledBitmap);
                effectView7.setRotation(35);
                screenLayout.addView(effectView7, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth + 70,
                        imageHeight - 40);
                layoutParams.leftMargin = imageWidth + imageWidth / 2 - 50;
                layoutParams.topMargin = 80;
                effectView3.setImageBitmap(scaledBitmap);
                effectView3.setRotation(20);
                screenLayout.addView(effectView3, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth,
                        imageHeight - 20);
                layoutParams.leftMargin = imageWidth + imageWidth / 4;
                layoutParams.topMargin = 40;
                effectView4.setImageBitmap(scaledBitmap);
                effectView4.setRotation(10);
                screenLayout.addView(effectView4, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth,
                        imageHeight);
                layoutParams.leftMargin = imageWidth;
                layoutParams.topMargin = 0;
                effectView5.setImageBitmap(scaledBitmap);
                effectView5.setRotation(0);
                screenLayout.addView(effectView5, layoutParams);
                if (screenLayout.getVisibility() == LinearLayout.INVISIBLE) {
                    screenLayout.setVisibility(LinearLayout.VISIBLE);
                }

                CaptureTask captureTask2 = new CaptureTask();
                captureTask2.execute();
                screenLayout.setVisibility(LinearLayout.INVISIBLE);
                break;
            // Nine copies in a curve from right to left. The rotations fall from 80 to 0 degrees
            // in steps of 10 while the heights grow, and the last copy, untilted at left margin 0,
            // is full size. With imageWidth 350 the first copy's left margin is 3 x 350 - 180 =
            // 870.
            case 3:
                if (screenLayout.getParent() != null) {
                    screenLayout.removeAllViews();
                }
                effectView1 = new ImageView(EditImage_Activity.this);
                effectView2 = new ImageView(EditImage_Activity.this);
                effectView3 = new ImageView(EditImage_Activity.this);
                effectView4 = new ImageView(EditImage_Activity.this);
                effectView5 = new ImageView(EditImage_Activity.this);
                effectView6 = new ImageView(EditImage_Activity.this);
                effectView7 = new ImageView(EditImage_Activity.this);
                effectView8 = new ImageView(EditImage_Activity.this);
                effectView9 = new ImageView(EditImage_Activity.this);
                effectCount = 9;
                effectFlagA = false;
                effectFlagB = false;
                layoutParams = new RelativeLayout.LayoutParams(imageWidth + 200,
                        imageHeight - 240);
                layoutParams.leftMargin = imageWidth + imageWidth + imageWidth
                        - 180;
                layoutParams.topMargin = 100;
                effectView9.setImageBitmap(scaledBitmap);
                effectView9.setRotation(80);
                screenLayout.addView(effectView9, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth + 160,
                        imageHeight - 210);
                layoutParams.leftMargin = imageWidth + imageWidth + imageWidth
                        - 200;
                layoutParams.topMargin = 80;
                effectView8.setImageBitmap(scaledBitmap);
                effectView8.setRotation(70);
                screenLayout.addView(effectView8, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth + 120,
                        imageHeight - 180);
                layoutParams.leftMargin = imageWidth + imageWidth + imageWidth
                        - 240;
                layoutParams.topMargin = 70;
                effectView1.setImageBitmap(scaledBitmap);
                effectView1.setRotation(60);
                screenLayout.addView(effectView1, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth + 100,
                        imageHeight - 150);
                layoutParams.leftMargin = imageWidth + imageWidth
                        + imageWidth / 2 - 180;
                layoutParams.topMargin = 60;
                effectView2.setImageBitmap(scaledBitmap);
                effectView2.setRotation(50);
                screenLayout.addView(effectView2, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth + 80,
                        imageHeight - 130);
                layoutParams.leftMargin = imageWidth + imageWidth - 130;
                layoutParams.topMargin = 50;
                effectView3.setImageBitmap(scaledBitmap);
                effectView3.setRotation(40);
                screenLayout.addView(effectView3, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth + 60,
                        imageHeight - 120);
                layoutParams.leftMargin = imageWidth + imageWidth / 2 - 90;
                layoutParams.topMargin = 40;
                effectView4.setImageBitmap(scaledBitmap);
                effectView4.setRotation(30);
                screenLayout.addView(effectView4, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth + 40,
                        imageHeight - 80);
                layoutParams.leftMargin = imageWidth - 50;
                layoutParams.topMargin = 30;
                effectView5.setImageBitmap(scaledBitmap);
                effectView5.setRotation(20);
                screenLayout.addView(effectView5, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth + 20,
                        imageHeight - 40);
                layoutParams.leftMargin = imageWidth / 2 - 20;
                layoutParams.topMargin = 20;
                effectView6.setImageBitmap(scaledBitmap);
                effectView6.setRotation(10);
                screenLayout.addView(effectView6, layoutParams);
                cachedWidth = imageWidth;
                cachedHeight = imageHeight;
                layoutParams = new RelativeLayout.LayoutParams(imageWidth,
                        imageHeight);
                layoutParams.leftMargin = 0;
                layoutParams.topMargin = 10;
                effectView7.setImageBitmap(scaledBitmap);
                effectView7.setRotation(0);
                screenLayout.addView(effectView7, layoutParams);
                if (screenLayout.getVisibility() == LinearLayout.INVISIBLE) {
                    screenLayout.setVisibility(LinearLayout.VISIBLE);
                }

                CaptureTask captureTask3 = new CaptureTask();
                captureTask3.execute();
                screenLayout.setVisibility(LinearLayout.INVISIBLE);
                break;
            // Eight copies in four pairs. Each pair is two strips imageWidth x 5 wide, one tilted
            // 310 and one tilted 40 degrees. Pair heights are imageHeight / 2, / 3, / 4 and / 5,
            // and top margins fall from 500 to 190. The 40-degree strip's left margin is its
            // height minus 70, 40, 30 or 20; with imageHeight 262 the first pair's is 131 - 70 =
            // 61.
            case 4:
                if (screenLayout.getParent() != null) {
                    screenLayout.removeAllViews();
                }
                effectView1 = new ImageView(EditImage_Activity.this);
                effectView2 = new ImageView(EditImage_Activity.this);
                effectView3 = new ImageView(EditImage_Activity.this);
                effectView4 = new ImageView(EditImage_Activity.this);
                effectView5 = new ImageView(EditImage_Activity.this);
                effectView6 = new ImageView(EditImage_Activity.this);
                effectView7 = new ImageView(EditImage_Activity.this);
                effectView8 = new ImageView(EditImage_Activity.this);
                effectView9 = new ImageView(EditImage_Activity.this);
                effectCount = 8;
                effectFlagA = false;
                effectFlagB = false;
                layoutParams = new RelativeLayout.LayoutParams(imageWidth * 5,
                        imageHeight / 2);
                layoutParams.leftMargin = 0;
                layoutParams.topMargin = 500;
                effectView8.setImageBitmap(scaledBitmap);
                effectView8.setRotation(310);
                screenLayout.addView(effectView8, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth * 5,
                        imageHeight / 2);
                layoutParams.leftMargin = imageHeight / 2 - 70;
                layoutParams.topMargin = 480;
                effectView4.setImageBitmap(scaledBitmap);
                effectView4.setRotation(40);
                screenLayout.addView(effectView4, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth * 5,
                        imageHeight / 3);
                layoutParams.leftMargin = 0;
                layoutParams.topMargin = 400;
                effectView6.setImageBitmap(scaledBitmap);
                effectView6.setRotation(310);
                screenLayout.addView(effectView6, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth * 5,
                        imageHeight / 3);
                layoutParams.leftMargin = imageHeight / 3 - 40;
                layoutParams.topMargin = 390;
                effectView3.setImageBitmap(scaledBitmap);
                effectView3.setRotation(40);
                screenLayout.addView(effectView3, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth * 5,
                        imageHeight / 4);
                layoutParams.leftMargin = 0;
                layoutParams.topMargin = 300;
                effectView1.setImageBitmap(scaledBitmap);
                effectView1.setRotation(310);
                screenLayout.addView(effectView1, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth * 5,
                        imageHeight / 4);
                layoutParams.leftMargin = imageHeight / 4 - 30;
                layoutParams.topMargin = 290;
                effectView7.setImageBitmap(scaledBitmap);
                effectView7.setRotation(40);
                screenLayout.addView(effectView7, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth * 5,
                        imageHeight / 5);
                layoutParams.leftMargin = 0;
                layoutParams.topMargin = 200;
                effectView2.setImageBitmap(scaledBitmap);
                effectView2.setRotation(310);
                screenLayout.addView(effectView2, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth * 5,
                        imageHeight / 5);
                layoutParams.leftMargin = imageHeight / 5 - 20;
                layoutParams.topMargin = 190;
                effectView9.setImageBitmap(scaledBitmap);
                effectView9.setRotation(40);
                screenLayout.addView(effectView9, layoutParams);
                if (screenLayout.getVisibility() == LinearLayout.INVISIBLE) {
                    screenLayout.setVisibility(LinearLayout.VISIBLE);
                }

                CaptureTask captureTask4 = new CaptureTask();
                captureTask4.execute();
                screenLayout.setVisibility(LinearLayout.INVISIBLE);
                break;
            // Eight copies, each imageHeight x 2 wide and imageHeight / 2 tall, turned 0, 180, 90,
            // 270, 305, 45, 135 and 225 degrees around a shared area. With imageHeight 262 each
            // copy is 524 x 131, and the first sits at left 131, top 0.
            case 5:
                if (screenLayout.getParent() != null) {
                    screenLayout.removeAllViews();
                }
                effectView1 = new ImageView(EditImage_Activity.this);
                effectView2 = new ImageView(EditImage_Activity.this);
                effectView3 = new ImageView(EditImage_Activity.this);
                effectView4 = new ImageView(EditImage_Activity.this);
                effectView5 = new ImageView(EditImage_Activity.this);
                effectView6 = new ImageView(EditImage_Activity.this);
                effectView7 = new ImageView(EditImage_Activity.this);
                effectView8 = new ImageView(EditImage_Activity.this);
                effectCount = 8;
                effectFlagA = false;
                effectFlagB = false;
                layoutParams = new RelativeLayout.LayoutParams(
                        imageHeight * 2, imageHeight / 2);
                layoutParams.leftMargin = imageHeight / 2;
                layoutParams.topMargin = 0;
                effectView1.setImageBitmap(scaledBitmap);
                effectView1.setRotation(0);
                screenLayout.addView(effectView1, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(
                        imageHeight * 2, imageHeight / 2);
                layoutParams.leftMargin = imageHeight / 2;
                layoutParams.topMargin = imageHeight / 2 + 60;
                effectView2.setImageBitmap(scaledBitmap);
                effectView2.setRotation(180);
                screenLayout.addView(effectView2, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(
                        imageHeight * 2, imageHeight / 2);
                layoutParams.leftMargin = imageHeight - imageHeight / 4
                        + 40;
                layoutParams.topMargin = imageHeight / 4 + 30;
                effectView3.setImageBitmap(scaledBitmap);
                effectView3.setRotation(90);
                screenLayout.addView(effectView3, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(
                        imageHeight * 2, imageHeight / 2);
                layoutParams.leftMargin = imageHeight / 4 - 30;
                layoutParams.topMargin = imageHeight / 4 + 30;
                effectView4.setImageBitmap(scaledBitmap);
                effectView4.setRotation(270);
                screenLayout.addView(effectView4, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(
                        imageHeight * 2, imageHeight / 2);
                layoutParams.leftMargin = imageHeight / 4;
                layoutParams.topMargin = imageHeight / 16 + 30;
                effectView5.setImageBitmap(scaledBitmap);
                effectView5.setRotation(305);
                screenLayout.addView(effectView5, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(
                        imageHeight * 2, imageHeight / 2);
                layoutParams.leftMargin = imageHeight / 2 + imageHeight / 4;
                layoutParams.topMargin = imageHeight / 16 + 10;
                effectView6.setImageBitmap(scaledBitmap);
                effectView6.setRotation(45);
                screenLayout.addView(effectView6, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(
                        imageHeight * 2, imageHeight / 2);
                layoutParams.leftMargin = imageHeight / 2 + imageHeight / 4
                        - 5;
                layoutParams.topMargin = imageHeight / 2 + 20;
                effectView7.setImageBitmap(scaledBitmap);
                effectView7.setRotation(135);
                screenLayout.addView(effectView7, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(
                        imageHeight * 2, imageHeight / 2);
                layoutParams.leftMargin = imageHeight / 2 - imageHeight / 4
                        + 10;
                layoutParams.topMargin = imageHeight / 2 + 20;
                effectView8.setImageBitmap(scaledBitmap);
                effectView8.setRotation(225);
                screenLayout.addView(effectView8, layoutParams);
                if (screenLayout.getVisibility() == LinearLayout.INVISIBLE) {
                    screenLayout.setVisibility(LinearLayout.VISIBLE);
                }
                CaptureTask captureTask5 = new CaptureTask();
                captureTask5.execute();
                screenLayout.setVisibility(LinearLayout.INVISIBLE);
                break;
            // Four untilted full-size copies in a row, each starting about three quarters of
            // imageWidth after the one before. With imageWidth 350 the left margins are 350, 613,
            // 875 and 1137.
            case 6:
                if (screenLayout.getParent() != null) {
                    screenLayout.removeAllViews();
                }
                effectView1 = new ImageView(EditImage_Activity.this);
                effectView2 = new ImageView(EditImage_Activity.this);
                effectView3 = new ImageView(EditImage_Activity.this);
                effectView4 = new ImageView(EditImage_Activity.this);
                effectCount = 4;
                effectFlagA = false;
                effectFlagB = false;
                cachedWidth = imageWidth;
                cachedHeight = imageHeight;
                layoutParams = new RelativeLayout.LayoutParams(imageWidth,
                        imageHeight);
                layoutParams.leftMargin = imageWidth;
                layoutParams.topMargin = 0;
                effectView1.setImageBitmap(scaledBitmap);
                screenLayout.addView(effectView1, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth,
                        imageHeight);
                layoutParams.leftMargin = imageWidth * 2 - imageWidth / 4;
                layoutParams.topMargin = 0;
                effectView2.setImageBitmap(scaledBitmap);
                screenLayout.addView(effectView2, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth,
                        imageHeight);
                layoutParams.leftMargin = imageWidth * 3 - imageWidth / 2;
                layoutParams.topMargin = 0;
                effectView3.setImageBitmap(scaledBitmap);
                screenLayout.addView(effectView3, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth,
                        imageHeight);
                layoutParams.leftMargin = imageWidth * 4 - imageWidth
                        + imageWidth / 4;
                layoutParams.topMargin = 0;
                effectView4.setImageBitmap(scaledBitmap);
                screenLayout.addView(effectView4, layoutParams);
                if (screenLayout.getVisibility() == LinearLayout.INVISIBLE) {
                    screenLayout.setVisibility(LinearLayout.VISIBLE);
                }
                CaptureTask captureTask6 = new CaptureTask();
                captureTask6.execute();
                screenLayout.setVisibility(LinearLayout.INVISIBLE);
                break;
            // Four copies stepping down and to the left, tilted 310, 310, 330 and 5 degrees, each
            // 20 or 30 pixels taller than the last. With imageWidth 350 the left margins are 710,
            // 535, 360 and 185, and the top margins are 0, 50, 90 and 200.
            case 7:
                if (screenLayout.getParent() != null) {
                    screenLayout.removeAllViews();
                }
                effectView1 = new ImageView(EditImage_Activity.this);
                effectView2 = new ImageView(EditImage_Activity.this);
                effectView3 = new ImageView(EditImage_Activity.this);
                effectView4 = new ImageView(EditImage_Activity.this);
                effectCount = 4;
                effectFlagA = false;
                effectFlagB = false;
                layoutParams = new RelativeLayout.LayoutParams(imageWidth,
                        imageHeight + 30);
                layoutParams.leftMargin = imageWidth + 10 + imageWidth;
                layoutParams.topMargin = 0;
                effectView1.setImageBitmap(scaledBitmap);
                effectView1.setRotation(310);
                screenLayout.addView(effectView1, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth,
                        imageHeight + 50);
                layoutParams.leftMargin = imageWidth + 10 + imageWidth / 2;
                layoutParams.topMargin = 50;
                effectView2.setImageBitmap(scaledBitmap);
                effectView2.setRotation(310);
                screenLayout.addView(effectView2, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth,
                        imageHeight + 80);
                layoutParams.leftMargin = imageWidth + 10;
                layoutParams.topMargin = 90;
                effectView3.setImageBitmap(scaledBitmap);
                effectView3.setRotation(330);
                screenLayout.addView(effectView3, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth,
                        imageHeight + 100);
                layoutParams.leftMargin = imageWidth / 2 + 10;
                layoutParams.topMargin = 200;
                effectView4.setImageBitmap(scaledBitmap);
                effectView4.setRotation(5);
                screenLayout.addView(effectView4, layoutParams);
                if (screenLayout.getVisibility() == LinearLayout.INVISIBLE) {
                    screenLayout.setVisibility(LinearLayout.VISIBLE);
                }
                CaptureTask captureTask7 = new CaptureTask();
                captureTask7.execute();
                screenLayout.setVisibility(LinearLayout.INVISIBLE);
                break;
            // Five copies at roughly one to five times imageWidth across, added out of order. The
            // copy at 5 x imageWidth, 70 pixels wider, goes in third, and the copy at 3 x
            // imageWidth with top margin 0 goes in last, so it lies above its neighbours.
            case 8:
                if (screenLayout.getParent() != null) {
                    screenLayout.removeAllViews();
                }
                effectView1 = new ImageView(EditImage_Activity.this);
                effectView2 = new ImageView(EditImage_Activity.this);
                effectView3 = new ImageView(EditImage_Activity.this);
                effectView4 = new ImageView(EditImage_Activity.this);
                effectView5 = new ImageView(EditImage_Activity.this);
                effectCount = 5;
                effectFlagA = false;
                effectFlagB = false;
                layoutParams = new RelativeLayout.LayoutParams(imageWidth,
                        imageHeight);
                layoutParams.leftMargin = imageWidth;
                layoutParams.topMargin = 200;
                effectView1.setImageBitmap(scaledBitmap);
                effectView1.setRotation(330);
                screenLayout.addView(effectView1, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth,
                        imageHeight);
                layoutParams.leftMargin = imageWidth * 2;
                layoutParams.topMargin = 100;
                effectView2.setImageBitmap(scaledBitmap);
                effectView2.setRotation(340);
                screenLayout.addView(effectView2, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth + 70,
                        imageHeight);
                layoutParams.leftMargin = imageWidth * 5;
                layoutParams.topMargin = 100;
                effectView3.setImageBitmap(scaledBitmap);
                effectView3.setRotation(350);
                screenLayout.addView(effectView3, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth,
                        imageHeight);
                layoutParams.leftMargin = imageWidth * 4 + 10;
                layoutParams.topMargin = 40;
                effectView4.setImageBitmap(scaledBitmap);
                effectView4.setRotation(350);
                screenLayout.addView(effectView4, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth,
                        imageHeight);
                layoutParams.leftMargin = imageWidth * 3;
                layoutParams.topMargin = 0;
                effectView5.setImageBitmap(scaledBitmap);
                effectView5.setRotation(350);
                screenLayout.addView(effectView5, layoutParams);
                if (screenLayout.getVisibility() == LinearLayout.INVISIBLE) {
                    screenLayout.setVisibility(LinearLayout.VISIBLE);
                }
                CaptureTask captureTask8 = new CaptureTask();
                captureTask8.execute();
                screenLayout.setVisibility(LinearLayout.INVISIBLE);
                break;
            // Three copies side by side. The middle one is full size and tilted 10 degrees. The
            // outer two are 30 pixels smaller: the first is untilted and the third is tilted 20
            // degrees. Only effectView1 to effectView3 are added, although seven views are
            // created.
            case 9:
                if (screenLayout.getParent() != null) {
                    screenLayout.removeAllViews();
                }
                effectView1 = new ImageView(EditImage_Activity.this);
                effectView2 = new ImageView(EditImage_Activity.this);
                effectView3 = new ImageView(EditImage_Activity.this);
                effectView4 = new ImageView(EditImage_Activity.this);
                effectView5 = new ImageView(EditImage_Activity.this);
                effectView6 = new ImageView(EditImage_Activity.this);
                effectView7 = new ImageView(EditImage_Activity.this);
                effectCount = 3;
                effectFlagA = false;
                effectFlagB = false;
                layoutParams = new RelativeLayout.LayoutParams(imageWidth - 30,
                        imageHeight - 30);
                layoutParams.leftMargin = 70;
                layoutParams.topMargin = 200;
                effectView1.setImageBitmap(scaledBitmap);
                screenLayout.addView(effectView1, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth,
                        imageHeight);
                layoutParams.leftMargin = imageWidth + 70;
                layoutParams.topMargin = 100;
                effectView2.setImageBitmap(scaledBitmap);
                effectView2.setRotation(10);
                screenLayout.addView(effectView2, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth - 30,
                        imageHeight - 30);
                layoutParams.leftMargin = imageWidth + imageWidth + 70;
                layoutParams.topMargin = 200;
                effectView3.setImageBitmap(scaledBitmap);
                effectView3.setRotation(20);
                screenLayout.addView(effectView3, layoutParams);
                if (screenLayout.getVisibility() == LinearLayout.INVISIBLE) {
                    screenLayout.setVisibility(LinearLayout.VISIBLE);
                }
                CaptureTask captureTask9 = new CaptureTask();
                captureTask9.execute();
                screenLayout.setVisibility(LinearLayout.INVISIBLE);
                break;
            // Seven untilted full-size copies in overlapping rows. The middle ones go in first at
            // top margins 130 and 150, then the outer ones at 110 and 90, which are drawn over
            // them.
            case 10:
                if (screenLayout.getParent() != null) {
                    screenLayout.removeAllViews();
                }
                effectView1 = new ImageView(EditImage_Activity.this);
                effectView2 = new ImageView(EditImage_Activity.this);
                effectView3 = new ImageView(EditImage_Activity.this);
                effectView4 = new ImageView(EditImage_Activity.this);
                effectView5 = new ImageView(EditImage_Activity.this);
                effectView6 = new ImageView(EditImage_Activity.this);
                effectView7 = new ImageView(EditImage_Activity.this);
                effectView8 = new ImageView(EditImage_Activity.this);
                effectView9 = new ImageView(EditImage_Activity.this);
                effectCount = 7;
                effectFlagA = false;
                effectFlagB = false;
                layoutParams = new RelativeLayout.LayoutParams(imageWidth,
                        imageHeight);
                layoutParams.leftMargin = imageWidth - 40;
                layoutParams.topMargin = 130;
                effectView1.setImageBitmap(scaledBitmap);
                screenLayout.addView(effectView1, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth,
                        imageHeight);
                layoutParams.leftMargin = imageWidth * 2 - imageWidth / 4;
                layoutParams.topMargin = 130;
                effectView2.setImageBitmap(scaledBitmap);
                screenLayout.addView(effectView2, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth,
                        imageHeight);
                layoutParams.leftMargin = imageWidth + 50;
                layoutParams.topMargin = 150;
                effectView3.setImageBitmap(scaledBitmap);
                screenLayout.addView(effectView3, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth,
                        imageHeight);
                layoutParams.leftMargin = imageWidth / 3;
                layoutParams.topMargin = 110;
                effectView4.setImageBitmap(scaledBitmap);
                screenLayout.addView(effectView4, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth,
                        imageHeight);
                layoutParams.leftMargin = imageWidth + 40 + imageWidth;
                layoutParams.topMargin = 110;
                effectView5.setImageBitmap(scaledBitmap);
                screenLayout.addView(effectView5, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth - 4,
                        imageHeight);
                layoutParams.leftMargin = 0;
                layoutParams.topMargin = 90;
                effectView6.setImageBitmap(scaledBitmap);
                screenLayout.addView(effectView6, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth,
                        imageHeight);
                layoutParams.leftMargin = imageWidth + 120 + imageWidth;
                layoutParams.topMargin = 90;
                effectView7.setImageBitmap(scaledBitmap);
                screenLayout.addView(effectView7, layoutParams);
                if (screenLayout.getVisibility() == LinearLayout.INVISIBLE) {
                    screenLayout.setVisibility(LinearLayout.VISIBLE);
                }
                CaptureTask captureTask10 = new CaptureTask();
                captureTask10.execute();
                screenLayout.setVisibility(LinearLayout.INVISIBLE);
                break;
            // Mode 10's positions without effectView3, so six copies, with the outer copies shrunk
            // by 10 to 40 pixels.
            case 11:
                if (screenLayout.getParent() != null) {
                    screenLayout.removeAllViews();
                }
                effectView1 = new ImageView(EditImage_Activity.this);
                effectView2 = new ImageView(EditImage_Activity.this);
                effectView3 = new ImageView(EditImage_Activity.this);
                effectView4 = new ImageView(EditImage_Activity.this);
                effectView5 = new ImageView(EditImage_Activity.this);
                effectView6 = new ImageView(EditImage_Activity.this);
                effectView7 = new ImageView(EditImage_Activity.this);
                effectView8 = new ImageView(EditImage_Activity.this);
                effectView9 = new ImageView(EditImage_Activity.this);
                effectCount = 7;
                effectFlagA = false;
                effectFlagB = false;
                layoutParams = new RelativeLayout.LayoutParams(imageWidth,
                        imageHeight);
                layoutParams.leftMargin = imageWidth - 40;
                layoutParams.topMargin = 130;
                effectView1.setImageBitmap(scaledBitmap);
                screenLayout.addView(effectView1, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth,
                        imageHeight);
                layoutParams.leftMargin = imageWidth * 2 - imageWidth / 4;
                layoutParams.topMargin = 130;
                effectView2.setImageBitmap(scaledBitmap);
                screenLayout.addView(effectView2, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth - 10,
                        imageHeight - 20);
                layoutParams.leftMargin = imageWidth / 3;
                layoutParams.topMargin = 110;
                effectView4.setImageBitmap(scaledBitmap);
                screenLayout.addView(effectView4, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth - 20,
                        imageHeight - 20);
                layoutParams.leftMargin = imageWidth + 40 + imageWidth;
                layoutParams.topMargin = 110;
                effectView5.setImageBitmap(scaledBitmap);
                screenLayout.addView(effectView5, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth - 40,
                        imageHeight - 40);
                layoutParams.leftMargin = 0;
                layoutParams.topMargin = 90;
                effectView6.setImageBitmap(scaledBitmap);
                screenLayout.addView(effectView6, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth - 40,
                        imageHeight - 40);
                layoutParams.leftMargin = imageWidth + 120 + imageWidth;
                layoutParams.topMargin = 90;
                effectView7.setImageBitmap(scaledBitmap);
                screenLayout.addView(effectView7, layoutParams);
                if (screenLayout.getVisibility() == LinearLayout.INVISIBLE) {
                    screenLayout.setVisibility(LinearLayout.VISIBLE);
                }
                CaptureTask captureTask11 = new CaptureTask();
                captureTask11.execute();
                screenLayout.setVisibility(LinearLayout.INVISIBLE);
                break;
            // Four half-size copies at top margin 100, with left margins 0, imageWidth, 2 x
            // imageWidth and 3 x imageWidth. Three three-quarter-size copies sit lower, at top
            // margin 200. The fourth small copy is added after the larger ones, so it is the only
            // half-size copy drawn above them.
            case 12:
                if (screenLayout.getParent() != null) {
                    screenLayout.removeAllViews();
                }
                effectView1 = new ImageView(EditImage_Activity.this);
                effectView2 = new ImageView(EditImage_Activity.this);
                effectView3 = new ImageView(EditImage_Activity.this);
                effectView4 = new ImageView(EditImage_Activity.this);
                effectView5 = new ImageView(EditImage_Activity.this);
                effectView6 = new ImageView(EditImage_Activity.this);
                effectView7 = new ImageView(EditImage_Activity.this);
                effectCount = 7;
                effectFlagA = false;
                effectFlagB = false;
                layoutParams = new RelativeLayout.LayoutParams(imageWidth / 2,
                        imageHeight / 2);
                layoutParams.leftMargin = 0;
                layoutParams.topMargin = 100;
                effectView1.setImageBitmap(scaledBitmap);
                screenLayout.addView(effectView1, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth / 2,
                        imageHeight / 2);
                layoutParams.leftMargin = imageWidth / 2 + imageWidth / 2;
                layoutParams.topMargin = 100;
                effectView2.setImageBitmap(scaledBitmap);
                screenLayout.addView(effectView2, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth / 2,
                        imageHeight / 2);
                layoutParams.leftMargin = imageWidth / 2 + imageWidth / 2
                        + imageWidth / 2 + imageWidth / 2;
                layoutParams.topMargin = 100;
                effectView3.setImageBitmap(scaledBitmap);
                screenLayout.addView(effectView3, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth * 3 / 4,
                        imageHeight * 3 / 4);
                layoutParams.leftMargin = imageWidth / 2 - 30;
                layoutParams.topMargin = 200;
                effectView4.setImageBitmap(scaledBitmap);
                screenLayout.addView(effectView4, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth * 3 / 4,
                        imageHeight * 3 / 4);
                layoutParams.leftMargin = imageWidth / 2 + imageWidth / 2
                        + imageWidth / 2 - 30;
                layoutParams.topMargin = 200;
                effectView5.setImageBitmap(scaledBitmap);
                screenLayout.addView(effectView5, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth * 3 / 4,
                        imageHeight * 3 / 4);
                layoutParams.leftMargin = imageWidth / 2 + imageWidth / 2 - 30
                        + imageWidth + 110;
                layoutParams.topMargin = 200;
                effectView6.setImageBitmap(scaledBitmap);
                screenLayout.addView(effectView6, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth / 2,
                        imageHeight / 2);
                layoutParams.leftMargin = imageWidth / 2 + imageWidth / 2
                        + imageWidth / 2 + imageWidth / 2 + imageWidth;
                layoutParams.topMargin = 100;
                effectView7.setImageBitmap(scaledBitmap);
                screenLayout.addView(effectView7, layoutParams);
                if (screenLayout.getVisibility() == LinearLayout.INVISIBLE) {
                    screenLayout.setVisibility(LinearLayout.VISIBLE);
                }
                CaptureTask captureTask12 = new CaptureTask();
                captureTask12.execute();
                screenLayout.setVisibility(LinearLayout.INVISIBLE);
                break;
            // Mode 10's left margins with every copy at top margin 150, in a single band. The
            // sizes shrink outward from full imageWidth in the middle to imageWidth - 60 at the
            // ends.
            case 13:
                if (screenLayout.getParent() != null) {
                    screenLayout.removeAllViews();
                }
                effectView1 = new ImageView(EditImage_Activity.this);
                effectView2 = new ImageView(EditImage_Activity.this);
                effectView3 = new ImageView(EditImage_Activity.this);
                effectView4 = new ImageView(EditImage_Activity.this);
                effectView5 = new ImageView(EditImage_Activity.this);
                effectView6 = new ImageView(EditImage_Activity.this);
                effectView7 = new ImageView(EditImage_Activity.this);
                effectView8 = new ImageView(EditImage_Activity.this);
                effectView9 = new ImageView(EditImage_Activity.this);
                effectCount = 7;
                effectFlagA = false;
                effectFlagB = false;
                layoutParams = new RelativeLayout.LayoutParams(imageWidth - 20,
                        imageHeight - 20);
                layoutParams.leftMargin = imageWidth - 40;
                layoutParams.topMargin = 150;
                effectView1.setImageBitmap(scaledBitmap);
                screenLayout.addView(effectView1, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth - 20,
                        imageHeight - 20);
                layoutParams.leftMargin = imageWidth * 2 - imageWidth / 4;
                layoutParams.topMargin = 150;
                effectView2.setImageBitmap(scaledBitmap);
                screenLayout.addView(effectView2, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth,
                        imageHeight);
                layoutParams.leftMargin = imageWidth + 50;
                layoutParams.topMargin = 150;
                effectView3.setImageBitmap(scaledBitmap);
                screenLayout.addView(effectView3, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth - 40,
                        imageHeight - 40);
                layoutParams.leftMargin = imageWidth / 3;
                layoutParams.topMargin = 150;
                effectView4.setImageBitmap(scaledBitmap);
                screenLayout.addView(effectView4, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth - 40,
                        imageHeight - 40);
                layoutParams.leftMargin = imageWidth + 40 + imageWidth;
                layoutParams.topMargin = 150;
                effectView5.setImageBitmap(scaledBitmap);
                screenLayout.addView(effectView5, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth - 60,
                        imageHeight - 60);
                layoutParams.leftMargin = 0;
                layoutParams.topMargin = 150;
                effectView6.setImageBitmap(scaledBitmap);
                screenLayout.addView(effectView6, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth - 60,
                        imageHeight - 60);
                layoutParams.leftMargin = imageWidth + 120 + imageWidth;
                layoutParams.topMargin = 150;
                effectView7.setImageBitmap(scaledBitmap);
                screenLayout.addView(effectView7, layoutParams);
                if (screenLayout.getVisibility() == LinearLayout.INVISIBLE) {
                    screenLayout.setVisibility(LinearLayout.VISIBLE);
                }
                CaptureTask captureTask13 = new CaptureTask();
                captureTask13.execute();
                screenLayout.setVisibility(LinearLayout.INVISIBLE);
                break;
            // Five copies. Three are three-quarter size, at left margins 0, imageWidth and 2 x
            // imageWidth, with the outer two tilted 340 and 20 degrees. Two half-size untilted
            // copies at half and one and a half imageWidth are added last, at top margin 150.
            case 14:
                if (screenLayout.getParent() != null) {
                    screenLayout.removeAllViews();
                }
                effectView1 = new ImageView(EditImage_Activity.this);
                effectView2 = new ImageView(EditImage_Activity.this);
                effectView3 = new ImageView(EditImage_Activity.this);
                effectView4 = new ImageView(EditImage_Activity.this);
                effectView5 = new ImageView(EditImage_Activity.this);
                effectView6 = new ImageView(EditImage_Activity.this);
                effectView7 = new ImageView(EditImage_Activity.this);
                effectCount = 5;
                effectFlagA = false;
                effectFlagB = false;
                layoutParams = new RelativeLayout.LayoutParams(imageWidth * 3 / 4,
                        imageHeight * 3 / 4);
                layoutParams.leftMargin = 0;
                layoutParams.topMargin = 210;
                effectView1.setImageBitmap(scaledBitmap);
                effectView1.setRotation(340);
                screenLayout.addView(effectView1, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth * 3 / 4,
                        imageHeight * 3 / 4);
                layoutParams.leftMargin = imageWidth / 2 + imageWidth / 2;
                layoutParams.topMargin = 200;
                effectView2.setImageBitmap(scaledBitmap);
                screenLayout.addView(effectView2, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth * 3 / 4,
                        imageHeight * 3 / 4);
                layoutParams.leftMargin = imageWidth / 2 + imageWidth / 2
                        + imageWidth / 2 + imageWidth / 2;
                layoutParams.topMargin = 210;
                effectView3.setImageBitmap(scaledBitmap);
                effectView3.setRotation(20);
                screenLayout.addView(effectView3, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth / 2,
                        imageHeight / 2);
                layoutParams.leftMargin = imageWidth / 2;
                layoutParams.topMargin = 150;
                effectView4.setImageBitmap(scaledBitmap);
                screenLayout.addView(effectView4, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth / 2,
                        imageHeight / 2);
                layoutParams.leftMargin = imageWidth / 2 + imageWidth / 2
                        + imageWidth / 2;
                layoutParams.topMargin = 150;
                effectView5.setImageBitmap(scaledBitmap);
                screenLayout.addView(effectView5, layoutParams);
                if (screenLayout.getVisibility() == LinearLayout.INVISIBLE) {
                    screenLayout.setVisibility(LinearLayout.VISIBLE);
                }
                CaptureTask captureTask14 = new CaptureTask();
                captureTask14.execute();
                screenLayout.setVisibility(LinearLayout.INVISIBLE);
                break;
            // Six untilted copies, each shrunk by 10 to 150 pixels per side, spread at top margins
            // 80 and 100. The rightmost starts at 3 x imageWidth - 50.
            case 15:
                if (screenLayout.getParent() != null) {
                    screenLayout.removeAllViews();
                }
                effectView1 = new ImageView(EditImage_Activity.this);
                effectView2 = new ImageView(EditImage_Activity.this);
                effectView3 = new ImageView(EditImage_Activity.this);
                effectView4 = new ImageView(EditImage_Activity.this);
                effectView5 = new ImageView(EditImage_Activity.this);
                effectView6 = new ImageView(EditImage_Activity.this);
                effectView7 = new ImageView(EditImage_Activity.this);
                effectCount = 6;
                effectFlagA = false;
                effectFlagB = false;
                layoutParams = new RelativeLayout.LayoutParams(imageWidth - 150,
                        imageHeight - 150);
                layoutParams.leftMargin = 20;
                layoutParams.topMargin = 100;
                effectView1.setImageBitmap(scaledBitmap);
                screenLayout.addView(effectView1, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth - 10,
                        imageHeight - 10);
                layoutParams.leftMargin = imageWidth / 2 + imageWidth / 2;
                layoutParams.topMargin = 80;
                effectView2.setImageBitmap(scaledBitmap);
                screenLayout.addView(effectView2, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth - 80,
                        imageHeight - 80);
                layoutParams.leftMargin = imageWidth / 2 + imageWidth / 2
                        + imageWidth / 2 + imageWidth / 2 + 20;
                layoutParams.topMargin = 80;
                effectView3.setImageBitmap(scaledBitmap);
                screenLayout.addView(effectView3, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth - 80,
                        imageHeight - 80);
                layoutParams.leftMargin = imageWidth / 2 + 10;
                layoutParams.topMargin = 80;
                effectView4.setImageBitmap(scaledBitmap);
                screenLayout.addView(effectView4, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth - 150,
                        imageHeight - 150);
                layoutParams.leftMargin = imageWidth / 2 + imageWidth / 2
                        + imageWidth / 2 + 50;
                layoutParams.topMargin = 100;
                effectView5.setImageBitmap(scaledBitmap);
                screenLayout.addView(effectView5, layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(imageWidth - 100,
                        imageHeight - 100);
                layoutParams.leftMargin = imageWidth / 2 + imageWidth / 2
                        + imageWidth / 2 + imageWidth / 2 + imageWidth - 50;
                layoutParams.topMargin = 100;
                effectView6.setImageBitmap(scaledBitmap);
                screenLayout.addView(effectView6, layoutParams);
                if (screenLayout.getVisibility() == LinearLayout.INVISIBLE) {
                    screenLayout.setVisibility(LinearLayout.VISIBLE);
                }
                CaptureTask captureTask15 = new CaptureTask();
                captureTask15.execute();
                screenLayout.setVisibility(LinearLayout.INVISIBLE);
                break;
            default:
                break;

        }
    }

    /**
     * Moves the seek bar to the main image's current alpha. When the value changes, setProgress
     * also calls the bar's listener, so with alphaMode 0 that same alpha is written back to
     * mainImageView.
     */
    public final void syncAlphaSeekBar() {
        int alpha = mainImageView.getImageAlpha();
        alphaSeekBar.setProgress(alpha);
    }

    /**
     * Closes the seven secondary bars but leaves mainBar alone. Callers that need the tab bar
     * hidden call hideMainBar or set it to GONE themselves.
     */
    public final void hideAllBars() {
        backgroundBar.setVisibility(LinearLayout.GONE);
        frameBar.setVisibility(LinearLayout.GONE);
        textBar.setVisibility(LinearLayout.GONE);
        mirrorBar.setVisibility(LinearLayout.GONE);
        textSizeBar.setVisibility(LinearLayout.GONE);
        textShadowBar.setVisibility(LinearLayout.GONE);
        textOpacityBar.setVisibility(LinearLayout.GONE);
    }

    /**
     * True only when the system reports an active network that is connected. A missing
     * ConnectivityManager counts as offline. The check says nothing about whether a given server
     * can be reached.
     */
    final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        } else {
            activeNetworkInfo = null;
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * The checks below are separate ifs, not a chain, so one result is tested against every
     * branch. Only ImagePicker.shouldHandle and the gallery branch look at resultCode, so the
     * other branches also run after a cancelled pick.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode,
                                 final Intent data) {
        // Request 2000 carries an ImagePicker result, and its first image becomes the background.
        // The image is accepted only when readImageSize finds it wider than tall and its EXIF tag
        // is not ROTATE_90. Any exception, including null data or an empty list, is printed and
        // otherwise ignored.
        if(requestCode==2000) {
            try {

                ArrayList<Image> images = data.getParcelableArrayListExtra("images");
                String imagePath=images.get(0).getPath();
                rotation=readExifRotation(imagePath);
                readImageSize(imagePath);
                if (exifRotation!=90) {
                    if (EditImage_Activity.this.isLandscape == 1) {
                        EditImage_Activity.this.isLandscape = 0;
                        // loadScaledBitmap scales to the target that readImageSize has just stored
                        // and applies the rotation read above.
                        Bitmap bitmap = loadScaledBitmap(imagePath);
                        backgroundImageView.setImageBitmap(bitmap);
                    } else {
                        Toast.makeText(EditImage_Activity.this, "Plz Select the Landscape image ", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(EditImage_Activity.this, "Plz Select the Landscape image ", Toast.LENGTH_LONG).show();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }


        }
        // Request 100 returns an image through ErasedImageLoader under the erasedimage extra.
        // createScaledBitmap at the bitmap's own size leaves the dimensions unchanged. imageWidth
        // and imageHeight take that full size, without the three-quarter rule onCreate applies on
        // large screens, and then the current effect mode is rebuilt.
        if (requestCode == 100 && data != null) {
            erasedBitmap = ErasedImageLoader.loadBitmap(data.getStringExtra("erasedimage"),
                    "erasedimage");
            int width = erasedBitmap.getWidth();
            int height = erasedBitmap.getHeight();
            scaledBitmap = Bitmap.createScaledBitmap(erasedBitmap, width, height,
                    true);
            imageWidth = scaledBitmap.getWidth();
            imageHeight = scaledBitmap.getHeight();
            setupEffectLayout(effectIndex);
        }
        // Request 1001 closes this screen, whatever the result code.
        if (requestCode == 1001) {
            finish();
        }

        // When ImagePicker.shouldHandle accepts the result, the picked images become the frames of a
        // video. At least two images are required.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            try {
                ArrayList<Image> images = (ArrayList<Image>) ImagePicker.getImages(data);
                if (images.size() >= 2) {
                    try {
                        boolean flag = false;
                        // Each path is decoded in full once, only to check that it is a readable
                        // image. Valid paths are appended to videoFrames as they are checked; the
                        // list is emptied first, so paths left by a failed selection do not reach
                        // this one. A file that cannot be decoded makes decodeFile return null,
                        // and the resulting exception lands in the catch below with the same toast.
                        EditImage_Activity.this.videoFrames.clear();
                        for (Image pickedImage : images) {
                            String path = pickedImage.getPath();
                            Bitmap decoded = BitmapFactory.decodeFile(path);
                            if (decoded.getWidth() > 0 && decoded.getHeight() > 0) {
                                EditImage_Activity.this.videoFrames.add(path);
                            } else {
                                flag = true;
                                break;
                            }
                        }
                        Log.e("calling", "videoConverterTask.execute()");
                        if (flag == true) {
                            Toast.makeText(EditImage_Activity.this, "Unsupported Image", Toast.LENGTH_SHORT).show();
                        } else {
                            // A new task is created each time because an AsyncTask instance can
                            // run only once; this replaces the one stored by onCreate.
                            EditImage_Activity.this.videoTask = new EditImage_Activity.VideoCreateTask();
                            EditImage_Activity.this.videoTask.execute();
                        }
                    } catch (Exception ex) {
                        Toast.makeText(EditImage_Activity.this, "Unsupported Image", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(EditImage_Activity.this, "Plz Select Alteast 2 Images for video creation", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception localException) {
                // A failure while reading the picker result returns at once, so the gallery branch
                // below is skipped.
                return;
            }

        }

        // Single-image gallery pick from the background cover or the first background thumbnail;
        // the content Uri is turned into a file path through the
        // MediaStore DATA column.
        try {
            // Only RESULT_OK is acted on, so a cancelled pick leaves the background as it was.
            if (requestCode == pickRequestCode && resultCode == RESULT_OK) {
                if (data != null) {
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    assert cursor != null;
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    pickedPath = cursor.getString(columnIndex);
                    cursor.close();
                    // A path that cannot be decoded gives null, and the exception that follows
                    // drops to the catch below with its toast.
                    Bitmap bitmap = BitmapFactory.decodeFile(pickedPath);
                    // The check is width <= height, so square images are refused with the
                    // landscape toast too, and the background keeps its current image.
                    if (bitmap.getWidth() <= bitmap.getHeight()) {
                        Toast.makeText(getApplicationContext(), "Plz select Landscape Image", Toast.LENGTH_SHORT).show();
                    } else {
                        backgroundImageView.setImageBitmap(bitmap);
                    }
                }
            }
        } catch (Exception e) {
            Toast.makeText(EditImage_Activity.this, "Something went wrong plz try again ",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks before leaving. Because of setCancelable(false), the dialog closes only through its
     * buttons: Yes hides the mirror bar and finishes, No just closes the dialog.
     */
    @Override
    public void onBackPressed() {
        androidx.appcompat.app.AlertDialog.Builder alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(
                EditImage_Activity.this);
        alertBuilder.setTitle("Exit!");
        alertBuilder.setIcon(R.mipmap.ic_launcher);
        alertBuilder.setMessage("Do you really want to exit?").setCancelable(false).setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                        mirrorBar.setVisibility(LinearLayout.GONE);
                        finish();
                    }
                }).setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                        dialog.cancel();
                    }
                });
        androidx.appcompat.app.AlertDialog mAlertDialog = alertBuilder.create();
        mAlertDialog.show();
    }

    /**
     * Builds the editor: binds the views, sets up the sticker grid dialog, loads and trims the
     * input image, sizes the effect layouts, wires the ad, sticker and text controls, and starts
     * the remote category lookup. Everything runs inside one try, so any exception shows a toast
     * and finishes the screen, and a failure early on leaves the later listeners unset.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_editimage);
        try {
            mainLayout = (LinearLayout) findViewById(R.id.llMain);
            saveLayout = (LinearLayout) findViewById(R.id.llSave);
            mainLayout.invalidate();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            alphaSeekBar = (SeekBar) findViewById(R.id.alpha);
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
            thumbBgView = (ImageView) findViewById(R.id.ivThumbnailBg);
            thumb01View = (ImageView) findViewById(R.id.ivThumbnail01);
            thumb02View = (ImageView) findViewById(R.id.ivThumbnail02);
            thumb03View = (ImageView) findViewById(R.id.ivThumbnail03);
            thumb04View = (ImageView) findViewById(R.id.ivThumbnail04);
            thumb05View = (ImageView) findViewById(R.id.ivThumbnail05);
            thumb06View = (ImageView) findViewById(R.id.ivThumbnail06);
            thumb07View = (ImageView) findViewById(R.id.ivThumbnail07);
            thumb08View = (ImageView) findViewById(R.id.ivThumbnail08);
            thumb09View = (ImageView) findViewById(R.id.ivThumbnail09);
            thumb10View = (ImageView) findViewById(R.id.ivThumbnail10);

            bgCoverView = (ImageView) findViewById(R.id.ivThumbnailBgcover);
            thumb01CoverView = (ImageView) findViewById(R.id.ivThumbnail01cover);
            thumb02CoverView = (ImageView) findViewById(R.id.ivThumbnail02cover);
            thumb03CoverView = (ImageView) findViewById(R.id.ivThumbnail03cover);
            thumb04CoverView = (ImageView) findViewById(R.id.ivThumbnail04cover);
            thumb05CoverView = (ImageView) findViewById(R.id.ivThumbnail05cover);
            thumb06CoverView = (ImageView) findViewById(R.id.ivThumbnail06cover);
            thumb07CoverView = (ImageView) findViewById(R.id.ivThumbnail07cover);
            thumb08CoverView = (ImageView) findViewById(R.id.ivThumbnail08cover);
            thumb09CoverView = (ImageView) findViewById(R.id.ivThumbnail09cover);
            thumb10CoverView = (ImageView) findViewById(R.id.ivThumbnail10cover);
            saveView = (ImageView) findViewById(R.id.ivSave);
            mirrorView = (ImageView) findViewById(R.id.ivMirror);
            videoView = (ImageView) findViewById(R.id.ivVideo);
            stickerView = (ImageView) findViewById(R.id.ivSticker);
            textView = (ImageView) findViewById(R.id.ivText);
            framesView = (ImageView) findViewById(R.id.ivFrames);
            backgroundView = (ImageView) findViewById(R.id.ivBackground);
            mirrorLabel = (TextView) findViewById(R.id.tvMirror);
            videoLabel = (TextView) findViewById(R.id.tvVideo);
            stickerLabel = (TextView) findViewById(R.id.tvSticker);
            textLabel = (TextView) findViewById(R.id.tvText);
            framesLabel = (TextView) findViewById(R.id.tvFrames);
            backgroundLabel = (TextView) findViewById(R.id.tvBackground);
            saveLabel = (TextView) findViewById(R.id.tvSave);
            alienBar = (LinearLayout) findViewById(R.id.llAlien);
            bloodBar = (LinearLayout) findViewById(R.id.llBlood);
            zombieBar = (LinearLayout) findViewById(R.id.llZombie);
            animalsBar = (LinearLayout) findViewById(R.id.llAnimals);
            moviesBar = (LinearLayout) findViewById(R.id.llMovies);
            alienIconView = (ImageView) findViewById(R.id.ivAlien);
            bloodIconView = (ImageView) findViewById(R.id.ivBlood);
            zombieIconView = (ImageView) findViewById(R.id.ivZombie);
            animalsIconView = (ImageView) findViewById(R.id.ivAnimals);
            moviesIconView = (ImageView) findViewById(R.id.ivMovies);
            alienLabel = (TextView) findViewById(R.id.tvAlien);
            bloodLabel = (TextView) findViewById(R.id.tvBlood);
            zombieLabel = (TextView) findViewById(R.id.tvZombie);
            animalsLabel = (TextView) findViewById(R.id.tvAnimals);
            moviesLabel = (TextView) findViewById(R.id.tvMovies);
            mirrorRecycler = (RecyclerView) findViewById(R.id.rvMirror);
            LinearLayoutManager layoutManager = new LinearLayoutManager(
                    LinearLayoutManager.HORIZONTAL);
            mirrorRecycler.setLayoutManager(layoutManager);
            backgroundImageView = (ImageView) findViewById(R.id.ivBg);
            // The starting background is bgImages[2], the same drawable that ivThumbnail03 loads.
            RequestCreator bgRequest = Picasso.with(getApplicationContext()).load(bgImages[2].intValue());
            bgRequest.fit();
            bgRequest.into(backgroundImageView, null);
            layerItems = new ArrayList<Category>();
            remoteItems = new ArrayList<Sticker>();
            thumbnailIds = new ArrayList<Integer>();
            // The list is cleared right after it is created, so it holds exactly the
            // frameThumbImages ids, in order.
            thumbnailIds.clear();
            for (int i = 0; i < frameThumbImages.length; i++) {
                thumbnailIds.add(frameThumbImages[i]);
            }
            stickerAdapter = new StickerAdapter(this, thumbnailIds);
            mirrorRecycler.setAdapter(stickerAdapter);
            // Black marks the selected tab, category or text tool, and white marks the others.
            selectedColor = androidx.core.content.ContextCompat.getColor(
                    getApplicationContext(), R.color.black);
            normalColor = androidx.core.content.ContextCompat.getColor(
                    getApplicationContext(), R.color.white);
            // Back presses do not close adDialog. The save path waits for its dismissal before
            // moving on.
            adDialog = new AdDialog(this);
            adDialog.setCancelable(false);
            gridLayoutManager = new GridLayoutManager(4);
            // One Dialog hosts the grid for every mode. Its template_row layout supplies rvFrames
            // and the hideview button that closes it.
            frameDialog = new Dialog(EditImage_Activity.this);
            frameDialog.setContentView(R.layout.template_row);
            // A transparent window background, so only the dialog layout's own drawing shows.
            if (frameDialog != null) {
                    frameDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialogParams = new WindowManager.LayoutParams();
            // dialogParams starts as a copy of the window's own attributes, so only its width and
            // height differ from them.
            dialogParams.copyFrom(frameDialog.getWindow().getAttributes());
            dialogParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            frameRecycler = (RecyclerView) frameDialog.findViewById(R.id.rvFrames);
            hideButton = (ImageButton) frameDialog.findViewById(R.id.hideview);
            frameRecycler.setLayoutManager(gridLayoutManager);
            hideButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frameDialog.dismiss();
                }
            });
            frameBar = (LinearLayout) findViewById(R.id.llFrameBar);
            // screenLayout is the hidden stage that the effect modes fill and CaptureTask
            // snapshots.
            screenLayout = (RelativeLayout) findViewById(R.id.screen);
            touchHandler = new LayerTouchHandler();
            backgroundBar = (LinearLayout) findViewById(R.id.hsvBgBAr);
            // layers is static and is replaced by an empty list every time this activity is
            // created; the alpha seek bar goes back to the main image with it.
            layers = new ArrayList<ImageLayerView>();
            alphaMode = 0;
            stickerFrame = (FrameLayout) findViewById(R.id.flSticker);
            textBar = (LinearLayout) findViewById(R.id.llTextBar);
            mirrorBar = (LinearLayout) findViewById(R.id.llMirror);
            addTextView = (ImageView) findViewById(R.id.ivAddText);
            boldView = (ImageView) findViewById(R.id.ivBold);
            italicView = (ImageView) findViewById(R.id.ivItalic);
            underlineView = (ImageView) findViewById(R.id.ivUnderline);
            fontView = (ImageView) findViewById(R.id.ivFont);
            textColorView = (ImageView) findViewById(R.id.ivTextColor);
            textSizeView = (ImageView) findViewById(R.id.ivTextSize);
            shadowView = (ImageView) findViewById(R.id.ivShadow);
            opacityView = (ImageView) findViewById(R.id.ivOpacity);
            // All nine text tools start untinted. Each tool's listener tints itself and resets the
            // other eight.
            addTextView.setColorFilter(normalColor);
            boldView.setColorFilter(normalColor);
            italicView.setColorFilter(normalColor);
            underlineView.setColorFilter(normalColor);
            fontView.setColorFilter(normalColor);
            textColorView.setColorFilter(normalColor);
            textSizeView.setColorFilter(normalColor);
            shadowView.setColorFilter(normalColor);
            opacityView.setColorFilter(normalColor);
            // videoFrames starts empty. The VideoCreateTask stored here is replaced before any
            // run.
            videoFrames = new ArrayList<String>();
            videoTask = new VideoCreateTask();
            stickerView2 = (StickerView) findViewById(R.id.mainStickerView);
            textSizeBar = (LinearLayout) findViewById(R.id.llSizeSeekBarLayout);
            textShadowBar = (LinearLayout) findViewById(R.id.llShadowSeekBarLayout);
            textOpacityBar = (LinearLayout) findViewById(R.id.llOpacitySeekBarLayout);
            sizeSeekBar = (SeekBar) findViewById(R.id.sbSize);
            shadowSeekBar = (SeekBar) findViewById(R.id.sbShadow);
            opacitySeekBar = (SeekBar) findViewById(R.id.sbOpacity);
            sizeOkView = (ImageView) findViewById(R.id.ivSizeOk);
            shadowOkView = (ImageView) findViewById(R.id.ivShadowOk);
            opacityOkView = (ImageView) findViewById(R.id.ivOpacityOk);
            // The opacity bar is set to 255 before its listener is attached further down, so this
            // call touches no sticker.
            opacitySeekBar.setProgress(255);
            mirrorBackView = (ImageView) findViewById(R.id.ivBackLLMirror);
            frameBackView = (ImageView) findViewById(R.id.ivBackLLFrameBar);
            hsvBackView = (ImageView) findViewById(R.id.ivBackHsvBar);
            opacityBackView = (ImageView) findViewById(R.id.ivLLOpacityBar);
            shadowBackView = (ImageView) findViewById(R.id.ivBackSadowSeekBarLayout);
            sizeBackView = (ImageView) findViewById(R.id.ivBackLLSizeSeekBarLayout);
            textBackView = (ImageView) findViewById(R.id.ivBackLLtextBar);
            // Each back button closes its own bar and brings back the tab bar and the alpha seek
            // bar through showMainBar.
            mirrorBackView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showMainBar();
                    mirrorBar.setVisibility(LinearLayout.GONE);
                }
            });
            frameBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMainBar();
                    frameBar.setVisibility(LinearLayout.GONE);
                }

            });
            hsvBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMainBar();
                    backgroundBar.setVisibility(LinearLayout.GONE);

                }
            });
            opacityBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMainBar();
                    textOpacityBar.setVisibility(LinearLayout.GONE);

                }

            });
            shadowBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMainBar();
                    textShadowBar.setVisibility(LinearLayout.GONE);
                }
            });
            sizeBackView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showMainBar();
                    textSizeBar.setVisibility(LinearLayout.GONE);

                }
            });
            textBackView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showMainBar();
                    textBar.setVisibility(LinearLayout.GONE);
                }
            });
            // Placeholder effect views. The start-up layout block below and every effect mode
            // replace them.
            effectView1 = new ImageView(EditImage_Activity.this);
            effectView2 = new ImageView(EditImage_Activity.this);
            effectView3 = new ImageView(EditImage_Activity.this);
            effectView4 = new ImageView(EditImage_Activity.this);
            effectView5 = new ImageView(EditImage_Activity.this);
            effectView6 = new ImageView(EditImage_Activity.this);
            effectView7 = new ImageView(EditImage_Activity.this);

            mainBar = (LinearLayout) findViewById(R.id.llMainBar);
            // Runs once, so TextViews added under mainLayout later keep their default typeface.
            setfontforchilds(mainLayout);

            mainImageView = (ImageView) findViewById(R.id.ivML);
            // The input image is first written to a file because readExifRotation, readImageSize
            // and loadScaledBitmap all take a path. erasedBitmap keeps the untrimmed decode, while
            // scaledBitmap is the trimmed version used for display and for every effect layout.
            if (inputBitmap != null) {
                String imagePath = com.telrania.movieEffects.filter.BitmapFileSaver.save(EditImage_Activity.inputBitmap,EditImage_Activity.this);
                rotation=readExifRotation(imagePath);
                readImageSize(imagePath);
                erasedBitmap = loadScaledBitmap(imagePath);
                scaledBitmap = erasedBitmap;
                scaledBitmap = trimBitmap(scaledBitmap);
                mainImageView.setImageBitmap(scaledBitmap);
                // Touches on the main image reach touchHandler only when an input image was
                // loaded.
                mainImageView.setOnTouchListener(touchHandler);
            }
            else {
                Toast.makeText(EditImage_Activity.this,
                        "Please select image again", Toast.LENGTH_SHORT)
                        .show();
                finish();
            }
            // Either an extra-large or a large screen
            // shrinks the effect layout size to three quarters. Example: a 350 x 262 bitmap lays
            // out at 262 x 196 on such screens.
            boolean xlargeScreen = (getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK)
                    == Configuration.SCREENLAYOUT_SIZE_XLARGE;
            boolean largeScreen = (getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK)
                    == Configuration.SCREENLAYOUT_SIZE_LARGE;
            if (largeScreen || xlargeScreen) {
                imageWidth = scaledBitmap.getWidth() * 3 / 4;
                imageHeight = scaledBitmap.getHeight() * 3 / 4;
            } else {
                imageWidth = scaledBitmap.getWidth();
                imageHeight = scaledBitmap.getHeight();
            }

            // When adInterstitial.isLoaded() is true, the picker is not opened here; the "gallery"
            // placement makes onAdClosed open it instead.
            bgCoverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The background thumbnail is marked as chosen even if the user then cancels
                    // the picker.
                    bgCoverView.setVisibility(View.VISIBLE);
                    thumb01CoverView.setVisibility(View.GONE);
                    thumb02CoverView.setVisibility(View.GONE);
                    thumb03CoverView.setVisibility(View.GONE);
                    thumb04CoverView.setVisibility(View.GONE);
                    thumb05CoverView.setVisibility(View.GONE);
                    thumb06CoverView.setVisibility(View.GONE);
                    thumb07CoverView.setVisibility(View.GONE);
                    thumb08CoverView.setVisibility(View.GONE);
                    thumb09CoverView.setVisibility(View.GONE);
                    thumb10CoverView.setVisibility(View.GONE);
                    if (adInterstitial.isLoaded()) {
                        adPlacement = "gallery";
                        adInterstitial.show();
                    } else {
                        Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, pickRequestCode);
                    }
                }
            });
            alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {
                    // alphaMode 0 changes the main image. Any other value changes currentLayer,
                    // which sendImage or onLayerSelected must have set by then.
                    if (alphaMode == 0) {
                        mainImageView.setImageAlpha(progress);
                    } else {
                        currentLayer.setalpha(progress);
                    }
                }
            });
            // onAdClosed runs the follow-up chosen by adPlacement. "ad" opens FrameseffectActivity and
            // closes this screen, "gallery" opens the image picker, and "video" opens the
            // multi-image picker. The sticker and category buttons call adInterstitial.show()
            // without setting adPlacement, so a later onAdClosed acts on the placement stored
            // last: "ad" at first, then "hello", which each close sets and no branch matches.
            adInterstitial = new InterstitialAd(EditImage_Activity.this);
            adInterstitial.setAdUnitId(getString(R.string.admobstickerfullid));
            adInterstitial.loadAd(new AdRequest.Builder().build());
            adInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    if (adPlacement.equals("ad")) {
                        Intent in = new Intent(EditImage_Activity.this,
                                FrameseffectActivity.class);
                        startActivity(in);
                        finish();
                    } else if (adPlacement.equals("gallery")) {
                        Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, pickRequestCode);
                    } else if (adPlacement.equals("video")) {
                        ImagePicker.create(EditImage_Activity.this).folderMode(true).showCamera(false).multi()
                                .includeVideo(false).start();
                    }
                    // Each placement is handled once, and the next ad loads for the next use.
                    adPlacement = "hello";
                    adInterstitial.loadAd(new AdRequest.Builder().build());
                }
            });
            Resources resources = getResources();
            // fontHelper gets the font names for the font dialog from the app resources.
            fontHelper = new FontProvider(resources);
            Drawable drawable1 = androidx.core.content.ContextCompat.getDrawable(this,
                    R.drawable.icon_delete);
            // Four corner icons are registered with stickerView2, each paired with its event
            // object: DeleteIconEvent, ZoomIconEvent, FlipHorizontallyEvent and
            // FlipVerticallyEvent.
            BitmapStickerIcon stickerIcon1 = new BitmapStickerIcon(drawable1, 1);
            stickerIcon1.iconEvent = new DeleteIconEvent();

            Drawable drawable2 = androidx.core.content.ContextCompat.getDrawable(this,
                    R.drawable.icon_resize);
            BitmapStickerIcon stickerIcon2 = new BitmapStickerIcon(drawable2, 3);
            stickerIcon2.iconEvent = new ZoomIconEvent();

            Drawable drawable3 = androidx.core.content.ContextCompat.getDrawable(this,
                    R.drawable.icon_flip);
            BitmapStickerIcon stickerIcon3 = new BitmapStickerIcon(drawable3, 0);
            stickerIcon3.iconEvent = new FlipHorizontallyEvent();

            Drawable drawable4 = androidx.core.content.ContextCompat.getDrawable(this,
                    R.drawable.flip);
            BitmapStickerIcon stickerIcon4 = new BitmapStickerIcon(drawable4, 2);
            stickerIcon4.iconEvent = new FlipVerticallyEvent();

            stickerView2.setIcons(
                    Arrays.asList(stickerIcon1, stickerIcon2, stickerIcon3,stickerIcon4));

            // Stickers start unlocked; the save path locks them before the snapshot.
            stickerView2.setLocked(false);

            stickerView2.constrained = true;
            stickerView2.postInvalidate();

            // currentSticker gets the transparent background drawable, black centred text and a
            // size fitted by resizeText. This code never adds it to stickerView2.
            currentSticker = new TextSticker(this);
            currentSticker.setDrawable(androidx.core.content.ContextCompat.getDrawable(getApplicationContext(),
                    R.drawable.sticker_transparent_background));
            currentSticker.text = "Hello, world!";
            currentSticker.setTextColor(Color.BLACK);
            currentSticker.alignment = Layout.Alignment.ALIGN_CENTER;
            currentSticker.resizeText();
            // Only onStickerDoubleTapped() does real work; onStickerNotClicked() just redraws, and
            // the others only log.
            stickerView2.onStickerOperationListener = new StickerView.OnStickerOperationListener() {
                @Override
                public void onStickerClicked() {
                    Log.d(logTag, "onStickerClicked");
                }
                @Override
                public void onStickerDeleted() {
                    Log.d(logTag, "onStickerDeleted");
                }
                @Override
                public void onStickerDragFinished() {
                    Log.d(logTag, "onStickerDragFinished");
                }
                @Override
                public void onStickerTouchedDown() {
                    Log.d(logTag, "onStickerTouchedDown");
                }
                @Override
                public void onStickerZoomFinished() {
                    Log.d(logTag, "onStickerZoomFinished");
                }
                @Override
                public void onStickerFlipped() {
                    Log.d(logTag, "onStickerFlipped");
                }
                // Edits the selected text sticker through a dialog prefilled with its text. An
                // empty entry leaves the sticker unchanged. currentSticker is replaced with a
                // fresh sticker on every confirmation, whatever was typed.
                @Override
                public void onStickerDoubleTapped() {
                    if (stickerView2.getCurrentSticker() instanceof TextSticker) {
                        LayoutInflater inflater = LayoutInflater.from(EditImage_Activity.this);
                        View promptView = inflater.inflate(R.layout.custom_dailog, null);
                        // currentText captures the sticker's text when the dialog opens, so the
                        // edit field starts with it.
                        currentText=((TextSticker) stickerView2.getCurrentSticker()).text;
                        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(EditImage_Activity.this);
                        alertDialogBuilder.setView(promptView);
                        final EditText editText = (EditText) promptView.findViewById(R.id.dialogEditText);
                        editText.setText(currentText);
                        editText.requestFocus();
                        alertDialogBuilder.setCancelable(false).setPositiveButton("Update Text", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                currentSticker = new TextSticker(
                                        getApplicationContext());
                                editedText = editText.getText().toString();
                                // resizeText runs after the text changes, so the sticker's bounds
                                // follow the new text length before the redraw.
                                if (editedText.length() > 0) {
                                    ((TextSticker) stickerView2.getCurrentSticker()).text = ""
                                            + editedText;
                                    ((TextSticker) stickerView2.getCurrentSticker()).resizeText();
                                    stickerView2.invalidate();
                                    // The height printed here belongs to the new currentSticker's
                                    // drawable, not to the edited sticker.
                                    float h2w2 = currentSticker.drawable.getIntrinsicHeight();
                                    System.out.println("height of sticker " + h2w2);

                                }

                            }
                        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.cancel();
                            }
                        });
                        androidx.appcompat.app.AlertDialog alertD = alertDialogBuilder.create();
                        alertD.show();
                    }
                    Log.d(logTag, "onDoubleTapped: double tap will be with two click");
                }
                @Override
                public void onStickerNotClicked() {

                    if (stickerView2.getCurrentSticker() instanceof TextSticker) {
                        stickerView2.invalidate();
                        Log.d(logTag, "onStickerNotClicked");

                    }
                }
            };
            // The remote category list is fetched only when a network is available at creation.
            // The sticker tab also checks for a network when tapped.
            parseTask = new ParseFetchTask();
            if (isNetworkAvailable()) {
                parseTask.execute();
            }
            // Clears all category highlights.
            highlightCategory(-1);
            // Builds the mode 1 arrangement once at start-up, with fixed alphas of 110, 150, 110,
            // 150 and 255 from back to front. No CaptureTask is started, so the main image stays
            // the trimmed input until an effect is chosen.
            if (screenLayout.getParent() != null) {
                screenLayout.removeAllViews();
            }
            effectView1 = new ImageView(EditImage_Activity.this);
            effectView2 = new ImageView(EditImage_Activity.this);
            effectView3 = new ImageView(EditImage_Activity.this);
            effectView4 = new ImageView(EditImage_Activity.this);
            effectView5 = new ImageView(EditImage_Activity.this);
            effectCount = 5;
            effectFlagA = false;
            effectFlagB = false;
            layoutParams = new RelativeLayout.LayoutParams(
                    imageWidth, imageHeight);
            layoutParams.leftMargin = imageWidth - imageWidth / 2;
            layoutParams.topMargin = 40;
            effectView1.setImageBitmap(scaledBitmap);
            effectView1.setImageAlpha(110);
            effectView1.setRotation(340);
            screenLayout.addView(effectView1, layoutParams);
            layoutParams = new RelativeLayout.LayoutParams(
                    imageWidth, imageHeight);
            layoutParams.leftMargin = imageWidth - imageWidth / 4;
            layoutParams.topMargin = 20;
            effectView2.setImageBitmap(scaledBitmap);
            effectView2.setImageAlpha(150);
            effectView2.setRotation(350);
            screenLayout.addView(effectView2, layoutParams);
            layoutParams = new RelativeLayout.LayoutParams(
                    imageWidth + 70, imageHeight);
            layoutParams.leftMargin = imageWidth + imageWidth / 2 - 50;
            layoutParams.topMargin = 40;
            effectView3.setImageBitmap(scaledBitmap);
            effectView3.setImageAlpha(110);
            effectView3.setRotation(20);
            screenLayout.addView(effectView3, layoutParams);
            layoutParams = new RelativeLayout.LayoutParams(
                    imageWidth, imageHeight);
            layoutParams.leftMargin = imageWidth + imageWidth / 4;
            layoutParams.topMargin = 20;
            effectView4.setImageBitmap(scaledBitmap);
            effectView4.setImageAlpha(150);
            effectView4.setRotation(10);
            screenLayout.addView(effectView4, layoutParams);
            layoutParams = new RelativeLayout.LayoutParams(
                    imageWidth, imageHeight);
            layoutParams.leftMargin = imageWidth;
            layoutParams.topMargin = 0;
            effectView5.setImageBitmap(scaledBitmap);
            effectView5.setImageAlpha(255);
            effectView5.setRotation(0);
            screenLayout.addView(effectView5, layoutParams);
            // After this block screenLayout stays invisible, as it does after every effect mode.
            if (screenLayout.getVisibility() == LinearLayout.INVISIBLE) {
                screenLayout.setVisibility(LinearLayout.VISIBLE);
            }
            screenLayout.setVisibility(LinearLayout.INVISIBLE);
            // Save path. All selection state is cleared before mainLayout's drawing cache is read,
            // so the saved image is built from the deselected state. FrameseffectActivity gets its own
            // mutable copy before any ad is shown.
            saveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    highlightMainTab(6);
                    hideAllBars();
                    mainBar.setVisibility(LinearLayout.GONE);
                    stickerView2.setLocked(true);
                    for (int i = 0; i < layers.size(); i++) {
                        layers.get(i).deselect();
                    }
                    mainLayout.setDrawingCacheEnabled(true);
                    FrameseffectActivity.setSourceBitmap(copyBitmapMutable(mainLayout.getDrawingCache()));
                    adDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // After the ad dialog closes: when adInterstitial.isLoaded() is true, the
                            // move to FrameseffectActivity waits for onAdClosed with the "ad"
                            // placement; otherwise it happens at once.
                            if (adInterstitial.isLoaded()) {
                                adPlacement = "ad";
                                adInterstitial.show();
                            } else {
                                Intent in = new Intent(
                                        EditImage_Activity.this,
                                        FrameseffectActivity.class);
                                startActivity(in);
                                finish();
                            }
                        }
                    });
                    // Offline, the ad dialog is skipped and FrameseffectActivity opens directly.
                    if (isNetworkAvailable()) {
                            adDialog.show();
                    } else {
                        Intent in = new Intent(EditImage_Activity.this,
                                FrameseffectActivity.class);
                        startActivity(in);
                        finish();
                    }
                }
            });
            // Toggles the mirror bar. On opening, it stores the main image's current bitmap in
            // savedBitmap for mode 0 to restore. The cast works because mainImageView is only
            // filled through setImageBitmap, which gives it a BitmapDrawable.
            mirrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    highlightMainTab(1);
                    hideMainBar();
                    if (mirrorBar.getVisibility() == LinearLayout.GONE) {
                        hideAllBars();
                        savedBitmap = ((BitmapDrawable) mainImageView.getDrawable()).getBitmap();
                        mirrorBar.setVisibility(LinearLayout.VISIBLE);
                    } else {
                        mirrorBar.setVisibility(LinearLayout.GONE);
                    }
                }
            });
            // Opens the multi-image picker, or the interstitial first when one is loaded. The
            // picked images come back through the ImagePicker.shouldHandle branch of
            // onActivityResult.
            videoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoRequested = true;
                    highlightMainTab(2);
                    hideAllBars();
                    if (adInterstitial.isLoaded()) {
                        adPlacement = "video";
                        adInterstitial.show();
                    } else {
                        ImagePicker.create(EditImage_Activity.this).folderMode(true).showCamera(false).multi()
                                .includeVideo(false).start();
                    }
                }
            });
            // Needs a connection. The category grid, mode 5, opens whether or not an ad is shown,
            // and it has no cells while layerItems is still empty.
            stickerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    highlightMainTab(3);
                    hideAllBars();
                    if (isNetworkAvailable()) {
                            if (adInterstitial.isLoaded()) {
                                adInterstitial.show();
                            }
                            showFrameDialog(5);
                    }
                    else {
                        Toast.makeText(EditImage_Activity.this,
                                "Please Enable Internet", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            });
            // Toggles the text tool bar. Opening it first closes every other secondary bar.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    highlightMainTab(4);
                    hideMainBar();
                    if (textBar.getVisibility() == LinearLayout.GONE) {
                        hideAllBars();
                        textBar.setVisibility(LinearLayout.VISIBLE);
                    } else {
                        textBar.setVisibility(LinearLayout.GONE);
                    }
                }
            });
            // Toggles the category bar and clears the category highlights, so no category looks
            // selected when it opens.
            framesView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    highlightMainTab(5);
                    highlightCategory(-1);
                    hideMainBar();
                    if (frameBar.getVisibility() == LinearLayout.GONE) {
                        hideAllBars();
                        frameBar.setVisibility(LinearLayout.VISIBLE);
                    }  else {
                        frameBar.setVisibility(LinearLayout.GONE);
                    }
                }
            });
            backgroundView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    highlightMainTab(0);
                    hideMainBar();
                    if (backgroundBar.getVisibility() == LinearLayout.GONE) {
                        // When adInterstitial.isLoaded() is true the background bar is not opened; the
                        // "gallery" placement makes onAdClosed open the gallery picker instead.
                        if (adInterstitial.isLoaded()) {
                            adPlacement = "gallery";
                            adInterstitial.show();
                        } else {
                            hideAllBars();
                            backgroundBar.setVisibility(LinearLayout.VISIBLE);
                        }

                    } else {
                        backgroundBar.setVisibility(LinearLayout.GONE);
                    }
                }
            });

            // Each category button highlights itself, shows an interstitial when one is loaded,
            // and opens its grid straight away. Buttons alien to movies open grid modes 0 to 4.
            alienBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    highlightCategory(0);
                    if (adInterstitial.isLoaded()) {
                        adInterstitial.show();
                    }
                    showFrameDialog(0);
                }

            });
            bloodBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    highlightCategory(1);
                    if (adInterstitial.isLoaded()) {
                        adInterstitial.show();
                    }
                    showFrameDialog(1);
                }

            });
            zombieBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    highlightCategory(2);
                    if (adInterstitial.isLoaded()) {
                        adInterstitial.show();
                    }
                    showFrameDialog(2);
                }

            });
            animalsBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    highlightCategory(3);
                    if (adInterstitial.isLoaded()) {
                        adInterstitial.show();
                    }
                    showFrameDialog(3);
                }

            });
            moviesBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    highlightCategory(4);
                    if (adInterstitial.isLoaded()) {
                        adInterstitial.show();
                    }
                    showFrameDialog(4);
                }

            });

            // Each tap adds another TextSticker with placeholder text to stickerView2. Nothing
            // limits how many can be added.
            addTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addTextView.setColorFilter(selectedColor);
                    boldView.setColorFilter(normalColor);
                    italicView.setColorFilter(normalColor);
                    underlineView.setColorFilter(normalColor);
                    fontView.setColorFilter(normalColor);
                    textColorView.setColorFilter(normalColor);
                    textSizeView.setColorFilter(normalColor);
                    shadowView.setColorFilter(normalColor);
                    opacityView.setColorFilter(normalColor);
                    TextSticker textSticker = new TextSticker(EditImage_Activity.this);
                    textSticker.text = "Hello, world!";
                    textSticker.setDrawable(androidx.core.content.ContextCompat.getDrawable(getApplicationContext(),
                            R.drawable.sticker_transparent_background));
                    textSticker.alignment = Layout.Alignment.ALIGN_CENTER;
                    textSticker.resizeText();
                    stickerView2.addSticker(textSticker);

                    Toast.makeText(EditImage_Activity.this,
                            "Double tap text to edit text", Toast.LENGTH_LONG)
                            .show();
                }

            });

            boldView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addTextView.setColorFilter(normalColor);
                    boldView.setColorFilter(selectedColor);
                    italicView.setColorFilter(normalColor);
                    underlineView.setColorFilter(normalColor);
                    fontView.setColorFilter(normalColor);
                    textColorView.setColorFilter(normalColor);
                    textSizeView.setColorFilter(normalColor);
                    shadowView.setColorFilter(normalColor);
                    opacityView.setColorFilter(normalColor);
                    // Sets fake bold on the selected text sticker. Nothing here switches it off,
                    // so a second tap leaves the text bold.
                    if (stickerView2.getCurrentSticker() instanceof TextSticker) {
                        ((TextSticker)
                                stickerView2.getCurrentSticker()).textPaint.setFakeBoldText(true);
                        stickerView2.invalidate();

                    } else {
                        Toast.makeText(EditImage_Activity.this, "please add text ",
                                Toast.LENGTH_SHORT).show();
                    }
                }

            });
            italicView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addTextView.setColorFilter(normalColor);
                    boldView.setColorFilter(normalColor);
                    italicView.setColorFilter(selectedColor);
                    underlineView.setColorFilter(normalColor);
                    fontView.setColorFilter(normalColor);
                    textColorView.setColorFilter(normalColor);
                    textSizeView.setColorFilter(normalColor);
                    shadowView.setColorFilter(normalColor);
                    opacityView.setColorFilter(normalColor);
                    // Slants the selected sticker's text with a fixed skew of -0.25; repeated taps
                    // set the same value again.
                    if (stickerView2.getCurrentSticker() instanceof TextSticker) {
                        ((TextSticker)
                                stickerView2.getCurrentSticker())
                                .textPaint.setTextSkewX(-0.25f);
                        stickerView2.invalidate();

                    } else {
                        Toast.makeText(EditImage_Activity.this, "please add text ",
                                Toast.LENGTH_SHORT).show();
                    }
                }

            });

            underlineView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    addTextView.setColorFilter(normalColor);
                    boldView.setColorFilter(normalColor);
                    italicView.setColorFilter(normalColor);
                    underlineView.setColorFilter(selectedColor);
                    fontView.setColorFilter(normalColor);
                    textColorView.setColorFilter(normalColor);
                    textSizeView.setColorFilter(normalColor);
                    shadowView.setColorFilter(normalColor);
                    opacityView.setColorFilter(normalColor);
                    // Turns on underline for the selected text sticker; nothing here turns it off.
                    if (stickerView2.getCurrentSticker() instanceof TextSticker) {
                        ((TextSticker)
                                stickerView2.getCurrentSticker())
                                .textPaint.setUnderlineText(true);
                        stickerView2.invalidate();

                    } else {
                        Toast.makeText(EditImage_Activity.this, "please add text ",
                                Toast.LENGTH_SHORT).show();
                    }
                }

            });

            fontView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    addTextView.setColorFilter(normalColor);
                    boldView.setColorFilter(normalColor);
                    italicView.setColorFilter(normalColor);
                    underlineView.setColorFilter(normalColor);
                    fontView.setColorFilter(selectedColor);
                    textColorView.setColorFilter(normalColor);
                    textSizeView.setColorFilter(normalColor);
                    shadowView.setColorFilter(normalColor);
                    opacityView.setColorFilter(normalColor);
                    if (stickerView2.getCurrentSticker() instanceof TextSticker) {
                        // The names come from fontHelper.fontNames and are shown by FontsAdapter.
                        // The tapped index picks the name from the same list.
                        final List<String> fonts = fontHelper.fontNames;
                        FontsAdapter fontAdapter = new FontsAdapter(
                                EditImage_Activity.this, fonts,
                                fontHelper);
                        androidx.appcompat.app.AlertDialog.Builder builderSingle = new androidx.appcompat.app.AlertDialog.Builder(
                                EditImage_Activity.this);
                        builderSingle.setTitle("SELECT FONT");

                        builderSingle.setAdapter(fontAdapter,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        // The check is on the currentSticker field, while the font
                                        // goes to the sticker selected in stickerView2. Font names
                                        // from fontHelper.fontNames are loaded from the app assets as
                                        // "<name>.ttf".
                                        if (currentSticker instanceof TextSticker) {
                                            String font = fonts.get(which) + ".ttf";
                                            Typeface tf = Typeface.createFromAsset(EditImage_Activity.this.getAssets(), font);
                                            ((TextSticker) stickerView2.getCurrentSticker()).textPaint.setTypeface(tf);
                                            ((TextSticker) stickerView2.getCurrentSticker()).resizeText();
                                            stickerView2.invalidate();
                                        }
                                    }
                                });
                        builderSingle.show();
                    } else {
                        Toast.makeText(EditImage_Activity.this, "please add text ",
                                Toast.LENGTH_SHORT).show();
                    }
                }

            });

            textColorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addTextView.setColorFilter(normalColor);
                    boldView.setColorFilter(normalColor);
                    italicView.setColorFilter(normalColor);
                    underlineView.setColorFilter(normalColor);
                    fontView.setColorFilter(normalColor);
                    textColorView.setColorFilter(selectedColor);
                    textSizeView.setColorFilter(normalColor);
                    shadowView.setColorFilter(normalColor);
                    opacityView.setColorFilter(normalColor);
                    if (stickerView2.getCurrentSticker() instanceof TextSticker) {
                        // Builds the colour picker dialog step by step on the picker's own fields.
                        // The initial colour is opaque white. The chosen colour
                        // is applied only if a text sticker is still selected when the dialog is
                        // confirmed.
                        ColorPickerDialogBuilder colorPicker =
                                new ColorPickerDialogBuilder(EditImage_Activity.this);
                        colorPicker.builder.setTitle("select color");
                        colorPicker.initialColor[0] = Color.WHITE;
                        ColorWheelRenderer renderer =
                                ColorWheelRendererBuilder.getRenderer(ColorPickerView.WHEEL_TYPE.CIRCLE);
                        colorPicker.colorPickerView.setRenderer(renderer);
                        colorPicker.colorPickerView.setDensity(8);
                        ColorPickerClickListener colorListener = new ColorPickerClickListener() {
                            @Override
                            public final void onClick(int color) {
                                if (stickerView2.getCurrentSticker() instanceof TextSticker) {
                                    ((TextSticker) stickerView2.getCurrentSticker()).setTextColor(color);
                                    stickerView2.invalidate();
                                }
                            }
                        };
                        colorPicker.builder.setPositiveButton("ok", new PositiveButtonListener(colorPicker, colorListener));
                        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {}
                        };
                        colorPicker.builder.setNegativeButton("cancel", cancelListener);
                        Context pickerContext = colorPicker.builder.getContext();
                        ColorPickerView pickerView = colorPicker.colorPickerView;
                        Integer[] initialColors = colorPicker.initialColor;
                        int selectedIndex = ColorPickerDialogBuilder.getStartOffset(colorPicker.initialColor);
                        pickerView.initialColors = initialColors;
                        pickerView.colorSelection = selectedIndex;
                        // If the selected initial entry is null, the picker starts from white.
                        Integer initialColor = pickerView.initialColors[pickerView.colorSelection];
                        pickerView.setInitialColor((initialColor == null ? Integer.valueOf(Color.WHITE) : initialColor).intValue(),
                                true);
                        // Optional parts are added to pickerContainer in a fixed order, depending
                        // on the builder's flags: lightness slider, alpha slider, hex edit field,
                        // then preview.
                        if (colorPicker.isLightnessSliderEnabled) {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    ColorPickerDialogBuilder.getDimensionAsPx(pickerContext,
                                            com.flask.colorpicker.R.dimen.default_slider_height));
                            colorPicker.lightnessSlider = new LightnessSlider(pickerContext);
                            colorPicker.lightnessSlider.setLayoutParams(params);
                            colorPicker.pickerContainer.addView(colorPicker.lightnessSlider);
                            colorPicker.colorPickerView.setLightnessSlider(colorPicker.lightnessSlider);
                            colorPicker.lightnessSlider.setColor(
                                    ColorPickerDialogBuilder.getStartColor(colorPicker.initialColor));
                        }
                        if (colorPicker.isAlphaSliderEnabled) {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    ColorPickerDialogBuilder.getDimensionAsPx(pickerContext,
                                            com.flask.colorpicker.R.dimen.default_slider_height));
                            colorPicker.alphaSlider = new AlphaSlider(pickerContext);
                            colorPicker.alphaSlider.setLayoutParams(params);
                            colorPicker.pickerContainer.addView(colorPicker.alphaSlider);
                            colorPicker.colorPickerView.setAlphaSlider(colorPicker.alphaSlider);
                            colorPicker.alphaSlider.setColor(
                                    ColorPickerDialogBuilder.getStartColor(colorPicker.initialColor));
                        }
                        if (colorPicker.isColorEditEnabled) {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            colorPicker.colorEdit = (EditText) View.inflate(pickerContext,
                                    com.flask.colorpicker.R.layout.picker_edit, null);
                            colorPicker.colorEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
                            colorPicker.colorEdit.setSingleLine();
                            colorPicker.colorEdit.setVisibility(View.GONE);
                            // The edit field takes 9 characters when the alpha slider is on and 7
                            // otherwise. Its starting text is Utils.getHexString of the start
                            // colour with the same alpha flag.
                            int maxLength = colorPicker.isAlphaSliderEnabled ? 9 : 7;
                            colorPicker.colorEdit.setFilters(
                                    new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                            colorPicker.pickerContainer.addView(colorPicker.colorEdit, params);
                            colorPicker.colorEdit.setText(Utils.getHexString(
                                    ColorPickerDialogBuilder.getStartColor(colorPicker.initialColor),
                                    colorPicker.isAlphaSliderEnabled));
                            colorPicker.colorPickerView.setColorEdit(colorPicker.colorEdit);
                        }
                        if (colorPicker.isPreviewEnabled) {
                            colorPicker.colorPreview = (LinearLayout) View.inflate(pickerContext,
                                    com.flask.colorpicker.R.layout.color_preview, null);
                            colorPicker.colorPreview.setVisibility(View.GONE);
                            colorPicker.pickerContainer.addView(colorPicker.colorPreview);
                            if (colorPicker.initialColor.length == 0) {
                                ((ImageView) View.inflate(pickerContext,
                                        com.flask.colorpicker.R.layout.color_selector, null))
                                        .setImageDrawable(new ColorDrawable(Color.WHITE));
                            } else {
                                // Previews are added for at most colorPicker.pickerCount entries and
                                // stop at the first null entry.
                                for (int i = 0; i < colorPicker.initialColor.length && i < colorPicker.pickerCount
                                        && colorPicker.initialColor[i] != null; i++) {
                                    LinearLayout layout = (LinearLayout) View.inflate(pickerContext,
                                            com.flask.colorpicker.R.layout.color_selector, null);
                                    ((ImageView) layout.findViewById(com.flask.colorpicker.R.id.image_preview))
                                            .setImageDrawable(new ColorDrawable(colorPicker.initialColor[i].intValue()));
                                    colorPicker.colorPreview.addView(layout);
                                }
                            }
                            colorPicker.colorPreview.setVisibility(View.VISIBLE);
                            colorPicker.colorPickerView.setColorPreview(colorPicker.colorPreview,
                                    ColorPickerDialogBuilder.getStartOffset(colorPicker.initialColor));
                        }
                        // The dialog is created only now, after every picker part is in place.
                        colorPicker.builder.create().show();
                    } else {
                        Toast.makeText(EditImage_Activity.this, "please add text ",
                                Toast.LENGTH_SHORT).show();
                    }

                }

            });

            textSizeView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    addTextView.setColorFilter(normalColor);
                    boldView.setColorFilter(normalColor);
                    italicView.setColorFilter(normalColor);
                    underlineView.setColorFilter(normalColor);
                    fontView.setColorFilter(normalColor);
                    textColorView.setColorFilter(normalColor);
                    textSizeView.setColorFilter(selectedColor);
                    shadowView.setColorFilter(normalColor);
                    opacityView.setColorFilter(normalColor);
                    // Opens the size bar in place of the text bar when a text sticker is selected.
                    // textMode becomes 1 even when none is selected and only the toast shows.
                    if (stickerView2.getCurrentSticker() instanceof TextSticker) {
                        textSizeBar.setVisibility(LinearLayout.VISIBLE);
                        textShadowBar.setVisibility(LinearLayout.GONE);
                        textOpacityBar.setVisibility(LinearLayout.GONE);
                        textBar.setVisibility(LinearLayout.GONE);
                    } else {
                        Toast.makeText(EditImage_Activity.this, "please add text ",
                                Toast.LENGTH_SHORT).show();
                    }
                    textMode = 1;
                }

            });

            shadowView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    addTextView.setColorFilter(normalColor);
                    boldView.setColorFilter(normalColor);
                    italicView.setColorFilter(normalColor);
                    underlineView.setColorFilter(normalColor);
                    fontView.setColorFilter(normalColor);
                    textColorView.setColorFilter(normalColor);
                    textSizeView.setColorFilter(normalColor);
                    shadowView.setColorFilter(selectedColor);
                    opacityView.setColorFilter(normalColor);
                    // Opens the shadow bar in place of the text bar. textMode becomes 2 whether or
                    // not a text sticker is selected.
                    if (stickerView2.getCurrentSticker() instanceof TextSticker) {
                        textShadowBar.setVisibility(LinearLayout.VISIBLE);
                        textSizeBar.setVisibility(LinearLayout.GONE);
                        textOpacityBar.setVisibility(LinearLayout.GONE);
                        textBar.setVisibility(LinearLayout.GONE);
                    } else {
                        Toast.makeText(EditImage_Activity.this, "please add text ",
                                Toast.LENGTH_SHORT).show();
                    }
                    textMode = 2;
                }

            });
            opacityView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    addTextView.setColorFilter(normalColor);
                    boldView.setColorFilter(normalColor);
                    italicView.setColorFilter(normalColor);
                    underlineView.setColorFilter(normalColor);
                    fontView.setColorFilter(normalColor);
                    textColorView.setColorFilter(normalColor);
                    textSizeView.setColorFilter(normalColor);
                    shadowView.setColorFilter(normalColor);
                    opacityView.setColorFilter(selectedColor);
                    // Opens the opacity bar in place of the text bar. textMode becomes 3 whether
                    // or not a text sticker is selected.
                    if (stickerView2.getCurrentSticker() instanceof TextSticker) {
                        textOpacityBar.setVisibility(LinearLayout.VISIBLE);
                        textSizeBar.setVisibility(LinearLayout.GONE);
                        textShadowBar.setVisibility(LinearLayout.GONE);
                        textBar.setVisibility(LinearLayout.GONE);

                    } else {
                        Toast.makeText(EditImage_Activity.this, "please add text ",
                                Toast.LENGTH_SHORT).show();
                    }
                    textMode = 3;
                }

            });
            // Each OK button closes its seek bar and returns to the text bar. The changes were
            // already applied while the bar was dragged.
            sizeOkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    textSizeBar.setVisibility(LinearLayout.GONE);
                    textBar.setVisibility(LinearLayout.VISIBLE);
                }
            });
            shadowOkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    textShadowBar.setVisibility(LinearLayout.GONE);
                    textBar.setVisibility(LinearLayout.VISIBLE);
                }
            });
            opacityOkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    textOpacityBar.setVisibility(LinearLayout.GONE);
                    textBar.setVisibility(LinearLayout.VISIBLE);
                }
            });
            sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {
                    // Paint text size is in pixels and is set to progress + 64, so progress 0
                    // gives 64 and progress 36 gives 100.
                    if (stickerView2.getCurrentSticker() instanceof TextSticker) {
                        ((TextSticker)
                                stickerView2.getCurrentSticker()).textPaint.setTextSize(
                                progress + 64);
                        stickerView2.invalidate();
                    }
                }
            });
            shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }
                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar,int progress,boolean fromUser) {
                            // The radius is progress / 8 in integer division. Progress 0 to 7
                            // gives radius 0, which removes the shadow layer, and progress 40
                            // gives a black shadow of radius 5 with no offset.
                            if (stickerView2.getCurrentSticker() instanceof TextSticker) {
                                ((TextSticker) stickerView2.getCurrentSticker()).textPaint
                                        .setShadowLayer(progress / 8, 0.0F, 0.0F, Color.BLACK);
                                stickerView2.invalidate();
                            }
                        }
                    });
                    opacitySeekBar
                            .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {
                                }
                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {
                                }
                                @Override
                                public void onProgressChanged(SeekBar seekBar,
                                                              int progress, boolean fromUser) {
                                    // Paint alpha is progress / 1.2 cast to int, so progress 255
                                    // gives 212 and progress 120 gives 100.
                                    if (stickerView2.getCurrentSticker() instanceof TextSticker) {
                                        ((TextSticker) stickerView2.getCurrentSticker()).textPaint
                                                .setAlpha((int) (progress / 1.2));
                                        stickerView2.invalidate();
                                    }
                                }
                            });

        } catch (Exception e) {
            // Any exception during setup ends here: the screen shows a toast and closes.
            Toast.makeText(EditImage_Activity.this,
                    "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT)
                    .show();
            finish();
        }

    }

    /**
     * Cancels the remote-config and video tasks that are not already cancelled. cancel(true) may
     * interrupt a running background thread, and a cancelled AsyncTask skips onPostExecute.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (parseTask != null) {
            if (!parseTask.isCancelled()) {
                parseTask.cancel(true);
            }
        }
        if (videoTask != null) {
            if (!videoTask.isCancelled()) {
                videoTask.cancel(true);
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes the pause on to the IronSource SDK.
        com.ironsource.mediationsdk.IronSource.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the resume on to IronSource and shows the alpha seek bar again every time the
        // screen returns.
        com.ironsource.mediationsdk.IronSource.onResume(this);
        alphaSeekBar.setVisibility(LinearLayout.VISIBLE);
    }

    /**
     * Walks the view tree depth first and sets the Montserrat-Regular asset typeface on every
     * TextView, including subclasses such as EditText and Button. The typeface is loaded from
     * assets on every call, recursive calls included. Any exception during the walk is only
     * printed, so the views already changed keep the new typeface.
     */
    public void setfontforchilds(View v) {

        Typeface type = Typeface.createFromAsset(getAssets(), "Montserrat-Regular.ttf");

        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    setfontforchilds(child);
                }
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Grid adapter for the sticker dialog. viewType is the mode fixed at construction, not a
     * per-item type, and it decides both the item count and how each cell binds.
     */
    public final class FrameGridAdapter extends RecyclerView.Adapter {
        final EditImage_Activity activity = EditImage_Activity.this;
        int viewType;

        private FrameGridAdapter(int type) {
            this.viewType = type;
        }

        /**
         * Returns the length of the array or list behind the mode; an unknown mode has 0 items.
         * Modes 5 and 6 read layerItems and remoteItems on each call, so their counts follow
         * whatever the JSON loads have added.
         */
        @Override
        public final int getItemCount() {
            int size = 0;
            switch (viewType) {
                case 0:
                    size = ufoImages.length;
                    break;
                case 1:
                    size = bloodImages.length;
                    break;
                case 2:
                    size = zombieImages.length;
                    break;
                case 3:
                    size = animalImages.length;
                    break;
                case 4:
                    size = explosionImages.length;
                    break;
                case 5:
                    size = layerItems.size();
                    break;
                case 6:
                    size = remoteItems.size();
                    break;
            }
            return size;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            // Every cell uses the image_grid layout for both the picture and the optional label.
            View itemView = getLayoutInflater().inflate(R.layout.image_grid, parent, false);
            return new FrameViewHolder(itemView);
        }

        /**
         * Binds one cell; the label is shown only in mode 5, where a tap opens the category. In
         * the other modes a tap hands sendImage the bitmap the cell currently shows, so the image
         * must have finished loading and be a BitmapDrawable.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            FrameViewHolder holder = (FrameViewHolder) viewHolder;
            // The label is hidden first so that only mode 5, which sets it back to visible, shows
            // it.
            holder.frameLabelView.setVisibility(View.GONE);
            switch (viewType) {
                case 0:
                    Picasso.with(getApplicationContext())
                            .load(ufoImages[position])
                            .into(holder.frameImageView, null);
                    holder.frameImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendImage(((BitmapDrawable) holder.frameImageView.getDrawable()).getBitmap());
                        }
                    });
                    break;
                case 1:
                    Picasso.with(getApplicationContext())
                            .load(bloodImages[position])
                            .into(holder.frameImageView, null);
                    holder.frameImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendImage(((BitmapDrawable) holder.frameImageView.getDrawable()).getBitmap());
                        }
                    });
                    break;
                case 2:
                    Picasso.with(getApplicationContext())
                            .load(zombieImages[position])
                            .into(holder.frameImageView, null);
                    holder.frameImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendImage(((BitmapDrawable) holder.frameImageView.getDrawable()).getBitmap());
                        }
                    });
                    break;
                case 3:
                    Picasso.with(getApplicationContext())
                            .load(animalImages[position])
                            .into(holder.frameImageView, null);
                    holder.frameImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendImage(((BitmapDrawable) holder.frameImageView.getDrawable()).getBitmap());
                        }
                    });
                    break;
                case 4:
                    Picasso.with(getApplicationContext())
                            .load(explosionImages[position])
                            .into(holder.frameImageView, null);
                    holder.frameImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendImage(((BitmapDrawable) holder.frameImageView.getDrawable()).getBitmap());
                        }
                    });
                    break;
                case 5:
                    // The size check covers an empty list. With items present, position indexes
                    // both the name and the image URL in layerItems.
                    if (layerItems.size() > 0) {
                        holder.frameLabelView.setVisibility(View.VISIBLE);
                        holder.frameLabelView.setText(layerItems
                                .get(position).name);
                        Picasso.with(getApplicationContext())
                                .load(layerItems.get(position).image)
                                .into(holder.frameImageView, null);
                        // A tap opens the stickers of that category.
                        holder.frameImageView.setOnClickListener(new EditImage_Activity$FrameGridAdapter$6(this, holder));
                    }
                    break;
                case 6:
                    // With stickers present, each cell loads its image URL, and a tap hands the
                    // displayed bitmap to sendImage like the local grids do.
                    if (remoteItems.size() > 0) {
                        Picasso.with(getApplicationContext())
                                .load(remoteItems.get(position).image)
                                .into(holder.frameImageView, null);
                        holder.frameImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendImage(((BitmapDrawable) holder.frameImageView.getDrawable()).getBitmap());
                            }
                        });
                    }
                    break;
            }
        }

        /**
         * Holds the cell's image and label views, looked up once when the holder is created.
         */
        public final class FrameViewHolder extends RecyclerView.ViewHolder {
            ImageView frameImageView;
            TextView frameLabelView;
            public FrameViewHolder(View rootView) {
                super(rootView);
                frameImageView = (ImageView) rootView.findViewById(R.id.image_grid);
                frameLabelView = (TextView) rootView.findViewById(R.id.image_text);
            }
        }
    }

    /**
     * doInBackground does nothing, so this task only defers the snapshot to onPostExecute, which
     * runs on the main thread after the current call returns. There it turns on screenLayout's
     * drawing cache, builds capturedBitmap from it, shows that bitmap as the main image and
     * destroys the cache.
     */
    public final class CaptureTask extends AsyncTask {

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected final Object doInBackground(Object[] objs) {
            return null;
        }

        @Override
        protected final void onPostExecute(Object resultObj) {
            super.onPostExecute((Void) resultObj);
            screenLayout.setDrawingCacheEnabled(true);
            // capturedBitmap is taken from the cache before the cache is destroyed below.
            capturedBitmap = Bitmap.createBitmap(screenLayout.getDrawingCache());
            if (capturedBitmap != null) {
                mainImageView.setImageBitmap(capturedBitmap);
                screenLayout.destroyDrawingCache();
            }
        }
    }

    /**
     * Encodes videoFrames into an .mp4 file in the background behind a progress dialog, then opens
     * Sharevideo with the file path. createVideo sets failed to 1 when a frame cannot be decoded.
     * In that case onPostExecute shows a toast instead and resets the flag, and it dismisses the
     * dialog on either path.
     */
    final class VideoCreateTask extends AsyncTask {

        /**
         * Created with the task, so every task owns its own dialog.
         */
        ProgressDialog progressDialog = new ProgressDialog(EditImage_Activity.this);

        int failed = 0;

        private VideoCreateTask() { }

        /**
         * Same mapping as the activity's readExifRotation, but it only returns the angle and
         * leaves exifRotation untouched.
         */
        private float readExifRotation(String imagePath) {

            float result = 0;
            try {
                ExifInterface exif = new ExifInterface(imagePath);
                int orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL
                );
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    result = 90;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    result = 180;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    result = 270;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }


        /**
         * Creates the Movie Effects folder on external storage and a uniquely named output file.
         * It then decodes each path in videoFrames to fit a 500 x 500 box and adds it as a frame
         * through FrameEncoder. videoFrames is cleared whichever way the loop ends, so the next
         * selection starts from an empty list.
         */
        private Void createVideo() {
            Log.e("calling", " prepaVideo()");
            failed = 0;

            File dir;
            FileChannelWrapper out = null;
            try {
                dir = new File(Environment.getExternalStorageDirectory().toString()
                        + "/Movie Effects/");
                dir.mkdirs();
                videoPath = new File(dir,
                        "output" + UUID.randomUUID().toString() + ".mp4").getPath();
                try {
                    out = NIOUtils.writableFileChannel(videoPath);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Log.e("msg", e.toString());
                    out = null;
                }
                FrameEncoder encoder = new FrameEncoder(out, Rational.ONE);
                Log.e("path size", "" + videoFrames.size());
                // Frames are added in the order the picker returned them.
                for (int i = 0; i < videoFrames.size(); i++) {
                    try {
                        String path = videoFrames.get(i);
                        rotation =readExifRotation(path);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(path, options);
                        // Each frame fits a 500-pixel box: a wider image keeps width 500 and
                        // height 500 / ratio, and any other keeps height 500 and width 500 x
                        // ratio. Example: 4000 x 3000 gives ratio 1.333 and a 500 x 375 target,
                        // while 3000 x 4000 gives 375 x 500. The target reaches decodeScaledFrame
                        // through videoWidth and videoHeight.
                        float ratio = ((float) options.outWidth)
                                / options.outHeight;
                        float width=500, height=500;
                        if (ratio > 1) {
                            videoLandscape=1;
                            height = 500 / ratio;
                        } else {
                            videoPortrait=1;
                            width = 500 * ratio;
                        }
                        videoWidth=(int)width;
                        videoHeight=(int)height;
                        Bitmap bitmap = decodeScaledFrame(path);
                        if (bitmap != null) {
                            // One pixel is cropped from each odd dimension, keeping the top-left,
                            // so every frame reaches the encoder with even width and height.
                            // Example: a 500 x 375 frame becomes 500 x 374, and a 375 x 375 frame
                            // becomes 374 x 374.
                            if (bitmap.getHeight() % 2 != 0
                                    && bitmap.getWidth() % 2 != 0) {
                                bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                                        bitmap.getWidth() - 1,
                                        bitmap.getHeight() - 1);

                            } else if (bitmap.getHeight() % 2 != 0) {
                                bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                                        bitmap.getWidth(),
                                        bitmap.getHeight() - 1);
                            } else if (bitmap.getWidth() % 2 != 0) {
                                bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                                        bitmap.getWidth() - 1,
                                        bitmap.getHeight());
                            }
                            encoder.addFrame(bitmap);
                        } else {
                            // A null decode marks the run as failed, closes the encoder and stops;
                            // later frames are not read.
                            failed = 1;
                            encoder.close();
                            videoFrames.clear();
                            break;
                        }
                    } catch (Exception ex) {
                        encoder.close();
                        videoFrames.clear();
                        failed=1;
                        break;
                    }
                }
                // After a complete loop the encoder is closed and the list cleared. The finally
                // block closes out quietly on every path.
                encoder.close();
                videoFrames.clear();
                return null;
            } catch (IOException e) {
                Log.e("erorr", e.getMessage());
                e.printStackTrace();
            } finally {
                NIOUtils.closeQuietly(out);
            }

            return null;
        }

        /**
         * Same two-pass decode as loadScaledBitmap, but the target comes from videoWidth and
         * videoHeight, which createVideo sets just before. Example: 4000 x 3000 into 500 x 375
         * halves twice to 1000 x 750 with inSampleSize 4, then scales by 0.5 both ways to 500 x
         * 375 before rotation.
         */
        private Bitmap decodeScaledFrame(String uri) {
            try {
                BitmapFactory.Options preferences = new BitmapFactory.Options();
                preferences.inJustDecodeBounds = true;
                try (FileInputStream boundsStream = new FileInputStream(uri)) {
                    BitmapFactory.decodeStream(boundsStream, null, preferences);
                }
                int imgWidth = preferences.outWidth, imgHeight = preferences.outHeight;
                int scale = 1;
                int width = videoWidth, height = videoHeight;
                while (true) {
                    if (imgWidth / 2 > width) {
                        imgWidth /= 2;
                        imgHeight /= 2;
                        scale *= 2;
                    } else {
                        break;
                    }
                }
                preferences.inJustDecodeBounds = false;
                preferences.inDither = false;
                preferences.inSampleSize = scale;
                preferences.inScaled = false;
                preferences.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bitmapPreview;
                try (FileInputStream stream = new FileInputStream(uri)) {
                    bitmapPreview = BitmapFactory.decodeStream(stream, null, preferences);
                }

                Matrix matrix = new Matrix();
                float scaleWidth = ((float) width / imgWidth);
                float scaleHeight = ((float) height / imgHeight);
                matrix.postScale(scaleWidth, scaleHeight);
                matrix.postRotate(rotation);

                mFrameBitmap = Bitmap.createBitmap(bitmapPreview, 0, 0,
                        bitmapPreview.getWidth(), bitmapPreview.getHeight(),
                        matrix, true);
                return mFrameBitmap;
            } catch (IOException e) {
                Toast.makeText(EditImage_Activity.this, "unable to create video...",
                        Toast.LENGTH_SHORT).show();
                // Returns null on IOException, which createVideo treats as a failed frame.
                return null;
            }

        }

        /**
         * Shows the progress dialog on the main thread before the background work starts. It
         * cannot be cancelled by the user and stays up until onPostExecute.
         */
        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            progressDialog.setCancelable(false);
            progressDialog.setMessage("\tCreating Video...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            return createVideo();
        }

        @Override
        protected final void onPostExecute(Object result) {
            super.onPostExecute((Void) result);
            // On success, Main_Activity.videoReady is cleared and Sharevideo opens with the video
            // path in the videourl extra.
            if (failed != 1) {
                Main_Activity.videoReady = false;
                Intent videoIntent = new Intent(EditImage_Activity.this, Sharevideo.class);
                videoIntent.putExtra("videourl", videoPath);
                startActivity(videoIntent);
            }else {
                Toast.makeText(EditImage_Activity.this,
                        "Unsupport Image", Toast.LENGTH_SHORT).show();
                failed = 0;
            }
            progressDialog.dismiss();
        }
    }

    /**
     * Starts fetchRemoteConfig(201) from a background thread. The Parse query itself runs
     * asynchronously and reports through its own callback, so the result here only says whether
     * starting the query threw.
     */
    public final class ParseFetchTask extends
            AsyncTask {
        private Integer fetchConfig() {
            try {
                fetchRemoteConfig(201);
                return 1;
            } catch (Exception e2) {
                return 0;
            }
        }

        @Override
        protected final Object doInBackground(Object[] voids) {
            return fetchConfig();
        }

        @Override
        protected final void onPostExecute(Object resultObj) {
            Integer result = (Integer) resultObj;
            super.onPostExecute(result);
            // 0 means fetchRemoteConfig threw; the toast appears and the whole screen closes.
            if (result == 0) {
                Toast.makeText(EditImage_Activity.this,
                        "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT)
                        .show();
                finish();
            }
        }
    }
}
