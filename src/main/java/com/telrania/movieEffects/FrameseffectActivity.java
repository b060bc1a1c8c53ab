/*
 * Lets the user apply a GPU color effect to a picture handed over through a static field, then lay
 * a frame, a blended overlay or a template foreground on top, and pass the flattened result on to
 * FinalView. Each category tab clears shared state in resetLists, sets one show flag plus a
 * category name and remote reference code, and then either reads that category's folder on
 * external storage or fetches a JSON catalog through Parse and Volley, downloads it, and reads the
 * folder afterwards. The show flags choose which list every adapter and click handler reads, so
 * the flag set by a tab must stay matched to the lists it fills. The preview is a stack of layouts
 * inside effectsLayer, and saving captures that stack as one bitmap.
 */
package com.telrania.movieEffects;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Holds all screen state in plain fields shared by the inner adapters, the download task and the
 * click listeners, so any of them can read or replace what another wrote; none of it survives the
 * activity being recreated.
 */
public class FrameseffectActivity extends Activity {
    LinearLayout serverLayout;
    RecyclerView serverRecycler;
    ServerItemAdapter serverAdapter;
    int iconMargin;
    LinearLayout seekLayout;
    Button categoryButton;
    SeekBar alphaSeekBar;
    int refCode;
    RecyclerView framesRecycler;
    RecyclerView effectsRecycler;
    ImageButton saveButton;
    LinearLayout bannerContainer;
    RelativeLayout.LayoutParams fullLayoutParams;
    Typeface montserratFont;
    ImageButton hideButton, deleteButton, blendButton;
    AdDialog loadingDialog;
    Button closeSeekButton;
    RelativeLayout mainView, container, rootView;
    AlphaImageView alphaView, baseView;
    AlphaImageView maskView;
    ImageView overlayImage;
    ImageView loadingImage;
    /**
     * Adapter position of the highlighted effect; 0 is the "None" entry and 1 to 24 are real
     * filters, so it starts on the first filter.
     */
    int selectedEffect = 1;
    /**
     * Filter ids in the same order as positions 1 to 24 of the effect strip; position p uses
     * filterIds[p - 1], so position 3 ("Danlan") gives filterIds[2].
     */
    int[] filterIds = {EffectFilters.EffectIds.AIMEI, EffectFilters.EffectIds.DANHUANG, EffectFilters.EffectIds.DANLAN, EffectFilters.EffectIds.FUGU, EffectFilters.EffectIds.GAOLENG, EffectFilters.EffectIds.HUIJIU, EffectFilters.EffectIds.JIAOPIAN, EffectFilters.EffectIds.KEAI, EffectFilters.EffectIds.LOMO, EffectFilters.EffectIds.MOREN, EffectFilters.EffectIds.NUANXIN, EffectFilters.EffectIds.QINGXIN, EffectFilters.EffectIds.RIXI, EffectFilters.EffectIds.WENNUAN, EffectFilters.EffectIds.CURVES1, EffectFilters.EffectIds.CURVES2, EffectFilters.EffectIds.CURVES3, EffectFilters.EffectIds.AQUA, EffectFilters.EffectIds.ARROW, EffectFilters.EffectIds.BERRY, EffectFilters.EffectIds.GREEN, EffectFilters.EffectIds.MIXED, EffectFilters.EffectIds.YELLOW, EffectFilters.EffectIds.ZEBRA};
    /**
     * Parallel lists filled by fetchXmlConfig and read by index in ImageDownloadTask; each gets a
     * value only when its key is present, so they line up only when every catalog entry has all
     * the keys.
     */
    ArrayList<String> foregroundUrls, thumbnailUrls, imageUrls, imageNames;
    /**
     * Parsed catalog entries, one list per show flag, shown as remote thumbnails by
     * ServerItemAdapter.
     */
    public ArrayList<EffectData> frameItems, borderItems, bokehItems, templateItems;
    /**
     * Local files found by loadCategoryFiles; FileAdapter reads one of them by adapter position,
     * and templates use the same position in templateFiles and templateForegroundFiles.
     */
    ArrayList<File> frameFiles, borderFiles, spaceFiles, templateFiles, templateForegroundFiles;
    AdView adView;
    LinearLayout effectsTab, borderTab, bokehTab, spaceTab, templatesTab;
    ImageView effectIcon, borderIcon, bokehIcon, spaceIcon, templatesIcon;
    TextView effectLabel, borderLabel, bokehLabel, spaceLabel, templatesLabel;
    int highlightColor, dimColor;
    /**
     * Exactly one of these is set by a category tab after resetLists clears them all; they are
     * boxed Booleans, so reading them before onCreate assigns them would throw on unboxing.
     */
    Boolean showFrames, showBorders, showSpace, showTemplates;
    int screenWidth, screenHeight;
    /**
     * One thumbnail per effect position, 25 in all, so its length sets the effect strip size and
     * matches effectNames and the 24 filterIds plus the "None" slot.
     */
    private int[] effectThumbIds = new int[]{
            R.drawable.none_white,
            R.drawable.effect1,
            R.drawable.effect2,
            R.drawable.effect3,
            R.drawable.effect4,
            R.drawable.effect5,
            R.drawable.effect6,
            R.drawable.effect7,
            R.drawable.effect8,
            R.drawable.effect9,
            R.drawable.effect10,
            R.drawable.effect11,
            R.drawable.effect12,
            R.drawable.effect13,
            R.drawable.effect14,
            R.drawable.effect15,
            R.drawable.effect16,
            R.drawable.effect17,
            R.drawable.effect18,
            R.drawable.effect19,
            R.drawable.effect20,
            R.drawable.effect21,
            R.drawable.effect22,
            R.drawable.effect23,
            R.drawable.effect24,
    };
    /**
     * Becomes 1 after the first time position 1 is bound as selected, so the automatic first
     * filter is applied only once.
     */
    private int effectInitialized = 0;
    /**
     * Labels by adapter position, same order as effectThumbIds.
     */
    private String[] effectNames = new String[]{
            "None",
            "Aimei",
            "Danhuang",
            "Danlan",
            "Fugu",
            "Gaoleng",
            "Huijiu",
            "Jiaopian",
            "Keai",
            "Lomo",
            "Moren",
            "NuanXin",
            "Qingxin",
            "Rixi",
            "Wennuan",
            "Curves1",
            "Curves2",
            "Curves3",
            "Aqua",
            "Arrow",
            "Berry",
            "Green",
            "Mixed",
            "Yellow",
            "Zebra",
    };
    /**
     * effectsLayer is the captured preview; baseView, frameLayer and foregroundLayer are added to
     * it in that order in onCreate, so later layers draw on top.
     */
    RelativeLayout effectsLayer, frameLayer, foregroundLayer;
    FileAdapter fileAdapter;
    EffectAdapter effectAdapter;
    LinearLayout effectLayout;
    ImageButton doneButton;
    GPUImage gpuImageView;
    GPUImageFilter activeFilter;
    EffectFilters.FilterAdjuster filterSession;
    InterstitialAd interstitialAd;
    /**
     * category names both the JSON array to read and the storage folder; fileUrl keeps the last
     * catalog URL found.
     */
    String category, fileUrl, savedPath;
    File savedFile;

    /**
     * Picture handed in by setSourceBitmap before this screen starts; onCreate reads it for layout
     * size and preview, and onDestroy recycles it and sets it back to null.
     */
    static Bitmap sourceBitmap;

    /**
     * Must be called before the activity is created, since onCreate reads sourceBitmap once;
     * passing null leaves baseView empty and makes the layers match the parent height.
     */
    public static void setSourceBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
    }

    /**
     * Fetches and decodes one image over HTTP on the calling thread, so it belongs in background
     * work such as ImageDownloadTask; any IOException gives null, and BitmapFactory also gives
     * null for data it cannot decode, so callers check for null before saving.
     */
    public static Bitmap downloadBitmap(String url) {

        URL myFileUrl;
        try {
            myFileUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            // The finally block closes the stream and disconnects even when decoding throws.
            try {
                return BitmapFactory.decodeStream(is);
            } finally {
                is.close();
                conn.disconnect();
            }

        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Walks the folder depth first and appends every regular file to collectedFiles without
     * clearing it, so callers clear the list first; subfolders are searched too, and the order
     * comes from listFiles, which sets no sorting.
     */
    private void collectFiles(final String targetPath, final ArrayList<File> collectedFiles) {

        File targetFile = new File(targetPath);
        File[] files = targetFile.listFiles();
        // The folder does not exist when nothing was saved into it
        if (files == null) {
            return;
        }

        for (File file : files) {
            Log.e("path : ", "  " + file);

            if (file.isFile() == true) {
                collectedFiles.add(file);
            } else if (file.isDirectory() == true) {
                collectFiles(file.getAbsolutePath(), collectedFiles);
            }

        }

    }

    @SuppressLint("StaticFieldLeak")
    final class ImageDownloadTask extends AsyncTask {
        /**
         * Created with the task, so each tap builds a new dialog bound to this activity.
         */
        ProgressDialog progressDialog=new ProgressDialog(FrameseffectActivity.this);
        Bitmap bitmap;
        Bitmap thumbBitmap;
        Bitmap foregroundBitmap;

        /**
         * Reads the shared URL and name lists by the same index; if one list is shorter, get
         * throws, the catch ends the loop, and images already saved stay on disk.
         */
        private Void downloadAll() {

            try {
                // Non-template categories save one image per name in the category folder.
                if (!category.equalsIgnoreCase("templates")) {
                    for (int i = 0; i < imageUrls.size(); i++) {
                        bitmap = downloadBitmap(imageUrls.get(i));
                        if (bitmap != null) {
                            saveBitmap(imageNames.get(i), bitmap, category);
                        }
                    }

                } else {

                    // Templates save the thumbnail under the category folder and the foreground
                    // under the category name plus "foreground" with the same file name, which is
                    // the folder pair loadCategoryFiles reads back.
                    for (int i = 0; i < thumbnailUrls.size(); i++) {
                        thumbBitmap = downloadBitmap(thumbnailUrls.get(i));
                        foregroundBitmap = downloadBitmap(foregroundUrls.get(i));
                        if (thumbBitmap != null) {
                            saveBitmap(imageNames.get(i), thumbBitmap, category);
                        }
                        if (foregroundBitmap != null) {

                            saveBitmap(imageNames.get(i), foregroundBitmap, category + "foreground");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            return downloadAll();
        }

        @Override
        protected final void onPostExecute(Object aVoid) {
            super.onPostExecute((Void) aVoid);
            progressDialog.dismiss();
            serverLayout.setVisibility(View.GONE);
            loadCategoryFiles();

        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
            progressDialog.setCancelable(false);
        }
    }

    /**
     * Builds the horizontal effect strip; position 0 is "None" with a pass-through filter and
     * every other position creates its filter from filterIds, and the selected position gets a
     * tick drawable instead of its thumbnail.
     */
    public final class EffectAdapter extends RecyclerView.Adapter {

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return new EffectViewHolder(getLayoutInflater().inflate(R.layout.newitem_effect, parent, false));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            final EffectAdapter.EffectViewHolder holder = (EffectAdapter.EffectViewHolder) viewHolder;
            // The "None" entry hides its label and tints its icon black; every other entry clears
            // the tint because recycled holders keep the previous state.
            if (holder.getAdapterPosition() == 0) {
                holder.nameLabel.setVisibility(View.GONE);
                holder.thumbnail.setColorFilter(getResources().getColor(R.color.black));
            } else {
                holder.nameLabel.setVisibility(View.VISIBLE);
                holder.thumbnail.setColorFilter(null);
            }
            holder.nameLabel.setText(effectNames[position]);
            holder.thumbnail.setImageResource(effectThumbIds[position]);
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {

                    // Position 0 gets the same shader pair onCreate uses for the unchanged
                    // preview; other positions are shifted by one into filterIds, so a tap on
                    // position 5 creates filterIds[4].
                    activeFilter = holder.getAdapterPosition() == 0 ? new GPUImageFilter("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}") : EffectFilters.createFilter(FrameseffectActivity.this, filterIds[holder.getAdapterPosition() - 1]);
                    gpuImageView.setFilter(activeFilter);
                    selectedEffect = holder.getAdapterPosition();
                    // Rebinding every item moves the tick from the old selection to the new one.
                    notifyDataSetChanged();

                }
            });

            // Only the selected position goes further and gets the tick drawable.
            if (selectedEffect != position) {
                return;
            }

            // The first bind of position 1 while it is selected also applies filterIds[0] to the
            // preview, so the first filter takes the place of the filter onCreate set once the
            // strip is drawn; later binds only draw the tick with black text.
            if (selectedEffect == 1 && effectInitialized == 0) {
                holder.thumbnail.setImageResource(R.drawable.tickhighlight);
                holder.nameLabel.setTextColor(getResources().getColor(R.color.white));
                effectInitialized = 1;
                activeFilter = EffectFilters.createFilter(FrameseffectActivity.this, filterIds[0]);
                gpuImageView.setFilter(activeFilter);


            } else {
                // "None" uses a different tick drawable and keeps its black tint, so the tick
                // shows in the same color as its icon.
                holder.thumbnail.setImageResource(position == 0 ? R.drawable.tickhighlight2 : R.drawable.tickhighlight);
                holder.nameLabel.setTextColor(getResources().getColor(R.color.black));
                if (position == 0) {
                    holder.thumbnail.setColorFilter(getResources().getColor(R.color.black));
                }

            }

        }

        @Override
        public final int getItemCount() {
            // Count comes from the thumbnail array, so effectNames and filterIds must be extended
            // together with it.
            return effectThumbIds.length;
        }

        final class EffectViewHolder extends RecyclerView.ViewHolder {
            private ImageView thumbnail;
            private TextView nameLabel;

            EffectViewHolder(View view) {
                super(view);
                thumbnail = (ImageView) view.findViewById(R.id.itemeffect);
                nameLabel = (TextView) view.findViewById(R.id.teffect);
            }
        }
    }

    /**
     * Shows remote catalog thumbnails for whichever show flag is set, with the list chosen the
     * same way in getItemCount and onBindViewHolder so positions stay in range.
     */
    final class ServerItemAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
            View v = getLayoutInflater().inflate(R.layout.itemserver, viewGroup, false);
            return new ServerItemHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
            final ServerItemHolder itemHolder = (ServerItemHolder) viewHolder;
            RequestCreator request;
            if (showFrames) {
                // fit() scales the image to the cell's measured size before loading; templates
                // show their thumbnail URL instead of the main image URL.
                request = Picasso.with(getApplicationContext()).load(frameItems.get(i).imageUrl);
                request.fit();
                request.into(itemHolder.imageView, null);
            } else if (showBorders) {
                request = Picasso.with(getApplicationContext()).load(borderItems.get(i).imageUrl);
                request.fit();
                request.into(itemHolder.imageView, null);
            } else if (showSpace) {
                request = Picasso.with(getApplicationContext()).load(bokehItems.get(i).imageUrl);
                request.fit();
                request.into(itemHolder.imageView, null);
            } else if (showTemplates) {
                request = Picasso.with(getApplicationContext()).load(templateItems.get(i).thumbnailUrl);
                request.fit();
                request.into(itemHolder.imageView, null);
            }

            itemHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new task per tap, so tapping again before it ends starts a second download
                    // of the same lists.
                    new ImageDownloadTask().execute();
                }
            });
        }

        @Override
        public int getItemCount() {
            // With no flag set the grid is empty, which is the state right after resetLists.
            int itemCount = 0;
            if (showFrames) {
                return frameItems.size();
            } else if (showBorders) {
                return borderItems.size();
            } else if (showSpace) {
                return bokehItems.size();
            } else if (showTemplates) {
                return templateItems.size();
            }
            return itemCount;
        }

        final class ServerItemHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            ServerItemHolder(View view) {
                super(view);
                imageView = (ImageView) view.findViewById(R.id.itemserver);
            }
        }
    }

    /**
     * Lists downloaded files from local storage for the current flag; a tap places that file into
     * the preview layer the flag selects and closes the grid.
     */
    final class FileAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemCount() {
            int itemCount = 0;
            if (showFrames) {
                return frameFiles.size();
            } else if (showBorders) {
                return borderFiles.size();
            } else if (showSpace) {
                return spaceFiles.size();
            } else if (showTemplates) {
                return templateFiles.size();
            }
            return itemCount;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
            View v = getLayoutInflater().inflate(R.layout.itemserver, viewGroup, false);
            return new FileHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
            final FileHolder itemHolder = (FileHolder) viewHolder;
            if (showFrames) {
                // Position is read from the holder at bind time and again at click time, so a
                // click uses the holder's current place in the list.
                Picasso.with(getApplicationContext()).load(frameFiles.get(itemHolder.getAdapterPosition())).into(itemHolder.imageView, null);
            } else if (showBorders) {
                Picasso.with(getApplicationContext()).load(borderFiles.get(itemHolder.getAdapterPosition())).into(itemHolder.imageView, null);
            } else if (showSpace) {
                Picasso.with(getApplicationContext()).load(spaceFiles.get(itemHolder.getAdapterPosition())).into(itemHolder.imageView, null);
            } else if (showTemplates) {
                Picasso.with(getApplicationContext()).load(templateFiles.get(itemHolder.getAdapterPosition())).into(itemHolder.imageView, null);
            }
            itemHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showFrames) {

                        // Frames and templates draw into overlayImage, which stays inside
                        // frameLayer, so a new choice replaces the old one.
                        Picasso.with(getApplicationContext()).load(frameFiles.get(itemHolder.getAdapterPosition())).into(overlayImage, null);

                    } else if (showBorders) {
                        // Borders and bokeh reuse the single alphaView: clearing foregroundLayer
                        // first avoids adding the same view twice, which would throw because it
                        // already has a parent.
                        foregroundLayer.removeAllViews();
                        foregroundLayer.addView(alphaView, fullLayoutParams);

                        Picasso.with(getApplicationContext()).load(borderFiles.get(itemHolder.getAdapterPosition())).into(alphaView, null);

                        // Only blendable overlays offer the opacity control.
                        blendButton.setVisibility(View.VISIBLE);

                    } else if (showSpace) {
                        foregroundLayer.removeAllViews();
                        foregroundLayer.addView(alphaView, fullLayoutParams);
                        Picasso.with(getApplicationContext()).load(spaceFiles.get(itemHolder.getAdapterPosition())).into(alphaView, null);
                        blendButton.setVisibility(View.VISIBLE);

                    } else if (showTemplates) {
                        // The tapped thumbnail's position picks the matching foreground file, so
                        // the two template lists must hold their files in the same order.
                        Picasso.with(getApplicationContext()).load(templateForegroundFiles.get(itemHolder.getAdapterPosition())).into(overlayImage, null);
                    }
                    // After a choice the picker controls hide and saving becomes possible.
                    framesRecycler.setVisibility(View.GONE);
                    hideButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);
                    saveButton.setVisibility(View.VISIBLE);
                }
            });
        }

        final class FileHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            FileHolder(View view) {
                super(view);
                imageView = (ImageView) view.findViewById(R.id.itemserver);
            }
        }
    }

    /**
     * Brings the screen back to a no-category state before any tab sets its own flag; the adapters
     * are not notified here, so the next notifyDataSetChanged on each adapter shows the emptied
     * lists.
     */
    public final void resetLists() {
        framesRecycler.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        effectLayout.setVisibility(View.GONE);
        serverLayout.setVisibility(View.GONE);
        hideButton.setVisibility(View.GONE);
        blendButton.setVisibility(View.GONE);
        seekLayout.setVisibility(View.GONE);
        frameFiles.clear();
        borderFiles.clear();
        spaceFiles.clear();
        templateFiles.clear();
        templateForegroundFiles.clear();
        frameItems.clear();
        borderItems.clear();
        bokehItems.clear();
        templateItems.clear();
        imageUrls.clear();
        thumbnailUrls.clear();
        foregroundUrls.clear();
        imageNames.clear();
        showTemplates = false;
        showSpace = false;
        showBorders = false;
        showFrames = false;
    }

    /**
     * Tints all five tab icons and labels with dimColor first, then the chosen one with
     * highlightColor; 1 to 5 are effect, border, bokeh, space and templates, and 0 or any other
     * value leaves every tab dim.
     */
    public final void highlightTab(int drawableNumber) {
        effectIcon.setColorFilter(dimColor);
        borderIcon.setColorFilter(dimColor);
        bokehIcon.setColorFilter(dimColor);
        spaceIcon.setColorFilter(dimColor);
        templatesIcon.setColorFilter(dimColor);
        effectLabel.setTextColor(dimColor);
        borderLabel.setTextColor(dimColor);
        bokehLabel.setTextColor(dimColor);
        spaceLabel.setTextColor(dimColor);
        templatesLabel.setTextColor(dimColor);
        switch (drawableNumber) {
            case 0:
                effectIcon.setColorFilter(dimColor);
                borderIcon.setColorFilter(dimColor);
                bokehIcon.setColorFilter(dimColor);
                spaceIcon.setColorFilter(dimColor);
                templatesIcon.setColorFilter(dimColor);
                effectLabel.setTextColor(dimColor);
                borderLabel.setTextColor(dimColor);
                bokehLabel.setTextColor(dimColor);
                spaceLabel.setTextColor(dimColor);
                templatesLabel.setTextColor(dimColor);
                break;
            case 1:
                effectIcon.setColorFilter(highlightColor);
                effectLabel.setTextColor(highlightColor);
                break;
            case 2:
                borderIcon.setColorFilter(highlightColor);
                borderLabel.setTextColor(highlightColor);
                break;
            case 3:
                bokehIcon.setColorFilter(highlightColor);
                bokehLabel.setTextColor(highlightColor);
                break;
            case 4:
                spaceIcon.setColorFilter(highlightColor);
                spaceLabel.setTextColor(highlightColor);
                break;
            case 5:
                templatesIcon.setColorFilter(highlightColor);
                templatesLabel.setTextColor(highlightColor);
                break;
        }
    }

    /**
     * Writes one PNG under a hidden folder on external storage named by type, creating the folders
     * first; any failure is printed and nothing is returned, so callers cannot tell whether the
     * file was written.
     */
    public final void saveBitmap(final String name, final Bitmap bitmap, final String type) {
        final String path = Environment.getExternalStorageDirectory().toString() + "/" + ".Movieeffects" + "/" + type;

        File file = new File(path);
        file.mkdirs();
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inSampleSize = 5;
            FileOutputStream out;
            File target = new File(path, name + ".png");
            // A name holding path parts such as "../x" resolves outside the type folder, so the
            // IOException sends it to the outer catch and no file is created.
            if (!isInsideFolder(file, target)) {
                throw new IOException("File name leaves the folder: " + name);
            }
            savedPath = path + name + ".png";
            savedFile = target;
            out = new FileOutputStream(savedFile);
            BufferedOutputStream bos = new BufferedOutputStream(out);
            try {
                // A null bitmap makes compress throw NullPointerException, which is printed; the
                // finally still closes the stream, leaving an empty file.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                bos.flush();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } finally {
                bos.close();
            }
            // Scanning makes the saved file known to the media store; the completion callback does
            // nothing.
            MediaScannerConnection.scanFile(this, new String[]{this.savedFile.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public final void onScanCompleted(String path, Uri uri) {
                }
            });
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Comparing canonical paths resolves "..", "." and symbolic links first; adding the separator
     * keeps a sibling folder such as "borders2" from passing as inside "borders".
     */
    private static boolean isInsideFolder(File folder, File target) throws IOException {
        String folderPath = folder.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.startsWith(folderPath + File.separator);
    }

    /**
     * This is a network round trip, not only a check of the connection state. The endpoint answers
     * 204 with an empty body, so a login page or proxy that returns content counts as offline. The
     * connect and read timeouts are 1.5 s each, so a stalled network counts as offline too.
     */
    public final boolean hasInternet() {
        // The cheaper check of the active network runs first, so with no network the request is
        // never opened.
        if (isOnline()) {
            try {

                HttpURLConnection con = (HttpURLConnection) new URL("http://clients3.google.com/generate_204").openConnection();
                con.setRequestProperty("User-Agent", "Android");
                con.setRequestProperty("Connection", "close");
                con.setConnectTimeout(1500);
                con.setReadTimeout(1500);
                con.connect();
                // Both the 204 status and a zero length are needed, as a page that loads with
                // content means the traffic is being caught.
                return con.getResponseCode() == HttpURLConnection.HTTP_NO_CONTENT && con.getContentLength() == 0;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Only tests that the folder exists, so a folder left empty still counts and leads to an empty
     * file grid rather than a download.
     */
    public final Boolean categoryExists() {
        if (new File(Environment.getExternalStorageDirectory().toString() + "/.Movieeffects/" + category).exists()) {
            return true;
        }
        return false;
    }

    /**
     * Shows the server panel at once, then finds the Parse "AppXML" row whose refCode matches the
     * current tab, reads the JSON file it points to, and appends each entry of the array named by
     * category to the parallel URL lists and to the item list of the active flag.
     */
    public final void fetchXmlConfig() {
        serverLayout.setVisibility(View.VISIBLE);
        categoryButton.setText(category);

        try {
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            // refCode is set by the tab just before this call, so each category reads a different
            // row.
            query.whereEqualTo("refCode", refCode);
            query.getFirstInBackground(new GetCallback<ParseObject>() {
                public final void done(ParseObject xmlParseObject, ParseException re) {

                    // A Parse error, including no matching row, leaves the panel open and empty.
                    if (re == null) {
                        try {
                            System.out.println("XML FILE:" + xmlParseObject.get("jsonFile"));
                            System.out.println("changeTag:" + xmlParseObject.get("jsonChangeTag"));
                            try {
                                ParseFile parseFile = (ParseFile) xmlParseObject.get("jsonFile");
                                // If the field is missing or of another type the exception is
                                // printed and fileUrl keeps whatever it held before.
                                fileUrl = parseFile.getUrl();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The catalog is requested only when the network round trip succeeds;
                            // otherwise the open panel stays empty.
                            if (hasInternet()) {
                                JsonObjectRequest jsonRequest = new JsonObjectRequest(fileUrl, new Response.Listener() {
                                    @Override
                                    public void onResponse(Object response) {

                                        JSONObject jObj = (JSONObject) response;
                                        try {
                                            String imageUrl = jObj.getString("imageUrl");
                                            String banner = jObj.getString("banner");
                                            // One host name in the base URL is replaced by another
                                            // before any image path is joined to it.
                                            imageUrl = imageUrl.replace("old-cdn.example", "cdn.example");
                                            // imageUrl is a base prefix, so each relative path,
                                            // here the banner, is appended as plain text, with no
                                            // separator added.
                                            Picasso.with(getApplicationContext()).load(imageUrl + banner).into(loadingImage, null);
                                            JSONArray jsonArray = jObj.getJSONArray(category);
                                            EffectData item;

                                            // An entry without "name" adds to imageNames nothing
                                            // while its image is still added, which moves the
                                            // later names onto the wrong images in
                                            // ImageDownloadTask.
                                            for (int i = 0; i < jsonArray.length(); i++) {

                                                item = new EffectData();
                                                JSONObject obj = jsonArray.getJSONObject(i);

                                                if (obj.has("name")) {
                                                    item.name = obj.getString("name");
                                                    imageNames.add(item.name);
                                                }
                                                if (obj.has("changeTag")) {
                                                    item.changeTag = obj.getString("changeTag");
                                                }
                                                if (obj.has("image")) {
                                                    String image = obj.getString("image");
                                                    item.imageUrl = imageUrl + image;
                                                    imageUrls.add(imageUrl + image);

                                                }
                                                if (obj.has("productId")) {
                                                    item.productId = obj.getString("productId");
                                                }
                                                if (category.equalsIgnoreCase("templates")) {
                                                    String thumbnail;
                                                    if (obj.has("thumbnail")) {
                                                        thumbnail = obj.getString("thumbnail");
                                                        item.thumbnailUrl = imageUrl + thumbnail;
                                                        thumbnailUrls.add(imageUrl + thumbnail);
                                                    }
                                                    if (obj.has("foreground")) {
                                                        String foreground;
                                                        foreground = obj.getString("foreground");
                                                        item.foregroundUrl = imageUrl + foreground;

                                                        foregroundUrls.add(imageUrl + foreground);
                                                    }


                                                }
                                                // The entry goes to the list of whichever flag the
                                                // tab set, so it matches what ServerItemAdapter
                                                // reads.
                                                if (showFrames) {
                                                    frameItems.add(item);
                                                } else if (showBorders) {
                                                    borderItems.add(item);
                                                } else if (showSpace) {
                                                    bokehItems.add(item);
                                                } else if (showTemplates) {
                                                    templateItems.add(item);
                                                }

                                            }
                                            // If parsing fails midway the entries added so far
                                            // stay and are not shown until something else notifies
                                            // the adapter.
                                            serverAdapter.notifyDataSetChanged();

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                                });
                                // The request joins the application's shared Volley queue, whose
                                // answer arrives on the main thread.
                                MyApplication.getInstance().addToRequestQueue(jsonRequest);


                            }

                        } catch (IllegalStateException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only checks that an active network reports itself connected; hasInternet goes further with a
     * real request.
     */
    public final boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        assert cm != null;
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnected());
    }

    /**
     * Fills the file list of the active flag from the category folder; templates also read the
     * foreground folder so both lists are available to FileAdapter by position.
     */
    public final void loadCategoryFiles() {

        String path1, path2;
        path1 = Environment.getExternalStorageDirectory().toString() + "/.Movieeffects/" + category;
        path2 = Environment.getExternalStorageDirectory().toString() + "/.Movieeffects/" + category + "foreground";

        if (showFrames) {
            collectFiles(path1, frameFiles);
        } else if (showBorders) {
            collectFiles(path1, borderFiles);
        } else if (showSpace) {
            collectFiles(path1, spaceFiles);
        } else if (showTemplates) {
            collectFiles(path1, templateFiles);
            collectFiles(path2, templateForegroundFiles);
        }

        // Opens the file grid with its hide and delete controls and hides save while a choice is
        // pending.
        framesRecycler.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);
        hideButton.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.GONE);
        fileAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {

        // The first back press only closes the catalog panel; with it closed, a non-cancelable
        // dialog asks before finishing.
        if (serverLayout.getVisibility() == View.VISIBLE) {

            serverLayout.setVisibility(View.GONE);

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setTitle("Exit");
            builder.setMessage("Do you really want to exit?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface pDialog, int which) {
                    finish();
                }
            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface pDialog, int which) {
                    pDialog.cancel();
                }
            });
            builder.create().show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the views, the layer stack and every listener inside one try; any exception shows
        // a toast and finishes the screen.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frameseffect);
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
            // Allows network and disk work on the main thread, which hasInternet needs because the
            // tab listeners call it there.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());


            mainView = findViewById(R.id.mainview);
            container = findViewById(R.id.container);
            rootView=findViewById(R.id.rootview);
            overlayImage = new ImageView(this);
            overlayImage.setScaleType(ImageView.ScaleType.FIT_XY);
            alphaView = new AlphaImageView(this);
            baseView = new AlphaImageView(this);
            maskView = new AlphaImageView(this);

            framesRecycler = findViewById(R.id.recycler);
            serverRecycler = findViewById(R.id.serverrecycler);
            loadingImage = findViewById(R.id.loadingimg);
            categoryButton = findViewById(R.id.categorybtn);
            highlightColor = getResources().getColor(R.color.blue);
            dimColor = getResources().getColor(R.color.black);
            effectsTab = findViewById(R.id.effectsbtn);
            borderTab = findViewById(R.id.borderbtn);
            bokehTab = findViewById(R.id.bokehbtn);
            spaceTab = findViewById(R.id.spacebtn);
            templatesTab = findViewById(R.id.templatesbtn);
            effectIcon = (ImageView) findViewById(R.id.effectimg);
            borderIcon = (ImageView) findViewById(R.id.borderimg);
            bokehIcon = (ImageView) findViewById(R.id.bokehimg);
            spaceIcon = (ImageView) findViewById(R.id.spaceimg);
            templatesIcon = (ImageView) findViewById(R.id.templatesimg);
            effectLabel = (TextView) findViewById(R.id.effecttext);
            borderLabel = (TextView) findViewById(R.id.bordertext);
            bokehLabel = (TextView) findViewById(R.id.bokehtext);
            spaceLabel = (TextView) findViewById(R.id.spacetext);
            templatesLabel = (TextView) findViewById(R.id.templatestext);
            montserratFont = Typeface.createFromAsset(getAssets(), "Montserrat-Regular.ttf");
            saveButton = findViewById(R.id.savebtn);
            hideButton = findViewById(R.id.hideview);

            deleteButton = findViewById(R.id.deleteframe);
            blendButton = findViewById(R.id.blendbtn);
            serverLayout = findViewById(R.id.serverlayout);
            refCode = 0;
            alphaSeekBar = findViewById(R.id.seeky);
            seekLayout = findViewById(R.id.seekylayout);
            closeSeekButton = findViewById(R.id.closeseeky);
            frameItems = new ArrayList<EffectData>();
            borderItems = new ArrayList<EffectData>();
            bokehItems = new ArrayList<EffectData>();
            templateItems = new ArrayList<EffectData>();
            foregroundUrls = new ArrayList<String>();
            thumbnailUrls = new ArrayList<String>();
            imageNames = new ArrayList<String>();
            imageUrls = new ArrayList<String>();
            frameFiles = new ArrayList<File>();
            borderFiles = new ArrayList<File>();
            spaceFiles = new ArrayList<File>();
            templateFiles = new ArrayList<File>();
            templateForegroundFiles = new ArrayList<File>();
            effectLayout = findViewById(R.id.effectlayout);
            doneButton = findViewById(R.id.done);
            gpuImageView = new GPUImage(this);
            gpuImageView.setGLSurfaceView((GLSurfaceView) findViewById(R.id.surfaceView));
            effectsRecycler = findViewById(R.id.effectsrecycler);
            effectAdapter = new EffectAdapter();
            effectsRecycler.setLayoutManager(new LinearLayoutManager(0));
            effectsRecycler.setAdapter(effectAdapter);
            effectAdapter.notifyDataSetChanged();
            effectsLayer = new RelativeLayout(this);
            frameLayer = new RelativeLayout(this);
            foregroundLayer = new RelativeLayout(this);
            // Space left above and below a square of screen width after 80 pixels are taken,
            // halved; a 1080 x 1920 screen gives (1920 - 80 - 1080) / 2 = 380.
            iconMargin = (screenHeight - 80 - screenWidth) / 2;

            serverAdapter = new ServerItemAdapter();
            fileAdapter = new FileAdapter();

            // The templates tab starts hidden, so its listener runs only if the tab is shown
            // later.
            templatesTab.setVisibility(View.GONE);
             // Width always matches the parent; height is the bitmap's pixel height, for example
             // 600 for an 800 x 600 picture, and falls back to matching the parent for a missing
             // or empty bitmap.
             fullLayoutParams = sourceBitmap == null || sourceBitmap.getHeight() == 0 || sourceBitmap.getWidth() == 0 ? new RelativeLayout.LayoutParams(-1, -1) : new RelativeLayout.LayoutParams(-1, sourceBitmap.getHeight());
            // Add order sets drawing order: baseView first, then frames, then foregroundLayer on
            // top, which is the order the saved capture keeps.
            container.addView(effectsLayer, fullLayoutParams);
            effectsLayer.addView(baseView, fullLayoutParams);
            effectsLayer.addView(frameLayer, fullLayoutParams);
            frameLayer.addView(overlayImage, fullLayoutParams);

            effectsLayer.addView(foregroundLayer, fullLayoutParams);
            baseView.setImageBitmap(sourceBitmap);
            framesRecycler.setAdapter(fileAdapter);
            serverRecycler.setAdapter(serverAdapter);
            framesRecycler.setLayoutManager(new GridLayoutManager(3));
            serverRecycler.setLayoutManager(new GridLayoutManager(3));

            // Dims every tab during setup; highlightTab(1) below then marks the effects tab.
            highlightTab(0);

            showFrames = false;
            showBorders = false;
            showSpace = false;
            showTemplates = false;
            imageUrls.clear();
            thumbnailUrls.clear();
            foregroundUrls.clear();
            imageNames.clear();
            effectLayout.setVisibility(View.VISIBLE);
            // The screen opens with an unchanged preview. The effects tab later switches to
            // the BASE effect.
            gpuImageView.setImage(sourceBitmap);
            // Pass-through filter that shows the picture unchanged
            activeFilter = new GPUImageFilter("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");
            // Adjuster built on the pass-through filter; the effects tab builds a new one whenever
            // it swaps the filter.
            filterSession = new EffectFilters.FilterAdjuster(activeFilter);
            gpuImageView.setFilter(activeFilter);
            highlightTab(1);


            bannerContainer = findViewById(R.id.banner_container);
            // Create an ad.
            adView = new AdView(this);
            // Loaded once here and again after each close, so every tab tap can show an ad when
            // one is ready.
            interstitialAd = new InterstitialAd(getApplicationContext());
            interstitialAd.setAdUnitId(getString(R.string.admobstickerfullid));
            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.setAdListener(new AdListener() {
                public final void onAdFailedToLoad(int i) {
                    System.out.println("adzzz admob stickerfull frames effect error " + i);
                }

                // Runs the same category step a tab runs when no ad is ready, so the category
                // appears only after the ad is closed.
                public final void onAdClosed() {

                    if (categoryExists()) {
                        loadCategoryFiles();
                    } else if (hasInternet()) {
                        fetchXmlConfig();
                    } else {
                        Toast.makeText(FrameseffectActivity.this, "please enable internet", Toast.LENGTH_SHORT).show();

                    }
                    interstitialAd.loadAd(new AdRequest.Builder().build());

                }

                public final void onAdLeftApplication() {
                }

                public final void onAdOpened() {
                }

                public final void onAdLoaded() {
                }
            });
            // Set the ad size and ad unit ID.
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
            // Add the AdView to the view hierarchy.
            bannerContainer.addView(adView);
            // Create an ad request.
            AdRequest adRequest = new AdRequest.Builder().build();
            // Start loading the ad.
            adView.loadAd(adRequest);

            // Runs after layout inflation so every TextView, Button included, gets the loaded
            // font.
            setfontforchilds(rootView);
            loadingDialog = new AdDialog(this);
            loadingDialog.setCancelable(false);
            // Set before the listener below is attached, so this starting value is not applied to
            // alphaView.
            alphaSeekBar.setProgress(80);

            // Restarts effect editing from the original picture with the BASE filter and selects
            // position 1 again.
            effectsTab.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    resetLists();
                    highlightTab(1);
                    selectedEffect = 1;
                    effectAdapter.notifyDataSetChanged();
                    effectLayout.setVisibility(View.VISIBLE);
                    gpuImageView.setImage(sourceBitmap);
                    activeFilter = EffectFilters.createFilter(FrameseffectActivity.this, EffectFilters.EffectIds.BASE);
                    filterSession = new EffectFilters.FilterAdjuster(activeFilter);
                    gpuImageView.setFilter(activeFilter);

                }
            });

            // Bakes the current filter into a new bitmap and shows it in baseView, so later
            // overlays sit on the filtered picture and the capture at save includes it.
            doneButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    resetLists();
                    Bitmap bitmap = gpuImageView.getBitmapWithFilterApplied();
                    baseView.setImageBitmap(bitmap);
                    saveButton.setVisibility(View.VISIBLE);
                }
            });

            // This tab stores under "borders" but sets showFrames, so its files fill frameFiles
            // and a chosen one goes into overlayImage.
            borderTab.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    resetLists();
                    highlightTab(2);
                    refCode = 294;
                    category = "borders";
                    showFrames = true;
                    // A ready ad is shown first and onAdClosed loads the category; otherwise the
                    // local folder is used, then the catalog, then a toast.
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        if (categoryExists()) {
                            loadCategoryFiles();
                        } else if (hasInternet()) {
                            fetchXmlConfig();
                        } else {
                            Toast.makeText(FrameseffectActivity.this, "please enable internet", Toast.LENGTH_SHORT).show();

                        }
                    }
                }
            });

            // Sets showBorders for the "bokeh" category, so its files fill borderFiles and are
            // drawn through alphaView with the blend control.
            bokehTab.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    resetLists();
                    highlightTab(3);
                    refCode = 295;
                    category = "bokeh";
                    showBorders = true;
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        if (categoryExists()) {
                            loadCategoryFiles();
                        } else if (hasInternet()) {
                            fetchXmlConfig();
                        } else {
                            Toast.makeText(FrameseffectActivity.this, "please enable internet", Toast.LENGTH_SHORT).show();

                        }
                    }
                }
            });

            // Stores under "lighting" with showSpace, also drawn through alphaView.
            spaceTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetLists();
                    highlightTab(4);
                    refCode = 296;
                    category = "lighting";
                    showSpace = true;
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        if (categoryExists()) {
                            loadCategoryFiles();
                        } else if (hasInternet()) {
                            fetchXmlConfig();
                        } else {
                            Toast.makeText(FrameseffectActivity.this, "please enable internet", Toast.LENGTH_SHORT).show();

                        }
                    }
                }
            });

            templatesTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetLists();
                    highlightTab(5);
                    refCode = 297;
                    category = "templates";
                    showTemplates = true;
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        if (categoryExists()) {
                            loadCategoryFiles();
                        } else if (hasInternet()) {
                            fetchXmlConfig();
                        } else {
                            Toast.makeText(FrameseffectActivity.this, "please enable internet", Toast.LENGTH_SHORT).show();

                        }
                    }
                }
            });


            // Captures effectsLayer through its drawing cache; createBitmap copies it before
            // destroyDrawingCache frees the cache, and the copy goes to FinalView through its
            // static setter.
            saveButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    highlightTab(0);
                    effectsLayer.setDrawingCacheEnabled(true);
                    Bitmap bitmap = Bitmap.createBitmap(effectsLayer.getDrawingCache());
                    effectLayout.setVisibility(View.GONE);
                    FinalView.setImage(bitmap);
                    effectsLayer.destroyDrawingCache();
                    final Activity activity = FrameseffectActivity.this;
                    // The listener is set before the dialog opens, so when online the next screen
                    // starts only after the dialog is dismissed; offline it starts at once.
                    loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        public void onDismiss(DialogInterface dialog) {
                            Intent i = new Intent(activity, FinalView.class);
                            startActivity(i);
                            activity.finish();

                        }
                    });
                    if (isOnline()) {
                        loadingDialog.show();
                    } else {
                        startActivity(new Intent(activity, FinalView.class));
                        activity.finish();
                    }
                }
            });

            blendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens the opacity slider and hides the file grid so they do not overlap.
                    seekLayout.setVisibility(View.VISIBLE);
                    framesRecycler.setVisibility(View.GONE);
                }
            });


            alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onStopTrackingTouch(SeekBar seekBar) {

                }

                public void onStartTrackingTouch(SeekBar seekBar) {


                }

                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The progress value goes straight to setImageAlpha, which takes 0 to 255; the
                    // slider's own maximum sets how much of that range is reachable.
                    alphaView.setImageAlpha(progress);
                    System.out.println("seeeekyy value alpha" + progress + "alpha" + progress);

                }
            });

            closeSeekButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    seekLayout.setVisibility(View.GONE);

                }
            });


            // Closes the picker but keeps the chosen overlay, unlike the delete button.
            hideButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    highlightTab(0);
                    framesRecycler.setVisibility(View.GONE);
                    hideButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);
                    saveButton.setVisibility(View.VISIBLE);
                }
            });

            deleteButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    highlightTab(0);
                    // Which layer is cleared follows the flags: overlayImage for frames and
                    // templates, alphaView and foregroundLayer for borders and bokeh.
                    if (showTemplates || showFrames) {
                        overlayImage.setImageBitmap(null);

                    } else if (showBorders || showSpace) {
                        alphaView.setImageBitmap(null);
                        foregroundLayer.removeAllViews();
                    }
                    deleteButton.setVisibility(View.GONE);
                    hideButton.setVisibility(View.GONE);
                    framesRecycler.setVisibility(View.GONE);
                    saveButton.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception ex) {
            Toast.makeText(FrameseffectActivity.this, "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
            FrameseffectActivity.this.finish();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Forwarded to the IronSource SDK, which expects the activity's pause and resume calls.
        com.ironsource.mediationsdk.IronSource.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.ironsource.mediationsdk.IronSource.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Releases the banner and detaches all three adapters so the views no longer hold the
        // inner classes that reference this activity.
        if (adView != null) {
            adView.destroy();
        }
        framesRecycler.setAdapter(null);
        serverRecycler.setAdapter(null);
        effectsRecycler.setAdapter(null);
        serverAdapter = null;
        fileAdapter = null;
        effectAdapter = null;
        // The interstitial reference is dropped only when an ad is loaded, so it may still hold
        // its listener otherwise.
        if (interstitialAd.isLoaded()) {
            interstitialAd = null;
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The static bitmap is recycled here, so any other holder of the same bitmap can no longer
        // draw it, and a new screen needs setSourceBitmap again.
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }

        super.onDestroy();
    }


    /**
     * Walks the view tree depth first; ViewGroups recurse into each child, and any other TextView,
     * including Buttons, gets montserratFont, which must already be loaded.
     */
    public void setfontforchilds(View v) {
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    setfontforchilds(child);
                }
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(montserratFont);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
