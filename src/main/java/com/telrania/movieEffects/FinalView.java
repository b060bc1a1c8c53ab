/*
 * Shows the finished picture: onCreate reads the bitmap that setImage stored statically, stamps a
 * scaled watermark on a copy, saves it as a JPEG under a MovieEffects folder in external storage
 * and has the media scanner index it. The share, Instagram-package and Facebook-package buttons
 * all hand that saved file to other apps; the Facebook button also posts the static image through
 * the Facebook ShareApi in shareToFacebook. A Parse query finds a JSON file URL that Volley then
 * fetches, and the parsed entries fill promoAds, which the inner AppAdapter shows in a grid.
 * setImage must run before this activity starts, and any exception during setup in onCreate shows
 * a toast and finishes the activity.
 */
package com.telrania.movieEffects;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telrania.movieEffects.view.NativeAdLoader;
import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.internal.Utility;
import com.facebook.share.ShareApi;
import com.facebook.share.internal.ShareContentValidation;
import com.facebook.share.internal.ShareInternalUtility;
import com.facebook.share.internal.VideoUploader;
import com.facebook.share.model.ShareCameraEffectContent;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareMediaContent;
import com.facebook.share.model.ShareMessengerActionButton;
import com.facebook.share.model.ShareMessengerGenericTemplateContent;
import com.facebook.share.model.ShareMessengerMediaTemplateContent;
import com.facebook.share.model.ShareMessengerOpenGraphMusicTemplateContent;
import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideoContent;
import com.google.android.gms.ads.AdLoader;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.squareup.picasso.Picasso;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing NativeAdLoader.AdListener lets onCreate pass this activity itself as the listener
 * when it builds the native ad loader.
 */
public class FinalView extends Activity implements NativeAdLoader.AdListener {

    /**
     * Sent as the sms_body extra of the chooser share, and as EXTRA_SUBJECT of the
     * package-targeted shares.
     */
    private static String shareSubject = "Movieffects";
    /**
     * Static, so they outlive any one activity instance. setImage sets both to the same bitmap;
     * onCreate then points image at the watermarked copy while backupImage keeps the unmarked
     * source.
     */
    public static Bitmap image, backupImage;
    /**
     * Filled by the Volley response listener in onCreate and read by AppAdapter. In each entry,
     * type holds the app name, value the icon URL and key the store link.
     */
    public ArrayList<AppSettings> promoAds;
    AppAdapter adapter;
    ImageView facebookButton, instagramButton, shareButton, playStoreButton;
    Animation shakeAnimation;
    /**
     * Preferences private to this activity; onCreate uses the int under "key" as the first-run
     * flag (0 means not yet shown).
     */
    SharedPreferences prefs;
    Typeface typeface;
    LinearLayout moreAppsButton;
    LinearLayout lineLayout;
    LinearLayout buttonBar;
    LinearLayout nativeAdContainer;
    NestedScrollView rootView;
    ArrayList<ListItem> items;
    RecyclerView moreAppsRecycler;
    /**
     * Read from the Parse row and stored by appCache.save alongside the fetched JSON.
     */
    String jsonChangeTag;
    JsonCache appCache;
    Timer timer;
    private NativeAdLoader adLoader;
    /**
     * The JPEG written in onCreate; every share button streams this file, so those buttons only
     * work after the write succeeded.
     */
    File imageFile;
    String jsonUrl;
    AdLoader.Builder nativeAdBuilder;
    /**
     * The same file as imageFile, held as an absolute path string.
     */
    String imagePath;

    /**
     * Both statics get the same reference here; onCreate draws onto a new bitmap rather than this
     * one, so the stored source stays unmarked. This must be called before FinalView is launched.
     */
    public static void setImage(Bitmap bitmap) {
        image = bitmap;
        backupImage = bitmap;
    }

    /**
     * Presence check only: getPackageInfo throws NameNotFoundException for a package that is not
     * installed, which maps to false; the returned info itself is discarded.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // Shares the current image as a photo through the Facebook share API.
    static void shareToFacebook() {
        // Reads the static image, which after onCreate is the watermarked copy rather than the
        // bitmap passed to setImage.
        Bitmap photo = image;
        SharePhoto.Builder photoBuilder = new SharePhoto.Builder();
        photoBuilder.setBitmap(photo);
        photoBuilder.setCaption("nice pic");
        SharePhoto sharePhoto = photoBuilder.build();
        SharePhotoContent.Builder builder = new SharePhotoContent.Builder();
        builder.addPhoto(sharePhoto);
        SharePhotoContent content = builder.build();
        ShareApi shareApi = new ShareApi(content);

        // canShare ends up true only when the ShareApi holds content and the current access token
        // is active; a missing publish_actions permission just logs a warning and the share still
        // proceeds.
        boolean canShare;
        if (shareApi.getShareContent() != null) {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            if (AccessToken.isCurrentAccessTokenActive()) {
                Set<String> permissions = accessToken.getPermissions();
                if (permissions == null || !permissions.contains("publish_actions")) {
                    Log.w("ShareApi",
                            "The publish_actions permissions are missing, the share will fail unless this app was authorized to publish in another installation.");
                }
                canShare = true;
            } else {
                canShare = false;
            }
        } else {
            canShare = false;
        }
        // On failure the error goes to invokeCallbackWithError with a null callback, and the
        // method returns without posting anything.
        if (!canShare) {
            ShareInternalUtility.invokeCallbackWithError(null, "Insufficient permissions for sharing content via Api.");
            return;
        }

        ShareContent shareContent = shareApi.getShareContent();
        try {
            // The validator is created once and kept in the static
            // ShareContentValidation.apiValidator field, so later calls reuse it.
            if (ShareContentValidation.apiValidator == null) {
                ShareContentValidation.apiValidator = new ShareContentValidation.ApiValidator();
            }
            ShareContentValidation.Validator validator = ShareContentValidation.apiValidator;
            if (shareContent == null) {
                throw new FacebookException("Must provide non-null content to share");
            }
            // Validation dispatches on the concrete content type and throws FacebookException on
            // the first broken rule. For the photo content built above, the SharePhotoContent
            // branch is the one that applies.
            if (shareContent instanceof ShareLinkContent) {
                validator.validate((ShareLinkContent) shareContent);
            } else if (shareContent instanceof SharePhotoContent) {
                List<SharePhoto> photos = ((SharePhotoContent) shareContent).getPhotos();
                if (photos == null || photos.isEmpty()) {
                    throw new FacebookException("Must specify at least one Photo in SharePhotoContent.");
                }
                // The photo count must be from one to six: one photo passes, seven throws "Cannot
                // add more than 6 photos.". Locale.ROOT keeps the digit formatting independent of
                // the device locale.
                if (photos.size() > 6) {
                    throw new FacebookException(String.format(Locale.ROOT, "Cannot add more than %d photos.",
                            Integer.valueOf(6)));
                }
                for (SharePhoto photoItem : photos) {
                    validator.validate(photoItem);
                }
            } else if (shareContent instanceof ShareVideoContent) {
                validator.validate((ShareVideoContent) shareContent);
            } else if (shareContent instanceof ShareOpenGraphContent) {
                ShareOpenGraphContent openGraphContent = (ShareOpenGraphContent) shareContent;
                // The flag is set on the shared validator before the action's values are checked
                // by validateOpenGraphValueContainer.
                validator.isOpenGraphContent = true;
                ShareOpenGraphAction action = openGraphContent.getAction();
                if (action == null) {
                    throw new FacebookException("Must specify a non-null ShareOpenGraphAction");
                }
                // The action type is read from the "og:type" key and must be non-empty.
                if (Utility.isNullOrEmpty(action.getString("og:type"))) {
                    throw new FacebookException("ShareOpenGraphAction must have a non-empty actionType");
                }
                ShareContentValidation.validateOpenGraphValueContainer(action, validator, false);
                String previewPropertyName = openGraphContent.getPreviewPropertyName();
                if (Utility.isNullOrEmpty(previewPropertyName)) {
                    throw new FacebookException("Must specify a previewPropertyName.");
                }
                // The preview property must name an existing action property: previewPropertyName
                // "movie" requires action.get("movie") to be non-null.
                if (openGraphContent.getAction().get(previewPropertyName) == null) {
                    throw new FacebookException("Property \"" + previewPropertyName
                            + "\" was not found on the action. The name of the preview property must match the name of an action property.");
                }
            } else if (shareContent instanceof ShareMediaContent) {
                validator.validate((ShareMediaContent) shareContent);
            } else if (shareContent instanceof ShareCameraEffectContent) {
                if (Utility.isNullOrEmpty(((ShareCameraEffectContent) shareContent).getEffectId())) {
                    throw new FacebookException("Must specify a non-empty effectId");
                }
            } else {
                // Each Messenger template needs a page id and gets its button validated; content
                // of any other type reaches the end of this chain without any check.
                ShareMessengerActionButton button;
                if (shareContent instanceof ShareMessengerOpenGraphMusicTemplateContent) {
                    ShareMessengerOpenGraphMusicTemplateContent musicContent =
                            (ShareMessengerOpenGraphMusicTemplateContent) shareContent;
                    if (Utility.isNullOrEmpty(musicContent.getPageId())) {
                        throw new FacebookException("Must specify Page Id for ShareMessengerOpenGraphMusicTemplateContent");
                    }
                    if (musicContent.getUrl() == null) {
                        throw new FacebookException("Must specify url for ShareMessengerOpenGraphMusicTemplateContent");
                    }
                    button = musicContent.getButton();
                    ShareContentValidation.validateShareMessengerActionButton(button);
                } else if (shareContent instanceof ShareMessengerMediaTemplateContent) {
                    ShareMessengerMediaTemplateContent mediaContent = (ShareMessengerMediaTemplateContent) shareContent;
                    if (Utility.isNullOrEmpty(mediaContent.getPageId())) {
                        throw new FacebookException("Must specify Page Id for ShareMessengerMediaTemplateContent");
                    }
                    // Either a media URL or an attachment id is enough; this throws only when both
                    // are missing.
                    if (mediaContent.getMediaUrl() == null && Utility.isNullOrEmpty(mediaContent.getAttachmentId())) {
                        throw new FacebookException("Must specify either attachmentId or mediaURL for ShareMessengerMediaTemplateContent");
                    }
                    button = mediaContent.getButton();
                    ShareContentValidation.validateShareMessengerActionButton(button);
                } else if (shareContent instanceof ShareMessengerGenericTemplateContent) {
                    ShareMessengerGenericTemplateContent genericContent =
                            (ShareMessengerGenericTemplateContent) shareContent;
                    if (Utility.isNullOrEmpty(genericContent.getPageId())) {
                        throw new FacebookException("Must specify Page Id for ShareMessengerGenericTemplateContent");
                    }
                    if (genericContent.getGenericTemplateElement() == null) {
                        throw new FacebookException("Must specify element for ShareMessengerGenericTemplateContent");
                    }
                    if (Utility.isNullOrEmpty(genericContent.getGenericTemplateElement().getTitle())) {
                        throw new FacebookException("Must specify title for ShareMessengerGenericTemplateElement");
                    }
                    button = genericContent.getGenericTemplateElement().getButton();
                    ShareContentValidation.validateShareMessengerActionButton(button);
                }
            }
        } catch (FacebookException e) {
            // Any validation failure lands here. The exception goes to the callback helper with a
            // null callback, and nothing is posted.
            ShareInternalUtility.invokeCallbackWithException(null, e);
            return;
        }

        // After validation, posting dispatches on type again. Link content is posted
        // asynchronously to the "feed" graph path with parameters taken from the content fields.
        if (shareContent instanceof ShareLinkContent) {
            ShareLinkContent linkContent = (ShareLinkContent) shareContent;
            ShareApi.FeedPostCallback feedCallback = new ShareApi.FeedPostCallback(shareApi);
            Bundle parameters = new Bundle();
            ShareApi.addCommonParameters(parameters, linkContent);
            parameters.putString("message", shareApi.getMessage());
            parameters.putString("link", Utility.getUriString(linkContent.getContentUrl()));
            parameters.putString("picture", Utility.getUriString(linkContent.getImageUrl()));
            parameters.putString("name", linkContent.getContentTitle());
            parameters.putString("description", linkContent.getContentDescription());
            parameters.putString("ref", linkContent.getRef());
            new GraphRequest(AccessToken.getCurrentAccessToken(), shareApi.getGraphPath("feed"), parameters, HttpMethod.POST,
                    feedCallback).executeAsync();
            return;
        }
        if (shareContent instanceof SharePhotoContent) {
            // This is the path the watermarked photo takes; ShareApi.sharePhotoContent performs
            // the upload.
            shareApi.sharePhotoContent((SharePhotoContent) shareContent);
            return;
        }
        if (shareContent instanceof ShareVideoContent) {
            ShareVideoContent videoContent = (ShareVideoContent) shareContent;
            try {
                // Video uploads run asynchronously. A FileNotFoundException from reading the video
                // is reported the same way as a validation failure.
                VideoUploader.uploadAsync(videoContent, shareApi.getGraphNode());
                return;
            } catch (FileNotFoundException e) {
                ShareInternalUtility.invokeCallbackWithException(null, e);
                return;
            }
        }
        if (shareContent instanceof ShareOpenGraphContent) {
            ShareOpenGraphContent openGraphContent = (ShareOpenGraphContent) shareContent;
            ShareApi.ActionPostCallback actionCallback = new ShareApi.ActionPostCallback(shareApi);
            ShareOpenGraphAction action = openGraphContent.getAction();
            // The action's own bundle serves as the request parameters, and a message is added
            // only when it is non-empty.
            Bundle parameters = action.getBundle();
            ShareApi.addCommonParameters(parameters, openGraphContent);
            if (!Utility.isNullOrEmpty(shareApi.getMessage())) {
                parameters.putString("message", shareApi.getMessage());
            }
            ShareApi.ActionStagedListener stagingCallback =
                    new ShareApi.ActionStagedListener(shareApi, parameters, action, actionCallback);
            // Collection values are staged first; the staging listener then posts the action and
            // reports through actionCallback.
            shareApi.stageCollectionValues(new ShareApi.ParameterCollection(shareApi, parameters), stagingCallback);
        }
    }

    /**
     * Checks in two steps: a connected active network from ConnectivityManager, and only then the
     * HTTP probe below. With no active network it returns false at once, without any network I/O.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);

        assert connectivityManager != null;
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetworkInfo != null
                && activeNetworkInfo.isConnected();

        if (isConnected) {
            try {
                // This counts as online only when the endpoint answers 204 with an empty body. A
                // redirect, any other status or an IOException all give false. Connecting and
                // reading time out after 1500 ms each; the call blocks whatever thread invokes it.
                HttpURLConnection urlc = (HttpURLConnection)
                        (new URL("http://clients3.google.com/generate_204")
                        .openConnection());
                urlc.setRequestProperty("User-Agent", "Android");
                urlc.setRequestProperty("Connection", "close");
                urlc.setConnectTimeout(1500);
                urlc.setReadTimeout(1500);
                urlc.connect();
                // A 204 with length 0 gives true; a 200 with a page body, which a captive portal
                // would send, gives false.
                boolean online = (urlc.getResponseCode() == HttpURLConnection.HTTP_NO_CONTENT &&
                        urlc.getContentLength() == 0);
                urlc.disconnect();
                return online;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back does not leave directly. The dialog is non-cancelable, so only its buttons close
        // it: Yes finishes the activity and No just dismisses the dialog.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FinalView.this);
        alertDialogBuilder.setTitle("Exit");
        alertDialogBuilder.setIcon(R.mipmap.ic_launcher);
        alertDialogBuilder.setMessage("Do you really want to exit?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be inflated before the findViewById calls below, or they would return
        // null.
        setContentView(R.layout.activity_final_view);
        try {
            // permitAll lifts the main-thread network check. isNetworkAvailable opens an HTTP
            // connection and is called from click listeners on the UI thread, which Android would
            // otherwise reject with NetworkOnMainThreadException.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll()
                    .build();
            StrictMode.setThreadPolicy(policy);

            facebookButton = (ImageView) findViewById(R.id.fbbutt);
            instagramButton = (ImageView) findViewById(R.id.instabutt);
            shareButton = (ImageView) findViewById(R.id.sharebutt);
            playStoreButton = (ImageView) findViewById(R.id.plystrbutt);
            buttonBar = (LinearLayout) findViewById(R.id.buttonbar);
            // The font must be loaded before setfontforchilds applies it. If the asset is missing,
            // createFromAsset throws and the outer catch finishes the activity.
            typeface = Typeface.createFromAsset(getAssets(), "Montserrat-Regular.ttf");
            promoAds = new ArrayList<>();
            rootView = (NestedScrollView) findViewById(R.id.rootview);
            nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
            moreAppsButton = (LinearLayout) findViewById(R.id.moreappsbtn);
            lineLayout = (LinearLayout) findViewById(R.id.linelayout);
            items = new ArrayList<>();
            // getPreferences returns a preferences file tied to this activity's class, separate
            // from other activities' preferences.
            prefs = getPreferences(MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            appCache = new JsonCache();
            shakeAnimation = AnimationUtils.loadAnimation(FinalView.this, R.anim.shake);
            playStoreButton.setAnimation(shakeAnimation);

            // Show the dialog only on the first run
            if (prefs.getInt("key", 0) == 0) {
                // Made non-cancelable so it can only be closed from inside the dialog itself.
                FirstRunDialog rundialog = new FirstRunDialog(this);
                rundialog.setCancelable(false);
                rundialog.show();

                // The flag is written right after the dialog is shown, so the next onCreate reads
                // 1 and skips it. apply saves asynchronously.
                editor.putInt("key", 1);
                editor.apply();
            }

            // A fresh random name on every onCreate means each visit saves a separate JPEG instead
            // of overwriting an earlier one.
            UUID uuid = UUID.randomUUID();
            String uuidString = uuid.toString();

            // Walks the whole view tree from rootView so every TextView, including Button
            // subclasses, uses the loaded font.
            setfontforchilds(rootView);

            // setImage has to run before this activity starts. If it was not, getWidth throws, and
            // the outer catch shows the error toast and finishes the activity. The watermark goes
            // on the unmarked backupImage, so a recreated activity does not mark the picture twice.
            Bitmap original = backupImage;
            int width = original.getWidth();
            int height = original.getHeight();

            // The copy has the same size and pixel config as the source, for example 1080x1920 in,
            // 1080x1920 out.
            Bitmap result = Bitmap.createBitmap(width, height, original.getConfig());
            Canvas canvas = new Canvas(result);

            canvas.drawBitmap(original, 0, 0, null);

            // Watermark in the bottom-right corner
            Bitmap watermark = BitmapFactory.decodeResource(getResources(), R.drawable.watermark);
            // The watermark is forced to exactly 250x65 whatever its own aspect ratio; filter
            // false scales without smoothing.
            watermark = Bitmap.createScaledBitmap(watermark, 250, 65, false);

            // The top-left corner goes at (width-250, height-65), so its right and bottom edges
            // meet the picture's edges; for 1080x1920 that is (830, 1855). A picture narrower than
            // 250 or shorter than 65 gets a negative offset, and the watermark is cut off at the
            // left or top.
            canvas.drawBitmap(watermark, width - 250, height - 65, null);

            // image now holds the watermarked copy.
            image = result;

            Bitmap bmp = image;

            // The folder sits at the root of the external storage directory, not in app-specific
            // storage.
            String extr = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(extr + "/MovieEffects/");
            // mkdirs also creates any missing parents. If it fails, the problem shows up when
            // FileOutputStream opens the file below.
            if (!myDir.exists()) {
                myDir.mkdirs();
            }


            try {


                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 5;
                // imagePath is the string form of the same file that imageFile names.
                imagePath = extr + "/MovieEffects/" + uuidString + ".jpg";
                imageFile = new File(myDir, uuidString + ".jpg");

                // An exception while opening or writing the file is logged by the catch below and
                // handed on to the outer catch, which tells the user and closes the screen: its
                // gallery and share buttons all rest on this file.
                FileOutputStream fos = new FileOutputStream(imageFile);

                BufferedOutputStream bos = new BufferedOutputStream(fos);
                try {


                    // Quality 100 is the top of JPEG's 0 to 100 scale. flush pushes the buffered
                    // bytes out before close.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    bos.flush();
                } catch (NullPointerException e) {

                    e.printStackTrace();
                } finally {
                    bos.close();
                }

                // The scan adds the file to the media store so gallery apps can list it; the
                // completion listener does nothing. The gallery button relies on this step having
                // run.
                MediaScannerConnection.scanFile(this,
                        new String[]{imageFile.toString()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {

                            @Override
                            public void onScanCompleted(String path, Uri uri) {

                            }
                        });


            } catch (Exception e) {

                e.printStackTrace();
                // Rethrown so the outer catch shows the error toast and finishes the activity.
                throw e;
            }


            // The loader gets the container to fill, the ad unit id from string resources, and
            // this activity as its listener.
            adLoader = new NativeAdLoader(this, nativeAdContainer,
                    getString(R.string.admobmainnativeid), this);

            moreAppsRecycler = (RecyclerView) findViewById(R.id.moreappsrecycler);

            // The adapter is attached while promoAds is still empty; rows appear only once the
            // promo response calls notifyDataSetChanged.
            adapter = new AppAdapter();


            moreAppsRecycler.setLayoutManager(new GridLayoutManager(4));
            moreAppsRecycler.setAdapter(adapter);


            try {
                // Fetches only the two needed columns of the first AppXML row whose refCode is
                // 1633, on a background thread.
                final ParseQuery<ParseObject> parseQuery = ParseQuery.getQuery("AppXML");
                parseQuery.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
                parseQuery.whereEqualTo("refCode", 1633);

                parseQuery.getFirstInBackground(new
                        GetCallback<ParseObject>() {
                            public void done(ParseObject parseObject, ParseException e) {
                                // When e is non-null, for example when no row matches, nothing
                                // happens and the grid stays empty.
                                if (e == null) {

                                    try {
                                        // String.valueOf turns a missing tag into the text "null"
                                        // instead of throwing.
                                        FinalView.this.jsonChangeTag = String.valueOf(parseObject.get("jsonChangeTag"));
                                        System.out.println("jsonnnchangetag preview moreapps " + jsonChangeTag);
                                        System.out.println("Jsonnn preview moreapps from server");
                                        // The row's file column gives the download URL that the
                                        // Volley request below fetches as a JSON object.
                                        final ParseFile jsonFile = (ParseFile) parseObject.get("jsonFile");
                                        jsonUrl = jsonFile.getUrl();
                                        JsonObjectRequest jsonObjectRequest = new
                                                JsonObjectRequest(jsonUrl,
                                                new Response.Listener<JSONObject>() {
                                                    @Override
                                                    public void onResponse(JSONObject response) {
                                                        // The raw response is cached under "moreapps" with
                                                        // the change tag before parsing, so it is saved even
                                                        // if parsing fails later.
                                                        appCache.save("moreapps", jsonChangeTag, response, FinalView.this);
                                                        try {
                                                            String iconUrl = response.getString("iconUrl");
                                                            String appUrl = response.getString("appUrl");
                                                            // Only the host part of the icon base URL is
                                                            // swapped; each entry's icon name is appended to
                                                            // this base.
                                                            final String iconbase = iconUrl.replace("old-assets.example", "new-assets.example");

                                                            JSONArray jsonArray1 = response.getJSONArray("promoAds");

                                                            for (int i = 0; i < jsonArray1.length(); i++) {
                                                                AppSettings item = new AppSettings();
                                                                JSONObject jsonObject1 = jsonArray1.getJSONObject(i);
                                                                String text = jsonObject1.getString("name");
                                                                String icon = jsonObject1.getString("icon");
                                                                String appId = jsonObject1.getString("appId");

                                                                // Skip this app itself
                                                                if (!appId.equals("com.telrania.movieEffects")) {
                                                                    item.type = text;
                                                                    item.value = iconbase + icon;
                                                                    item.key = appUrl + appId;

                                                                    // Entries are appended to whatever promoAds already
                                                                    // holds; nothing clears the list first.
                                                                    promoAds.add(item);
                                                                }
                                                            }


                                                            // Volley delivers responses on the main thread, so
                                                            // the adapter can be notified here directly.
                                                            adapter.notifyDataSetChanged();


                                                        } catch (JSONException e) {
                                                            e.printStackTrace();


                                                        }
                                                    }

                                                },
                                                new Response.ErrorListener() {
                                                });
                                        // The request goes on the application-wide queue held by
                                        // the MyApplication singleton.
                                        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest);

                                    } catch (Exception ee) {
                                        // Any other failure, such as a null jsonFile, is only
                                        // logged, and the grid stays empty.
                                        ee.printStackTrace();
                                    }

                                }
                            }
                        });

            } catch (Exception e) {
                e.printStackTrace();
            }


            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A generic send whose chooser lists every app that accepts a JPEG stream.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);

                    shareIntent.putExtra("sms_body", shareSubject);

                    shareIntent.setType("image/jpeg");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Made with Android App - MovieEffects... ");

                    // From API 24 on, a file: URI passed in an intent throws
                    // FileUriExposedException, so a FileProvider content URI is used instead. Its
                    // authority, the package name plus ".provider", must match a provider declared
                    // in the manifest.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, (Build.VERSION.SDK_INT >= 24) ?

                            FileProvider.getUriForFile(FinalView.this,
                                    ((getApplicationContext().getPackageName()) + ".provider"),
                                    imageFile)
                            :
                            Uri.parse("file:" + imageFile));
                    startActivity(Intent.createChooser(shareIntent, "Share image by..."));
                }
            });

            instagramButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This call blocks the UI thread for the HTTP probe, up to about 1.5 s to
                    // connect and 1.5 s to read. When it fails the click does nothing, with no
                    // message shown.
                    if (isNetworkAvailable()) {
                        if (!(isPackageInstalled("com.instagram.android"))) {
                            Toast.makeText(FinalView.this, "App not found", Toast.LENGTH_SHORT).show();
                        } else {

                            Intent share = new Intent();
                            share.setAction(Intent.ACTION_SEND);
                            // setPackage sends the intent only to that package's activities, so no
                            // chooser appears.
                            share.setPackage("com.instagram.android");
                            share.setType("image/jpeg");
                            share.putExtra(Intent.EXTRA_SUBJECT, shareSubject);

                            share.putExtra(Intent.EXTRA_STREAM, (Build.VERSION.SDK_INT >= 24) ?

                                    FileProvider.getUriForFile(FinalView.this,
                                            ((getApplicationContext().getPackageName()) + ".provider"),
                                            imageFile)

                                    :
                                    Uri.parse("file:" + imageFile));
                            startActivity(share);

                        }
                    }
                }
            });

            facebookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Same offline behaviour as the Instagram button: a failed network check
                    // ignores the click without feedback.
                    if (isNetworkAvailable()) {
                        if (!(isPackageInstalled("com.facebook.katana"))) {
                            Toast.makeText(FinalView.this, "App not found", Toast.LENGTH_SHORT).show();
                        } else {

                            Intent share = new Intent();
                            share.setAction(Intent.ACTION_SEND);
                            share.setPackage("com.facebook.katana");
                            share.setType("image/jpeg");
                            share.putExtra(Intent.EXTRA_SUBJECT, shareSubject);

                            share.putExtra(Intent.EXTRA_STREAM, (Build.VERSION.SDK_INT >= 24) ?

                                    FileProvider.getUriForFile(FinalView.this,
                                            ((getApplicationContext().getPackageName()) + ".provider"),
                                            imageFile)

                                    :
                                    Uri.parse("file:" + imageFile));

                            // Only when some activity in that package handles the intent do both
                            // steps run: the API post of the static image, then the app's own
                            // share screen for the saved file.
                            if (share.resolveActivity(getPackageManager()) != null) {
                                FinalView.shareToFacebook();
                                startActivity(share);
                            }

                        }
                    }
                }
            });


            playStoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the share buttons, this one tells the user when the network check
                    // fails.
                    if (isNetworkAvailable()) {
                        Intent launchIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                        startActivity(launchIntent);
                    } else {
                        Toast.makeText(FinalView.this, " Plz Check Your Network Connection", Toast.LENGTH_LONG).show();

                    }
                }
            });

            findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only a message is shown; the file was already written and scanned in
                    // onCreate.
                    Toast.makeText(FinalView.this, "Image Saved To Gallery", Toast.LENGTH_SHORT).show();
                }
            });


        } catch (Exception e) {

            // Any exception in setup, whether from a missing source bitmap, a failed write or a
            // missing font asset, ends here. The user sees a toast and the activity closes.
            Toast.makeText(this, "Something Went Wrong,Try Again!!!",
                    Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    @Override
    protected void onDestroy() {

        // Each step stops or drops a resource held by this activity before super.onDestroy runs.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (shakeAnimation.isInitialized()) {
            shakeAnimation = null;
        }

        if (nativeAdBuilder != null) {
            nativeAdBuilder = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The IronSource SDK is told about pause here and about resume in onResume, so the two
        // calls stay paired.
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
        // post waits until after layout, so fullScroll acts on the measured content and the screen
        // opens at its top each time the activity starts.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                rootView.fullScroll(NestedScrollView.FOCUS_UP);
            }
        });
    }

    /**
     * Depth-first: each ViewGroup's children are visited recursively, TextViews and their
     * subclasses get the typeface, and other views are left alone. An exception in a child's call
     * is caught inside that call, so the parent's loop carries on.
     */
    public void setfontforchilds(View v) {
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    setfontforchilds(vg.getChildAt(i));
                }
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(typeface);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the outer promoAds list directly, so every change to that list must be followed by a
     * notify call before the grid shows it.
     */
    final class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppViewHolder> {

        @Override
        public final int getItemCount() {
            // An empty list gives zero rows, which is the state until the promo response arrives.
            return promoAds.size();
        }

        @Override
        public final AppViewHolder onCreateViewHolder(ViewGroup viewGroup) {
            View itemView = getLayoutInflater().inflate(R.layout.app_row_layout, viewGroup, false);
            return new AppViewHolder(itemView);
        }

        @Override
        public final void onBindViewHolder(final AppViewHolder holder, int position) {
            // getAdapterPosition is read instead of the position argument. Picasso loads the icon
            // URL into the row asynchronously, with no callback.
            Picasso.with(getApplicationContext()).load(promoAds.get(holder.getAdapterPosition()).value)
                    .into(holder.icon, null);
            holder.title.setText(promoAds.get(holder.getAdapterPosition()).type);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read again at click time, so the click opens the link of the
                    // entry the row shows at that moment, via ACTION_VIEW.
                    String url = promoAds.get(holder.getAdapterPosition()).key;
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                }
            });
        }


        final class AppViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView title;

            /**
             * Looks up the icon and title views once per row view so binding does not search for
             * them again.
             */
            AppViewHolder(View view) {
                super(view);

                icon = (ImageView) view.findViewById(R.id.appicon);
                title = (TextView) view.findViewById(R.id.apptext);
            }
        }
    }
}
