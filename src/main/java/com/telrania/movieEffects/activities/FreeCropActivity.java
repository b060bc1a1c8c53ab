/*
 * Runs a free-hand cropping screen. It loads the image named by the "path" intent extra into a
 * FreeCropView. The reset, rotate, flip, blur and crop buttons all go through
 * onCropMainCategoryClick, which changes the view's public bitmaps, points and path directly. The
 * activity is also the view's CropListener: the view asks it to hide the instruction overlay and
 * asks whether that overlay is still showing. Cropping hands the masked bitmap to
 * EraseCropActivity through a static setter and then opens that activity, either after an
 * interstitial ad closes or at once. An exception during setup shows a toast and closes the
 * screen.
 */
package com.telrania.movieEffects.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telrania.movieEffects.EraseCropActivity;
import com.telrania.movieEffects.R;
import com.telrania.movieEffects.view.FreeCropView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;

public final class FreeCropActivity extends Activity implements FreeCropView.CropListener{
    private FreeCropView cropView;
    /**
     * Toolbar icons, recoloured together by highlightTool so that at most one tool looks selected.
     */
    private ImageView resetImage, rotateImage, blurImage, cropImage, instructionImage, flipImage;
    private SeekBar blurSeekBar;
    /**
     * Read once in onCreate: primaryColor marks the selected tool and blackColor marks the rest.
     */
    private int primaryColor, blackColor;
    private TextView resetText, rotateText, flipText, blurText, cropText;
    /**
     * Loaded in onCreate; its close listener continues to EraseCropActivity in the same way as the
     * no-ad branch of onCropReady.
     */
    private InterstitialAd adInterstitial;

    /**
     * First sets all five icons and labels to black, then tints the one matching toolIndex (1
     * reset, 2 rotate, 3 flip, 4 blur, 5 crop); any other value, such as the -1 from onCreate,
     * leaves every tool black.
     */
    private void highlightTool(int toolIndex) {
        this.resetImage.setColorFilter(this.blackColor);
        this.rotateImage.setColorFilter(this.blackColor);
        this.flipImage.setColorFilter(this.blackColor);
        this.blurImage.setColorFilter(this.blackColor);
        this.cropImage.setColorFilter(this.blackColor);
        this.resetText.setTextColor(this.blackColor);
        this.rotateText.setTextColor(this.blackColor);
        this.flipText.setTextColor(this.blackColor);
        this.blurText.setTextColor(this.blackColor);
        this.cropText.setTextColor(this.blackColor);
        switch (toolIndex) {
            case 1:
                this.resetImage.setColorFilter(this.primaryColor);
                this.resetText.setTextColor(this.primaryColor);
                return;
            case 2:
                this.rotateImage.setColorFilter(this.primaryColor);
                this.rotateText.setTextColor(this.primaryColor);
                return;
            case 3:
                this.flipImage.setColorFilter(this.primaryColor);
                this.flipText.setTextColor(this.primaryColor);
                return;
            case 4:
                this.blurImage.setColorFilter(this.primaryColor);
                this.blurText.setTextColor(this.primaryColor);
                return;
            case 5:
                this.cropImage.setColorFilter(this.primaryColor);
                this.cropText.setTextColor(this.primaryColor);
                return;
            default:
                return;
        }
    }

    /**
     * Shown when blur is asked for before any outline has been traced.
     */
    private void showCropHint() {
        Toast.makeText(this, "Please Crop the Image...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void hideInstruction() {
        // The view calls this on every touch while its intro is pending, so the check turns repeat
        // calls into no-ops.
        if(this.instructionImage.getVisibility() == View.VISIBLE) {
            this.instructionImage.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCropReady() {
            // Either branch ends in EraseCropActivity. When adInterstitial.isLoaded() passes,
            // the AdListener set in onCreate starts it and finishes this activity.
            if (this.adInterstitial.isLoaded()) {
                this.adInterstitial.show();
            }
            else {
                // finish() ends this screen so it does not stay beneath EraseCropActivity.
                startActivity(new Intent(this, EraseCropActivity.class));
                finish();
            }
    }

    @Override
    public final int getInstructionVisibility() {
        // Read by the view on ACTION_UP; only once this returns GONE does the view leave its intro
        // phase and accept drawing.
        return this.instructionImage.getVisibility();
    }

    public final void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Exit");
        builder.setIcon(R.mipmap.ic_launcher);
        // setCancelable(false) means the dialog closes only through Yes or No, and only Yes
        // finishes the activity.
        builder.setMessage("Do you really want to exit?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int id) {
                FreeCropActivity.this.finish();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }


    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_crop);
        try {
        	this.primaryColor = getResources().getColor(R.color.colorPrimary);
            this.blackColor = getResources().getColor(R.color.black);
            this.resetImage = (ImageView) findViewById(R.id.image_reset);
            this.rotateImage = (ImageView) findViewById(R.id.image_rotate);
            this.flipImage = (ImageView) findViewById(R.id.image_flip);
            this.blurImage = (ImageView) findViewById(R.id.image_blur);
            this.cropImage = (ImageView) findViewById(R.id.image_crop);
            this.resetText = (TextView) findViewById(R.id.text_reset);
            this.rotateText = (TextView) findViewById(R.id.text_rotate);
            this.flipText = (TextView) findViewById(R.id.text_flip);
            this.blurText = (TextView) findViewById(R.id.text_blur);
            this.cropText = (TextView) findViewById(R.id.text_crop);
            // Must follow all ten lookups above, because highlightTool touches every icon and
            // label; -1 matches no case, so every tool starts black.
            highlightTool(-1);
            this.instructionImage = (ImageView) findViewById(R.id.image_instruction);
            this.cropView = (FreeCropView) findViewById(R.id.fcv);
            this.cropView.setListener(this);
            // If the file cannot be decoded, decodeFile returns null and setBitmap throws when it
            // reads the width, which lands in the catch below.
            this.cropView.setOriginalBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));
            this.blurSeekBar = (SeekBar) findViewById(R.id.sb_blur);
            this.blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public final void onStopTrackingTouch(SeekBar seekBar) {
                }

                public final void onStartTrackingTouch(SeekBar seekBar) {
                }

                // Each change re-masks from the view's baseBitmap through setBlur. Progress 0 is
                // skipped because BlurMaskFilter needs a radius above zero. Without traced points,
                // only the hint is shown.
                public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (FreeCropActivity.this.cropView.hasCropPoints()) {
                        if (progress > 0) {
                            FreeCropActivity.this.cropView.setBlur(progress);
                        }
                    } else {
                        FreeCropActivity.this.showCropHint();
                    }
                }
            });
            // Loading starts at creation so the ad may be ready by the time the user presses crop.
            this.adInterstitial = new InterstitialAd(getApplicationContext());
            this.adInterstitial.setAdUnitId(getResources().getString(R.string.admobfullid));
            this.adInterstitial.loadAd(new AdRequest.Builder().build());
            this.adInterstitial.setAdListener(new AdListener() {
                public final void onAdClosed() {
                    FreeCropActivity.this.startActivity(new Intent(FreeCropActivity.this, EraseCropActivity.class));
                    FreeCropActivity.this.finish();
                }
            });
        } catch (Exception e) {
            Toast.makeText(this, "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Click handler for the toolbar containers, chosen by view id; the blur seek bar is hidden
     * first, so it stays visible only while blur is the chosen tool.
     */
    public final void onCropMainCategoryClick(View view) {
        this.blurSeekBar.setVisibility(View.GONE);
        switch (view.getId()) {
            case R.id.ll_blur:
                highlightTool(4);
                if (this.cropView.hasCropPoints()) {
                    this.blurSeekBar.setVisibility(View.VISIBLE);
                    // Starts at 40 and applies it at once, matching the view's initial blurRadius
                    // of 40.
                    this.blurSeekBar.setProgress(40);
                    this.cropView.setBlur(40);
                    return;
                }
                showCropHint();
                return;
            case R.id.ll_crop:
                highlightTool(5);
                // getBitmap masks croppedBitmap with the traced points and the current blur
                // radius; the result is stored statically before onCropReady moves to
                // EraseCropActivity.
                if (this.cropView.points.size() > 0) {
                    EraseCropActivity.setSourceBitmap(this.cropView.getBitmap());
                    if (this.cropView.listener != null) {
                        this.cropView.listener.onCropReady();
                        return;
                    }
                    return;
                }
                this.cropView.showToast("Please Crop the Image...");
                return;
            case R.id.ll_flip:
                highlightTool(3);
                // Clearing the outline and points and re-enabling drawing is needed because the
                // old coordinates would not line up with the mirrored image.
                this.cropView.drawingEnabled = true;
                this.cropView.cropPath.reset();
                this.cropView.points.clear();
                Matrix m = new Matrix();
                // Mirror horizontally as shown: baseBitmap already carries any rotation
                m.postScale(-1.0f, 1.0f, this.cropView.baseBitmap.getWidth() / 2, this.cropView.baseBitmap.getHeight() / 2);
                // The image size is unchanged, so offsetX and offsetY stay valid and setBitmap is
                // not needed.
                this.cropView.baseBitmap = Bitmap.createBitmap(this.cropView.baseBitmap, 0, 0, this.cropView.baseBitmap.getWidth(), this.cropView.baseBitmap.getHeight(), m, true);
                this.cropView.croppedBitmap = this.cropView.baseBitmap;
                this.cropView.invalidate();
                return;
            case R.id.ll_reset:
                highlightTool(1);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Reset?");
                builder.setIcon(R.mipmap.ic_launcher);
                // Yes clears the outline, re-enables drawing and shows baseBitmap again, which
                // drops any blur that setBlur wrote into croppedBitmap; rotation and flip remain
                // because they replaced baseBitmap itself.
                builder.setMessage("Do you really want to Reset?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int id) {
                        FreeCropView freeCropView = FreeCropActivity.this.cropView;
                        freeCropView.drawingEnabled = true;
                        freeCropView.cropPath.reset();
                        freeCropView.points.clear();
                        freeCropView.croppedBitmap = freeCropView.baseBitmap;
                        freeCropView.invalidate();
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                builder.create().show();
                return;
            case R.id.ll_rotate:
                highlightTool(2);
                this.cropView.drawingEnabled = true;
                this.cropView.cropPath.reset();
                this.cropView.points.clear();
                Matrix matrix = new Matrix();
                // The angle accumulates and is always applied to the unscaled originalBitmap, so
                // each press does one resample rather than stacking them. Example: from 270 the
                // value becomes 360, the matrix rotates by 360 (no visual change), then the value
                // wraps to 0, and the next press gives 90.
                this.cropView.rotation += 90;
                matrix.postRotate(this.cropView.rotation, this.cropView.originalBitmap.getWidth() / 2, this.cropView.originalBitmap.getHeight() / 2);
                if (this.cropView.rotation == 360) {
                    this.cropView.rotation = 0;
                }
                this.cropView.croppedBitmap = Bitmap.createBitmap(this.cropView.originalBitmap, 0, 0, this.cropView.originalBitmap.getWidth(), this.cropView.originalBitmap.getHeight(), matrix, true);
                // setBitmap refits the rotated image to the screen, since the width and height
                // swap every 90 degrees, and makes it the new baseBitmap; built from
                // originalBitmap, it does not carry an earlier flip.
                this.cropView.setBitmap(this.cropView.croppedBitmap);
                this.cropView.invalidate();
                return;
            default:
                return;
        }
    }

    protected final void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected final void onPause() {
        super.onPause();
        // Paired with the call in onResume.
        IronSource.onPause(this);
    }

    @Override
    protected final void onResume() {
        super.onResume();
        // Paired with the call in onPause.
        IronSource.onResume(this);
    }

}
