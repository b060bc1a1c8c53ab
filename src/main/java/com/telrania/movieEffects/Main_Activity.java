/*
 * Runs the app's main screen. It asks for storage and camera permissions and wires four mode
 * buttons that each set one static mode flag, then either open a multi-image picker or start
 * Preview_Activity; when an interstitial ad is loaded it is shown first, and the same navigation
 * runs when the ad closes. Picked images are checked and, if all pass, VideoCreatorTask encodes
 * them as frames into a new mp4 under external storage and opens Sharevideo. Two Parse queries on
 * the AppXML class fetch JSON app lists through the application's request queue. One fills
 * moreApps, which backs the promo grid and the exit dialog. The other fills promoApps, whose icons
 * rotate on promoBtn every three seconds through promoRotator.
 */
package com.telrania.movieEffects;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telrania.movieEffects.filter.ImageFileFilter;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import org.jcodec.common.io.FileChannelWrapper;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.Rational;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AnimationListener so the activity hears when slideAnim ends and can schedule its
 * restart.
 */
public class Main_Activity extends Activity implements Animation.AnimationListener {

    /**
     * Set by VideoCreatorTask to the path of the mp4 it is about to write, before any frame is
     * encoded, so it holds that path even when encoding then fails.
     */
    public static String outputPath;
    /**
     * Each mode button calls resetModes and then sets its own flag, so at most one flag is true
     * after a click. Of the four, only videoMode changes the flow in this activity: picker when
     * true, Preview_Activity otherwise.
     */
    public static boolean startMode = false, videoMode = false, effectMode = false, editMode = false;
    public ArrayList<Object> pendingObjects;
    /**
     * Filled by AppListTask's response, skipping the entry for this app's own package. Both
     * PromoAdapter and ExitAdapter read it, and the exit dialog appears only while it is
     * non-empty.
     */
    public ArrayList<AppSettings> moreApps;
    static Bitmap cachedBitmap;
    static Bitmap cachedThumb;
    static int reservedCountA, reservedCountB;
    /**
     * Set to true in every branch of VideoCreatorTask.onPostExecute, whether or not a video was
     * produced.
     */
    public static boolean videoReady;
    Animation scaleAnim;
    Button okButton, cancelButton;
    NestedScrollView rootView;
    /**
     * handler is created only when a promo list is parsed, so it stays null until then;
     * slideHandler exists from construction and only restarts the slide animation.
     */
    Handler handler, slideHandler = new Handler();
    TextView slideText;
    Animation slideAnim;
    LayoutInflater inflater;
    PromoAdapter promoAdapter;
    RecyclerView promoRecycler;
    /**
     * screenWidth is passed to BitmapLoader.load for every frame. imageError is 0 or 1 and is
     * reset at the start of each picker result.
     */
    int screenWidth, screenHeight, imageError = 0;
    int permissionRequestCode = 1;
    /**
     * Outcome code read in onPostExecute: 0 means success, 1 means a frame failed, 2 means fewer
     * than two images. The error branches put it back to 0 after their toast.
     */
    int videoStatus = 0;
    /**
     * Checked in this order in onCreate; the first missing permission triggers a request for all
     * three.
     */
    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Holds the downloaded JSON under the keys "playstoreitems" and "moreapps", each saved with
     * its change tag.
     */
    JsonCache jsonCache;
    ImageView startBtn, videoBtn, promoBtn, editBtn, effectBtn;
    /**
     * Paths of accepted picked images. A fresh list is assigned before every picker launch, and
     * VideoCreatorTask clears it after encoding.
     */
    ArrayList<String> selectedImages;
    private SharedPreferences prefs;
    String moreAppsTag, moreAppsFileUrl, playstoreTag, playstoreFileUrl;
    Dialog exitDialog;
    RecyclerView exitRecycler;
    ExitAdapter exitAdapter;
    /**
     * promoCount is promoApps.size() as of the last parse and is the wrap point for promoIndex,
     * the next icon to show.
     */
    int promoCount, promoIndex = 0;
    AppListTask fetchTask;
    /**
     * Entries for the rotating promo button, parsed from the "promoAds2" array.
     */
    ArrayList<ListItem> promoApps;
    /**
     * Index of the icon currently shown on promoBtn; the click handler opens that entry, not the
     * one at promoIndex.
     */
    private int currentPromoIndex = 0;
    private InterstitialAd interstitialAd;
    AdLoader.Builder nativeAdBuilder;
    private ArrayList<Object> pendingItems;

    /**
     * Clears all four flags so that the single flag a button sets afterwards is the only one true.
     */
    public static void resetModes() {
        effectMode = false;
        editMode = false;
        videoMode = false;
        startMode = false;
    }


    /**
     * Returns true only when an active network exists and reports connected; a null active network
     * gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only results that ImagePicker.shouldHandle accepts; any other result is ignored.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            try {
                // Reset per result so an error from an earlier pick does not block this one.
                imageError = 0;
                ArrayList<Image> images = (ArrayList<Image>) ImagePicker.getImages(data);
                for (Image image : images) {

                    String path = image.getPath();
                    ImageFileFilter filter = new ImageFileFilter();
                    // A rejected file ends handling at once with a toast, and no video is started;
                    // paths already added for earlier images in this result stay in
                    // selectedImages.
                    if (filter.accept(new File(path))) {

                        // The decoded bitmap only checks that the file is readable and is not
                        // kept. The check flags an error only when both dimensions are
                        // non-positive, and the first such image stops the loop.
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        if (bitmap.getHeight() <= 0 && bitmap.getWidth() <= 0) {
                            imageError = 1;
                            break;
                        }
                        // A path is added only after passing both the file filter and the decode
                        // check.
                        selectedImages.add(path);
                    } else {
                        Toast.makeText(Main_Activity.this, "Please select Supported Image", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // A single bad image cancels the video for the whole selection.
                if (imageError == 1) {
                    Toast.makeText(Main_Activity.this, "Unsupported Image", Toast.LENGTH_SHORT).show();
                } else {
                    // The background thread only posts the task start back to the UI thread, where
                    // AsyncTask.execute has to be called. The task therefore begins after
                    // onActivityResult returns.
                    Thread th = new Thread() {
                        public void run() {
                            try {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        new VideoCreatorTask().execute();
                                    }
                                });
                                sleep(300);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    th.start();
                }
            } catch (Exception e) {
                // Any exception while reading or checking the picked images ends with the same
                // message as a failed decode.
                Toast.makeText(Main_Activity.this, "Unsupported Image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Starts slideAnim again five seconds after each run ends, so the slide loops with a
        // pause. onDestroy removes these pending restarts.
        slideHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                slideText.startAnimation(slideAnim);

            }
        }, 5000);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onBackPressed() {
        // Without a network or with an empty moreApps list, the exit dialog is skipped and back
        // behaves as default.
        if (isNetworkAvailable() && moreApps.size() > 0) {
            // The content view, buttons and a new ExitAdapter are set up again on every back
            // press, so views from a previous dialog are not reused.
            exitDialog.setContentView(R.layout.custom_exit);
            // Not cancelable, so the dialog closes only through OK, which also finishes the
            // activity, or Cancel, which only dismisses it.
            exitDialog.setCancelable(false);
            exitRecycler = (RecyclerView) exitDialog.findViewById(R.id.rv_exit);
            cancelButton = (Button) exitDialog.findViewById(R.id.bt_cancel);
            okButton = (Button) exitDialog.findViewById(R.id.bt_ok);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exitDialog.dismiss();
                    finish();
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exitDialog.dismiss();
                }
            });
            exitAdapter = new ExitAdapter();
            GridLayoutManager mLayoutManager = new GridLayoutManager(3);
            exitRecycler.setAdapter(exitAdapter);
            exitRecycler.setLayoutManager(mLayoutManager);
            exitAdapter.notifyDataSetChanged();
            exitDialog.show();
        } else {
            // Default back handling, which finishes the activity.
            super.onBackPressed();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        try {
            // Starts as true so that below API 23 no permission request is made.
            boolean result = true;
            if (Build.VERSION.SDK_INT >= 23) {
                if (permissions != null) {
                    for (String permission : permissions) {
                        // The loop stops at the first permission not yet granted.
                        result = result && androidx.core.app.ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
                        if (!result) {
                            break;
                        }
                    }
                }
            }
            if (!result) {
                // The request does not block; onCreate carries on with setup while the system
                // prompt is pending.
                androidx.core.app.ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
            }
            String admobId = getString(R.string.admob_app_id);
            // Initialises the mobile ads SDK with the app id from resources before any ad object
            // is created further down.
            MobileAds.initialize(this, admobId);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Pixel size of the default display. screenWidth later bounds the frame width passed
            // to BitmapLoader.
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
            rootView = (NestedScrollView) findViewById(R.id.rootview);
            promoRecycler = (RecyclerView) findViewById(R.id.moreappsrecycler);
            promoAdapter = new PromoAdapter();
            GridLayoutManager mLayoutManager = new GridLayoutManager(4);
            promoRecycler.setLayoutManager(mLayoutManager);
            promoRecycler.setAdapter(promoAdapter);
            // Applies the asset font to every TextView under rootView at the time of this call.
            setfontforchilds(rootView);
            jsonCache = new JsonCache();
            // Must be assigned before the first layout pass, because PromoAdapter.getItemCount
            // reads it.
            moreApps = new ArrayList<AppSettings>();

            exitDialog = new Dialog(Main_Activity.this);
            // An AsyncTask instance can run only once; it is executed a few lines below and
            // cancelled in onDestroy.
            fetchTask = new AppListTask();
            promoApps = new ArrayList<ListItem>();
            nativeAdBuilder = new AdLoader.Builder(Main_Activity.this,
                    getString(R.string.admobmainnativeid));
            pendingItems = new ArrayList<Object>();

            startBtn = (ImageView) findViewById(R.id.start);
            videoBtn = (ImageView) findViewById(R.id.videobtn);
            editBtn = (ImageView) findViewById(R.id.editbtn);
            effectBtn = (ImageView) findViewById(R.id.effectbtn);
            promoBtn = (ImageView) findViewById(R.id.promobtn2);

            slideText = (TextView) findViewById(R.id.slide_rigt);

            // The listener is this activity, so onAnimationEnd schedules the next run.
            slideAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right);
            slideAnim.setAnimationListener(this);
            slideText.startAnimation(slideAnim);
            pendingObjects = new ArrayList<Object>();
            prefs = getSharedPreferences("PREFERENCE_NAME", MODE_PRIVATE);
            selectedImages = new ArrayList<String>();
            inflater = LayoutInflater.from(this);
            // One Animation instance is shared by all five buttons, so they scale in step.
            scaleAnim = AnimationUtils.loadAnimation(this, R.anim.scale);
            startBtn.startAnimation(scaleAnim);
            videoBtn.startAnimation(scaleAnim);
            editBtn.startAnimation(scaleAnim);
            effectBtn.startAnimation(scaleAnim);
            promoBtn.startAnimation(scaleAnim);
            // Only schedules the more-apps query; moreApps fills later, when the download
            // completes.
            fetchTask.execute();
            // The toast is a warning only; setup continues and the network requests simply fail.
            if (!isNetworkAvailable()) {
                Toast.makeText(Main_Activity.this, "Please Enable Internet", Toast.LENGTH_SHORT).show();
            }

            startBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each button runs the same sequence: clear the modes, set its own flag, then
                    // either show the ad or navigate.
                    resetModes();
                    startMode = true;
                    // When interstitialAd.isLoaded() is true, the click only calls
                    // interstitialAd.show(), and navigation happens in the listener registered on
                    // interstitialAd further down. interstitialAd is assigned later in onCreate,
                    // but clicks are only delivered after onCreate returns.
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        // resetModes just cleared videoMode and only startMode was set, so this
                        // click always opens Preview_Activity.
                        if (videoMode) {
                            selectedImages = new ArrayList<String>();
                            ImagePicker.create(Main_Activity.this).folderMode(true).showCamera(false).multi()
                                    .includeVideo(false).start();
                        } else {
                            startActivity(new Intent(Main_Activity.this, Preview_Activity.class));
                        }
                    }
                }
            });
            videoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetModes();
                    videoMode = true;
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        // videoMode was just set, so this button always opens the picker with a
                        // fresh selectedImages list.
                        if (videoMode) {
                            selectedImages = new ArrayList<String>();
                            ImagePicker.create(Main_Activity.this).folderMode(true).showCamera(false).multi()
                                    .includeVideo(false).start();
                        } else {
                            startActivity(new Intent(Main_Activity.this, Preview_Activity.class));
                        }
                    }
                }
            });
            editBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetModes();
                    editMode = true;
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        // As with the start button, videoMode is false here, so an edit click
                        // opens Preview_Activity.
                        if (videoMode) {
                            selectedImages = new ArrayList<String>();
                            ImagePicker.create(Main_Activity.this).folderMode(true).showCamera(false).multi()
                                    .includeVideo(false).start();
                        } else {
                            startActivity(new Intent(Main_Activity.this, Preview_Activity.class));
                        }
                    }
                }
            });
            effectBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetModes();
                    effectMode = true;
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        // videoMode is false after resetModes, so an effect click also opens
                        // Preview_Activity.
                        if (videoMode) {
                            selectedImages = new ArrayList<String>();
                            ImagePicker.create(Main_Activity.this).folderMode(true).showCamera(false).multi()
                                    .includeVideo(false).start();
                        } else {
                            startActivity(new Intent(Main_Activity.this, Preview_Activity.class));
                        }
                    }
                }
            });
            try {
                // Fetches only the JSON file and its change tag from the first AppXML row with
                // this refCode. The more-apps query in AppListTask differs only in refCode and in
                // the array it reads.
                ParseQuery<ParseObject> parseQuery = ParseQuery.getQuery("AppXML");
                parseQuery.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
                parseQuery.whereEqualTo("refCode", 1634);
                parseQuery.getFirstInBackground(new GetCallback<ParseObject>() {
                    @Override
                    public void done(final ParseObject parseObject, ParseException e) {
                        try {
                            // A failed query does nothing, leaving promoApps empty, so promoBtn
                            // opens the fixed fallback package.
                            if (e == null) {
                                // The tag is stored with the server response in jsonCache.save
                                // below.
                                playstoreTag = String.valueOf(parseObject.get("jsonChangeTag"));
                                System.out.println("jsonnnchangetag " + playstoreTag);


                                System.out.println("Jsonnn from memory");

                                // The cached copy is parsed first so the promo button can start
                                // rotating before the server answers. The server response is then
                                // saved under playstoreTag and parsed the same way; its list and
                                // rotation take the place of the cached ones.
                                JSONObject jsonObject = jsonCache.load("playstoreitems",
                                        Main_Activity.this);
                                try {
                                    String iconUrl = jsonObject.getString("iconUrl");
                                    String appUrl = jsonObject.getString("appUrl");
                                    // Replaces the first host string with the second in the icon
                                    // base URL before it is joined to each icon name.
                                    iconUrl = iconUrl.replace("old-cdn.example", "new-cdn.example");
                                    JSONArray jsonArray = jsonObject.getJSONArray("promoAds2");
                                    // Each entry joins the base URLs with its own fields. For
                                    // example, an appId of "a.b" gives packageName "a.b" and
                                    // storeUrl equal to appUrl followed by "a.b". The cached list
                                    // is appended without clearing first.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        ListItem promoApp = new ListItem();
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        String name = object.getString("name");
                                        String icon = object.getString("icon");
                                        String storeUrl = object.getString("appId");
                                        promoApp.label = name;
                                        promoApp.iconUrl = iconUrl + icon;
                                        promoApp.storeUrl = appUrl + storeUrl;
                                        promoApp.packageName = storeUrl;
                                        promoApps.add(promoApp);
                                    }
                                    // promoCount must match the list before rotation starts,
                                    // because promoRotator wraps at it.
                                    promoCount = promoApps.size();
                                    handler = new Handler();
                                    // The first icon appears three seconds after parsing.
                                    handler.postDelayed(promoRotator, 3000);

                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }

                                System.out.println("Jsonnn from server");

                                // The file URL comes from parseFile.getUrl() and is requested through
                                // the application's request queue. Errors from that request are
                                // ignored.
                                ParseFile parseFile = (ParseFile) parseObject.get("jsonFile");
                                // The file's URL is used as the address for the JSON request
                                // below.
                                playstoreFileUrl = parseFile.getUrl();

                                JsonObjectRequest jsonObjRequest = new JsonObjectRequest(playstoreFileUrl,
                                        new Response.Listener<JSONObject>() {
                                            @Override
                                            public void onResponse(JSONObject jsonObject) {
                                                // Saved before parsing, so the cache holds this
                                                // response even if parsing it throws.
                                                jsonCache.save("playstoreitems", playstoreTag,
                                                        jsonObject, Main_Activity.this);

                                                try {
                                                    String iconUrl = jsonObject.getString("iconUrl");
                                                    String appUrl = jsonObject.getString("appUrl");
                                                    iconUrl = iconUrl.replace("old-cdn.example", "new-cdn.example");
                                                    JSONArray jsonArray = jsonObject.getJSONArray("promoAds2");
                                                    // Clearing first keeps cached entries from being
                                                    // duplicated by the server list.
                                                    promoApps.clear();
                                                    for (int i = 0; i < jsonArray.length(); i++) {
                                                        ListItem promoApp = new ListItem();
                                                        JSONObject object = jsonArray.getJSONObject(i);
                                                        String name = object.getString("name");
                                                        String icon = object.getString("icon");
                                                        String storeUrl = object.getString("appId");
                                                        promoApp.label = name;
                                                        promoApp.iconUrl = iconUrl + icon;
                                                        promoApp.storeUrl = appUrl + storeUrl;
                                                        promoApp.packageName = storeUrl;
                                                        promoApps.add(promoApp);
                                                    }
                                                    promoCount = promoApps.size();
                                                    // Both indices restart at 0 so rotation and clicks
                                                    // begin with the first entry of the new list.
                                                    promoIndex = 0;
                                                    currentPromoIndex = 0;
                                                    // Removes the pending run on the old handler so that
                                                    // only one rotation chain posts itself every three
                                                    // seconds.
                                                    if (handler != null) {
                                                        handler.removeCallbacks(promoRotator);
                                                    }
                                                    handler = new Handler();
                                                    handler.postDelayed(promoRotator, 3000);

                                                } catch (JSONException e1) {
                                                    e1.printStackTrace();
                                                }
                                            }
                                        }, new Response.ErrorListener() {
                                    // request errors are ignored
                                }
                                );
                                // The request runs on the application-wide queue, and its listener
                                // fills promoApps when the response arrives.
                                MyApplication.getInstance().addToRequestQueue(jsonObjRequest);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });

            } catch (Exception e1) {
                e1.printStackTrace();
            }
            promoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The online check comes first, so even opening an installed app needs a
                    // network.
                    if (isNetworkAvailable()) {
                        if (promoApps.size() > 0) {
                            // If the promoted package is installed, its launcher intent opens it;
                            // otherwise its store page opens through ACTION_VIEW.
                            Intent iNext = getPackageManager().getLaunchIntentForPackage(promoApps.get(currentPromoIndex).packageName);
                            if (iNext != null) {
                                Main_Activity.this.startActivity(iNext);
                            } else {
                                if (isNetworkAvailable()) {
                                    Main_Activity.this.startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(promoApps.get(currentPromoIndex).storeUrl)));

                                } else {
                                    Toast.makeText(Main_Activity.this, "please enable Internet", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            // Used when no promo list has loaded: the same launch-or-store logic
                            // for a single fixed package.
                            String macho = "https://play.google.com/store/apps/details?id=com.telrania.macho";
                            Intent iNext = getPackageManager().getLaunchIntentForPackage("com.telrania.macho");
                            if (iNext != null) {
                                Main_Activity.this.startActivity(iNext);
                            } else {
                                if (isNetworkAvailable()) {
                                    Main_Activity.this.startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(macho)));

                                } else {
                                    Toast.makeText(Main_Activity.this, "please enable Internet", Toast.LENGTH_SHORT).show();
                                }
                            }


                        }
                    } else {
                        Toast.makeText(Main_Activity.this, "please enable Internet", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Until this ad reports loaded, every mode button navigates directly.
            interstitialAd = new InterstitialAd(getApplicationContext());
            interstitialAd.setAdUnitId(getResources().getString(R.string.admobfullid));
            interstitialAd.loadAd(new AdRequest.Builder().build());
            // Clicks only call show(), so navigation after an ad happens here, using the mode flag
            // set by the click.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                    // A new ad is requested as soon as one closes, so a later click can show
                    // another.
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    // Same mode dispatch as the button handlers, reading the flags the click just
                    // set.
                    if (videoMode) {
                        selectedImages = new ArrayList<String>();
                        ImagePicker.create(Main_Activity.this).folderMode(true).showCamera(false)
                                .includeVideo(false).start();
                    } else {
                        startActivity(new Intent(Main_Activity.this, Preview_Activity.class));
                    }

                }
            });
        } catch (Exception e) {
            // Any exception skips the rest of setup, so fields assigned after the failing step
            // stay null.
            Toast.makeText(Main_Activity.this, "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the promo rotation, the slide restart and the list task so none keeps running
        // after the activity is gone.
        if (handler != null) {
            handler.removeCallbacks(promoRotator);
        }
        slideHandler.removeCallbacksAndMessages(null);
        // Cancels the list task if it has not already been cancelled.
        if (fetchTask != null && !fetchTask.isCancelled()) {
            fetchTask.cancel(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause and resume lifecycle events to the IronSource SDK.
        com.ironsource.mediationsdk.IronSource.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.ironsource.mediationsdk.IronSource.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Posted so rootView.fullScroll runs after the pending layout pass rather than before the
        // view has its size.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                rootView.fullScroll(View.FOCUS_UP);
            }
        });
    }

    /**
     * Shows the icon at promoIndex, records it as currentPromoIndex, advances with wrap-around and
     * reposts itself after three seconds. With promoCount 3, the icons cycle through 0, 1, 2, 0.
     */
    Runnable promoRotator = new Runnable() {
        @Override
        public void run() {
            // An empty list ends the chain: nothing is shown and nothing is reposted until a later
            // parse starts it again.
            if (promoApps.size() > 0) {
                Picasso.with(getApplicationContext()).load(promoApps.get(promoIndex).iconUrl).into(promoBtn, null);
                // Set before advancing, so a click opens the app whose icon is currently visible.
                currentPromoIndex = promoIndex;
                promoIndex++;
                // Wraps at promoCount, which is set together with each parse of promoApps.
                if (promoIndex == promoCount) {
                    promoIndex = 0;
                }
                // Posts to the same handler field, so onDestroy's removeCallbacks on that handler
                // stops the chain.
                handler.postDelayed(promoRotator, 3000);
            }
        }
    };

    public void setfontforchilds(View views) {
        // The typeface is created from assets on every call, including each recursive call for a
        // child view.
        Typeface titleType = Typeface.createFromAsset(getAssets(), "Montserrat-Regular.ttf");
        try {
            // Recursion goes through every ViewGroup, and only leaves that are TextViews get the
            // font. An exception is logged and stops processing of the current group's remaining
            // children.
            if ((views instanceof ViewGroup)) {
                ViewGroup vg = (ViewGroup) views;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    setfontforchilds(child);
                }
            } else if ((views instanceof TextView)) {
                ((TextView) views).setTypeface(titleType);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Encodes the selected images into an mp4 in the background, while a progress dialog stays up
     * from onPreExecute to onPostExecute.
     */
    final class VideoCreatorTask extends AsyncTask {
        /**
         * Created with the task, so each execution has its own dialog.
         */
        ProgressDialog progressDialog = new ProgressDialog(Main_Activity.this);

        @Override
        protected Object doInBackground(Object[] objects) {
            FileChannelWrapper out = null;
            try {
                // Cleared so a status left from an earlier run does not leak into this one.
                videoStatus = 0;
                // Creates the output folder under the external storage root; mkdirs simply returns
                // false when it already exists.
                File file = new File(Environment.getExternalStorageDirectory()
                        .toString() + "/Movie Effects/");

                file.mkdirs();
                // A random UUID in the name keeps each video from overwriting an earlier one.
                outputPath = new File(file,
                        "output" + UUID.randomUUID().toString() + ".mp4").getPath();
                try {
                    out = NIOUtils.writableFileChannel(outputPath);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                FrameEncoder encoder = new FrameEncoder(out, Rational.ONE);

                // With fewer than two images no frame is written and the status becomes 2,
                // although the output file was already opened above.
                if (selectedImages.size() >= 2) {
                    for (int i = 0; i < selectedImages.size(); i++) {
                        try {
                            String link = selectedImages.get(i);
                            // Loads each image with screenWidth as the width argument before the
                            // even-size crop below.
                            Bitmap loadedBitmap = new BitmapLoader().load(link, screenWidth);

                            // the encoder needs even frame dimensions
                            Bitmap bitmap = null;
                            int xHeight = 0, yWidth = 0;
                            // Crops from the top-left corner, dropping the last row or column. For
                            // example, 721x1081 becomes 720x1080 and 720x1081 becomes 720x1080.
                            if (loadedBitmap.getHeight() % 2 != 0 && loadedBitmap.getWidth() % 2 != 0) {
                                xHeight = loadedBitmap.getHeight() - 1;
                                yWidth = loadedBitmap.getWidth() - 1;

                                bitmap = Bitmap.createBitmap(loadedBitmap, 0, 0, yWidth, xHeight);
                            } else if (loadedBitmap.getHeight() % 2 != 0) {
                                yWidth = loadedBitmap.getWidth();
                                xHeight = loadedBitmap.getHeight() - 1;
                                bitmap = Bitmap.createBitmap(loadedBitmap, 0, 0,
                                        yWidth, xHeight);
                            } else if (loadedBitmap.getWidth() % 2 != 0) {
                                yWidth = loadedBitmap.getWidth() - 1;
                                xHeight = loadedBitmap.getHeight();
                                bitmap = Bitmap.createBitmap(loadedBitmap, 0, 0,
                                        yWidth, xHeight);
                            } else {
                                bitmap = loadedBitmap;
                            }

                            // Frames are added in selection order.
                            encoder.addFrame(bitmap);
                        } catch (Exception e) {
                            // On the first failing image, the frames written so far are finished
                            // into the file, the list is cleared, and the status becomes 1 so no
                            // share screen opens.
                            encoder.finish();
                            selectedImages.clear();
                            videoStatus = 1;
                            break;
                        }
                    }
                    encoder.finish();
                    // Cleared so the next picker round starts without these paths.
                    selectedImages.clear();
                } else {
                    videoStatus = 2;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closes the channel on every path, including after an IOException.
                NIOUtils.closeQuietly(out);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Set before the status check, so it is true after failures as well.
            videoReady = true;
            if (videoStatus == 0) {
                startActivity(new Intent(Main_Activity.this, Sharevideo.class));
            } else if (videoStatus == 1) {
                Toast.makeText(Main_Activity.this, "Unsupported Image", Toast.LENGTH_SHORT).show();
                videoStatus = 0;
            } else {
                // Status 2, meaning fewer than two images were selected.
                Toast.makeText(Main_Activity.this, "Atleast select 2 images for creating video", Toast.LENGTH_SHORT).show();
                videoStatus = 0;
            }
            // Dismissed after the branch, so a toast or the new activity appears while the dialog
            // closes.
            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("\tCreating Video...");
            progressDialog.show();
        }
    }

    /**
     * Fills the exit dialog grid from moreApps. Each cell shows the entry's type as its label,
     * loads the value URL as its icon, and opens the key URL when tapped.
     */
    public final class ExitAdapter extends RecyclerView.Adapter {
        View gridView;

        @Override
        public ExitViewHolder onCreateViewHolder(ViewGroup parent) {
            // The inflated view is also kept in gridView, which ends up holding the most recently
            // created cell.
            gridView = getLayoutInflater()
                    .inflate(R.layout.exit_grid, parent, false);
            return new ExitViewHolder(gridView);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
            final ExitViewHolder holder = (ExitViewHolder) viewHolder;
            // When moreApps is empty, getItemCount is already 0, so this guard only matters if the
            // list shrinks between count and bind.
            if (moreApps.size() > 0) {
                // In AppSettings, type holds the app name, value the icon URL, and key the store
                // URL, as AppListTask assigns them.
                holder.label.setText(moreApps.get(position).type);
                Picasso.with(getApplicationContext()).load(moreApps.get(position).value).into(holder.icon, null);
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The entry is looked up through holder.getAdapterPosition() at click time
                        // rather than through the position captured when bound.
                        String key = moreApps.get(holder.getAdapterPosition()).key;
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(key));
                        startActivity(intent);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Reads the shared list directly, so it follows every append made by AppListTask.
            return moreApps.size();
        }

        public final class ExitViewHolder extends RecyclerView.ViewHolder {

            ImageView icon;
            LinearLayout container;
            TextView label;

            /**
             * Looks up the three child views from the exit_grid layout once per holder.
             */
            public ExitViewHolder(View view) {
                super(view);
                icon = (ImageView) view.findViewById(R.id.iv_exit);
                label = (TextView) view.findViewById(R.id.tv_exit);
                container = (LinearLayout) view.findViewById(R.id.ll_exit);
            }
        }
    }

    /**
     * Fills the main-screen grid from the same moreApps list as the exit dialog, with the same
     * label, icon and tap behaviour.
     */
    final class PromoAdapter extends RecyclerView.Adapter {
        @Override
        public PromoViewHolder onCreateViewHolder(ViewGroup parent) {
            View view = getLayoutInflater()
                    .inflate(R.layout.app_row_layout, parent, false);
            return new PromoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
            final PromoViewHolder holder = (PromoViewHolder) viewHolder;
            // Uses getAdapterPosition at bind time instead of the position argument, for both the
            // icon and the label.
            Picasso.with(getApplicationContext()).load(moreApps.get(holder.getAdapterPosition()).value).into(holder.icon, null);
            holder.label.setText(moreApps.get(holder.getAdapterPosition()).type);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looked up when tapped, so the click follows the holder's current position.
                    String key = moreApps.get(holder.getAdapterPosition()).key;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(key));
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return moreApps.size();
        }

        final class PromoViewHolder extends RecyclerView.ViewHolder {

            ImageView icon;

            TextView label;


            PromoViewHolder(View view) {
                super(view);
                icon = (ImageView) view.findViewById(R.id.appicon);
                label = (TextView) view.findViewById(R.id.apptext);

            }
        }
    }

    /**
     * Starts the more-apps fetch. doInBackground only schedules an asynchronous Parse query and
     * returns at once, so onPostExecute runs before moreApps is filled.
     */
    public final class AppListTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] objects) {
            // Returns null; the real work happens in callbacks after the background method has
            // finished.
            return fetchAppList();
        }

        private Void fetchAppList() {
            // Captured so the callbacks can pass the outer activity to jsonCache and Toast.
            final Main_Activity activity = Main_Activity.this;
            try {
                ParseQuery<ParseObject> parseQuery = ParseQuery.getQuery("AppXML");
                parseQuery.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
                // Differs from the promo query in onCreate only by this refCode value.
                parseQuery.whereEqualTo("refCode", 1632);
                parseQuery.getFirstInBackground(new GetCallback<ParseObject>() {
                    @Override
                    public void done(final ParseObject parseObject, ParseException e) {
                        try {
                            if (e == null) {
                                // Stored in a field so the response listener can save the JSON
                                // under this tag.
                                moreAppsTag = String.valueOf(parseObject.get("jsonChangeTag"));
                                System.out.println("jsonnnchangetag preview moreapps " + moreAppsTag);

                                System.out.println("Jsonnn preview moreapps from server");

                                ParseFile parseFile = (ParseFile) parseObject.get("jsonFile");
                                moreAppsFileUrl = parseFile.getUrl();
                                JsonObjectRequest jsonObjRequest = new JsonObjectRequest(moreAppsFileUrl,
                                        new Response.Listener<JSONObject>() {
                                            @Override
                                            public void onResponse(JSONObject jsonObject) {
                                                // Saved under "moreapps" before parsing, together
                                                // with the change tag from the query.
                                                jsonCache.save("moreapps", moreAppsTag,
                                                        jsonObject, activity);

                                                try {
                                                    String iconUrl = jsonObject.getString("iconUrl");
                                                    String appUrl = jsonObject.getString("appUrl");
                                                    iconUrl = iconUrl.replace("old-cdn.example", "new-cdn.example");
                                                    // Reads "promoAds", a different array from the
                                                    // "promoAds2" used for the rotating promo button.
                                                    JSONArray jsonArray = jsonObject.getJSONArray("promoAds");
                                                    for (int i = 0; i < jsonArray.length(); i++) {
                                                        AppSettings appSettings = new AppSettings();
                                                        JSONObject object = jsonArray.getJSONObject(i);
                                                        String name = object.getString("name");
                                                        String icon = object.getString("icon");
                                                        String storeUrl = object.getString("appId");
                                                        // Skips this app's own package so it is never
                                                        // listed. There is no clear beforehand, so every
                                                        // response appends to moreApps.
                                                        if (!storeUrl.equals("com.telrania.movieEffects")) {
                                                            appSettings.type = name;
                                                            appSettings.value = iconUrl + icon;
                                                            appSettings.key = appUrl + storeUrl;
                                                            moreApps.add(appSettings);
                                                        }
                                                    }
                                                    // Refreshes only the main-screen grid; the exit
                                                    // dialog builds a new adapter each time it opens.
                                                    promoAdapter.notifyDataSetChanged();
                                                } catch (JSONException e1) {
                                                    e1.printStackTrace();
                                                }
                                            }
                                        }, new Response.ErrorListener() {
                                    // request errors are ignored
                                }
                                );
                                MyApplication.getInstance().addToRequestQueue(jsonObjRequest);
                            } else {
                                // A query failure is shown to the user with the exception message
                                // after an "Ex" prefix.
                                Toast.makeText(activity, "Ex" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });

            } catch (Exception e) {
                // Exceptions thrown while building or starting the query are only logged.
                Log.e("Erorr", "" + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
        }
    }
}
