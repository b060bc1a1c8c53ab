/*
 * Photo editing screen that shows the static source bitmap through a GPUImage surface and offers
 * brightness, contrast, saturation and vignette sliders, a horizontal list of preset effects, and
 * a save action. Each adjustment tab reloads the original bitmap and installs its own filter, so
 * only one adjustment is live at a time. The effects tab instead bakes the current result into a
 * new bitmap, and the list applies a preset on top of it. highlightTab hides every slider and the
 * list before lighting one tab. Saving hands the filtered bitmap to FinalView and opens it, after
 * a dialog when the device is online.
 */
package com.telrania.movieEffects;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class FiltersActivity extends Activity {

    /**
     * Shown on save only when online; the dismiss listener attached in the save handler is what
     * opens FinalView on that path.
     */
    AdDialog processingDialog;
    Typeface typeface;
    RelativeLayout rootView;
    LinearLayout brightnessLayout, contrastLayout, saturationLayout, vignetteLayout, saveLayout, effectsLayout;
    FrameLayout mainLayout;
    TextView brightnessText, contrastText, saturationText, vignetteText, effectsText, saveText;
    ImageView brightnessIcon, contrastIcon, saturationIcon, vignetteIcon, effectsIcon;
    RecyclerView effectRecycler;
    SeekBar brightnessBar, vignetteBar, contrastBar, saturationBar;
    GPUImage gpuImage;
    /**
     * The four adjustment filters are created once in onCreate and reused, so a slider always
     * adjusts the same filter object; effectFilter is replaced whenever an effect is chosen.
     */
    private GPUImageFilter brightnessFilter, contrastFilter, saturationFilter, vignetteFilter, effectFilter;
    /**
     * Tab tints: highlightTab paints the active tab with selectedColor and every other tab with
     * defaultColor.
     */
    int selectedColor, defaultColor;
    float brightness, contrast, saturation, vignette;
    /**
     * Wraps whichever filter is currently live; each handler that calls adjust builds a new one
     * first, so the value reaches the filter it just installed.
     */
    EffectFilters.FilterAdjuster adjuster;
    EffectAdapter effectAdapter;
    /**
     * One thumbnail per list row, and its length sets getItemCount. effectNames must have the same
     * length, and filterTypes one fewer, because row 0 is "None".
     */
    private int[] effectDrawables = {R.drawable.none_white, R.drawable.effect1, R.drawable.effect2, R.drawable.effect3, R.drawable.effect4,
            R.drawable.effect5, R.drawable.effect6, R.drawable.effect7, R.drawable.effect8, R.drawable.effect9, R.drawable.effect10,
            R.drawable.effect11, R.drawable.effect12, R.drawable.effect13, R.drawable.effect14, R.drawable.effect15, R.drawable.effect16,
            R.drawable.effect17, R.drawable.effect18, R.drawable.effect19, R.drawable.effect20, R.drawable.effect21, R.drawable.effect22,
            R.drawable.effect23, R.drawable.effect24};
    // Filter ids for the effect list entries after "None"
    int[] filterTypes = {EffectFilters.EffectIds.AIMEI, EffectFilters.EffectIds.DANHUANG, EffectFilters.EffectIds.DANLAN, EffectFilters.EffectIds.FUGU, EffectFilters.EffectIds.GAOLENG, EffectFilters.EffectIds.HUIJIU, EffectFilters.EffectIds.JIAOPIAN, EffectFilters.EffectIds.KEAI, EffectFilters.EffectIds.LOMO, EffectFilters.EffectIds.MOREN,
            EffectFilters.EffectIds.NUANXIN, EffectFilters.EffectIds.QINGXIN, EffectFilters.EffectIds.RIXI, EffectFilters.EffectIds.WENNUAN, EffectFilters.EffectIds.CURVES1,
            EffectFilters.EffectIds.CURVES2, EffectFilters.EffectIds.CURVES3, EffectFilters.EffectIds.AQUA, EffectFilters.EffectIds.ARROW, EffectFilters.EffectIds.BERRY, EffectFilters.EffectIds.GREEN, EffectFilters.EffectIds.MIXED, EffectFilters.EffectIds.YELLOW,
            EffectFilters.EffectIds.ZEBRA};

    /**
     * Row labels, indexed by adapter position in step with effectDrawables.
     */
    private String[] effectNames = {"None", "Aimei", "Danhuang", "Danlan", "Fugu", "Gaoleng", "Huijiu", "Jiaopian", "Keai", "Lomo", "Moren",
            "NuanXin", "Qingxin", "Rixi", "Wennuan", "Curves1", "Curves2", "Curves3", "Aqua", "Arrow", "Berry", "Green", "Mixed",
            "Yellow", "Zebra"
    };

    @Override
    public void onBackPressed() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FiltersActivity.this);
        alertDialogBuilder.setTitle("Exit!");
        alertDialogBuilder.setIcon(R.mipmap.ic_launcher);
        alertDialogBuilder.setMessage("Do you really want to exit?");

        // Not cancelable, so the back key or an outside touch cannot close it; only Yes, which
        // finishes the activity, or No closes it.
        alertDialogBuilder.setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                finish();
                            }
                        })

                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    /**
     * Must be set through setSourceBitmap before this activity starts. onCreate loads it into
     * GPUImage, and each adjustment tab reloads it, so it stays the unedited base image for the
     * session.
     */
    public static Bitmap sourceBitmap;

    public static void setSourceBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filters);

        // Any exception during setup shows a toast and finishes the activity, which can leave
        // later fields null; onDestroy guards for that.
        try {
            gpuImage = new GPUImage(this);

            GLSurfaceView gpuImageView = findViewById(R.id.gpuimage);

            // Rendering goes to the layout's GLSurfaceView; CENTER_INSIDE scales the picture to
            // fit the view without cropping.
            gpuImage.setGLSurfaceView(gpuImageView);
            gpuImage.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);

            gpuImage.setImage(sourceBitmap);

            rootView = findViewById(R.id.rootview);
            typeface = Typeface.createFromAsset(getAssets(), "Montserrat-Regular.ttf");
            effectRecycler = findViewById(R.id.effectrecycler);
            mainLayout = findViewById(R.id.mainlayout);
            brightnessLayout = findViewById(R.id.brightness);
            contrastLayout = findViewById(R.id.contrast);
            saturationLayout = findViewById(R.id.saturation);
            vignetteLayout = findViewById(R.id.vignette);
            saveLayout = findViewById(R.id.save);
            brightnessText = findViewById(R.id.brightnesstext);
            contrastText = findViewById(R.id.contrasttext);
            saturationText = findViewById(R.id.saturationtext);
            vignetteText = findViewById(R.id.vignettetext);
            effectsText = findViewById(R.id.effectstext);
            saveText = findViewById(R.id.savetext);
            brightnessIcon = findViewById(R.id.brightnessimageview);
            contrastIcon = findViewById(R.id.contrastimageview);
            saturationIcon = findViewById(R.id.saturationimageview);
            vignetteIcon = findViewById(R.id.vigentteimageview);
            effectsIcon = findViewById(R.id.effectsimageview);
            brightnessBar = findViewById(R.id.brightbar);
            vignetteBar = findViewById(R.id.vignettebar);
            contrastBar = findViewById(R.id.contrastbar);
            saturationBar = findViewById(R.id.saturationbar);
            selectedColor = getResources().getColor(R.color.blue);
            defaultColor = getResources().getColor(R.color.black);

            brightness = 0;
            contrast = 0;
            vignette = 0;
            saturation = 0;

            effectsLayout = findViewById(R.id.effects);

            effectAdapter = new EffectAdapter();
            // Horizontal strip of effect thumbnails backed by EffectAdapter, which reads the three
            // parallel arrays above.
            effectRecycler.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.HORIZONTAL));
            effectRecycler.setAdapter(effectAdapter);
            effectAdapter.notifyDataSetChanged();

            processingDialog = new AdDialog(FiltersActivity.this);
            processingDialog.setCancelable(false);

            // Built once here and shared by the tab clicks and the slider callbacks.
            brightnessFilter = EffectFilters.createFilter(FiltersActivity.this,EffectFilters.EffectIds.BRIGHTNESS);
            contrastFilter = EffectFilters.createFilter(FiltersActivity.this, EffectFilters.EffectIds.CONTRAST);
            saturationFilter = EffectFilters.createFilter(FiltersActivity.this, EffectFilters.EffectIds.SATURATION);
            vignetteFilter = EffectFilters.createFilter(FiltersActivity.this, EffectFilters.EffectIds.VIGNETTE);

            // Applies the asset font to every TextView under the root, recursing through nested
            // layouts.
            setfontforchilds(rootView);

            brightnessLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    highlightTab(1);
                    // Reloading the original bitmap drops anything the effects tab baked in, so
                    // the brightness filter starts from the unedited image.
                    if(sourceBitmap!=null)
                        gpuImage.setImage(sourceBitmap);

                    adjuster = new EffectFilters.FilterAdjuster(brightnessFilter);
                    gpuImage.setFilter(brightnessFilter);
                    // Applies the slider's current value with a floor of 20: progress 5 is sent as
                    // 20, progress 60 as 60. The slider callback uses the same floor, so both
                    // paths agree.
                    adjuster.adjust((brightnessBar.getProgress() >= 20) ? brightnessBar.getProgress() : 20);
                    gpuImage.requestRender();

                    brightnessBar.setVisibility(View.VISIBLE);
                }
            });

            contrastLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    highlightTab(2);
                    if(sourceBitmap!=null)
                        gpuImage.setImage(sourceBitmap);

                    adjuster = new EffectFilters.FilterAdjuster(contrastFilter);
                    gpuImage.setFilter(contrastFilter);
                    // Same pattern as brightness with a floor of 15: progress 10 is sent as 15.
                    adjuster.adjust((contrastBar.getProgress() >= 15) ? contrastBar.getProgress() : 15);
                    gpuImage.requestRender();

                    contrastBar.setVisibility(View.VISIBLE);
                }
            });

            saturationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    highlightTab(3);

                    if(sourceBitmap!=null)
                        gpuImage.setImage(sourceBitmap);

                    adjuster = new EffectFilters.FilterAdjuster(saturationFilter);
                    gpuImage.setFilter(saturationFilter);
                    // Saturation has no clamp; the raw progress is used.
                    adjuster.adjust(saturationBar.getProgress());
                    gpuImage.requestRender();

                    saturationBar.setVisibility(View.VISIBLE);
                }
            });

            vignetteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    highlightTab(4);
                    if(sourceBitmap!=null)
                        gpuImage.setImage(sourceBitmap);

                    adjuster = new EffectFilters.FilterAdjuster(vignetteFilter);
                    gpuImage.setFilter(vignetteFilter);
                    // Vignette is capped instead of floored: progress 90 is sent as 70, and 40
                    // stays 40.
                    adjuster.adjust((vignetteBar.getProgress() <= 70) ? vignetteBar.getProgress() : 70);
                    gpuImage.requestRender();

                    vignetteBar.setVisibility(View.VISIBLE);
                }
            });

            effectsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    highlightTab(5);

                    // Renders the current filter into a new bitmap and makes it the image, so the
                    // last adjustment stays underneath any effect picked next.
                    Bitmap finalBitmap = gpuImage.getBitmapWithFilterApplied();
                    gpuImage.setImage(finalBitmap);
                    effectAdapter.notifyDataSetChanged();
                    effectRecycler.setVisibility(View.VISIBLE);

                    // The BASE filter goes in first; when the list rebinds, the selected row's
                    // bind replaces it with that row's effect.
                    effectFilter = EffectFilters.createFilter(FiltersActivity.this,EffectFilters.EffectIds.BASE);
                    adjuster = new EffectFilters.FilterAdjuster(effectFilter);
                    gpuImage.setFilter(effectFilter);
                }
            });

            saveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final FiltersActivity host = FiltersActivity.this;
                    // Type 0 matches no case in highlightTab, so all tabs end unhighlighted and
                    // every slider is hidden.
                    host.highlightTab(0);
                    host.effectRecycler.setVisibility(View.GONE);

                    // The filtered result is handed to FinalView through a static setter before
                    // any navigation, so both the online and the offline path find it there.
                    FinalView.setImage(host.gpuImage.getBitmapWithFilterApplied());
                    // Attached before show, so dismissing the dialog starts FinalView and closes
                    // this activity.
                    host.processingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            Intent i = new Intent(host, FinalView.class);
                            host.startActivity(i);
                            host.finish();
                        }
                    });

                    ConnectivityManager cm =
                            (ConnectivityManager)host.getSystemService(Context.CONNECTIVITY_SERVICE);
                    assert cm != null;
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    // Counts as online only when an active network exists and reports connected;
                    // no active network counts as offline.
                    boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

                    // When online the dialog is shown first; dismissing it opens FinalView
                    if (isConnected) {
                        host.processingDialog.show();
                    } else {
                        Intent i = new Intent(host, FinalView.class);
                        host.startActivity(i);
                        host.finish();
                    }
                }
            });

            mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the image area collapses the effect list without changing the
                    // filter.
                    if (effectRecycler.getVisibility() == View.VISIBLE)
                        effectRecycler.setVisibility(View.GONE);
                }
            });

            brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Each change rebuilds the adjuster and reinstalls the brightness filter,
                    // because another tab may have made a different filter live. The value is
                    // floored at 20, as in the tab click.
                    adjuster = new EffectFilters.FilterAdjuster(brightnessFilter);
                    gpuImage.setFilter(brightnessFilter);
                    adjuster.adjust((progress < 20) ? 20 : progress);
                    gpuImage.requestRender();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            contrastBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    adjuster = new EffectFilters.FilterAdjuster(contrastFilter);
                    gpuImage.setFilter(contrastFilter);
                    // Floored at 15, matching the contrast tab click.
                    adjuster.adjust((progress < 15) ? 15 : progress);
                    gpuImage.requestRender();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            saturationBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    adjuster = new EffectFilters.FilterAdjuster(saturationFilter);
                    gpuImage.setFilter(saturationFilter);
                    // Unclamped, matching the saturation tab.
                    adjuster.adjust(progress);
                    gpuImage.requestRender();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            vignetteBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    adjuster = new EffectFilters.FilterAdjuster(vignetteFilter);
                    gpuImage.setFilter(vignetteFilter);
                    // Capped at 70, matching the vignette tab.
                    adjuster.adjust((progress > 70) ? 70 : progress);
                    gpuImage.requestRender();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        } catch (Exception e) {
            Toast.makeText(FiltersActivity.this,"Something Went Wrong,Try again!!!",Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed so the dialog window does not outlive the activity.
        // A setup that failed in onCreate may have left both null.
        if(processingDialog != null && processingDialog.isShowing())
            processingDialog.dismiss();
        // Cleared and detached so the list no longer holds the adapter after the activity is
        // destroyed.
        effectAdapter = null;
        if(effectRecycler != null)
            effectRecycler.setAdapter(null);
        super.onDestroy();
    }


    /**
     * Depth-first walk: a ViewGroup recurses into each child, a TextView (buttons included, since
     * they extend it) gets the typeface, and other views are skipped. An exception is printed and
     * ends only the level where it was thrown.
     */
    public void setfontforchilds(View v) {
        try {
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    setfontforchilds(((ViewGroup) v).getChildAt(i));
                }
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(typeface);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * selectedPosition starts at 1, so the first preset after "None" is highlighted and applied
     * the first time its row is bound.
     */
    public final class EffectAdapter extends RecyclerView.Adapter<FiltersActivity.EffectAdapter.EffectViewHolder> {
        int selectedPosition = 1;
        @Override
        public final int getItemCount() {
            return effectDrawables.length;
        }

        @Override
        public final EffectAdapter.EffectViewHolder onCreateViewHolder(ViewGroup parent) {
            return new EffectAdapter.EffectViewHolder(getLayoutInflater().inflate(R.layout.newitem_effect, parent, false));
        }

        @Override
        public final void onBindViewHolder(EffectAdapter.EffectViewHolder holder, int position) {
            // Row 0 is "None": its label is hidden and its icon tinted black. Other rows show the
            // label and clear any tint a recycled holder carried over.
            if (holder.getAdapterPosition() == 0) {
                holder.label.setVisibility(View.GONE);
                holder.icon.setColorFilter(getResources().getColor(R.color.black));
            } else {
                holder.label.setVisibility(View.VISIBLE);
                holder.icon.setColorFilter(null);
            }

            holder.label.setText(effectNames[position]);
            holder.icon.setImageResource(effectDrawables[position]);

            // The click reads the holder's current position, because a recycled holder may now
            // show another row. notifyDataSetChanged then rebinds all visible rows, which clears
            // the old selection and applies the new one.
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = holder.getAdapterPosition();
                    notifyDataSetChanged();
                }
            });
            // The filter is applied here during binding, not in the click handler. Row p > 0 maps
            // to filterTypes[p - 1]: row 1 gives AIMEI and row 24 gives ZEBRA. A new filter is
            // created each time the selected row is rebound.
            if (selectedPosition == position) {

                // "None" uses a pass-through filter
                effectFilter = holder.getAdapterPosition() == 0 ? new GPUImageFilter("attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        " \n" +
                        "varying vec2 textureCoordinate;\n" +
                        " \n" +
                        "void main()\n" +
                        "{\n" +
                        "    gl_Position = position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "}","varying highp vec2 textureCoordinate;\n" +
                        " \n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        " \n" +
                        "void main()\n" +
                        "{\n" +
                        "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "}") : EffectFilters.createFilter(FiltersActivity.this, filterTypes[(holder.getAdapterPosition() - 1)]);
                gpuImage.setFilter(effectFilter);
                // The selected row gets a white label and a tick image in place of its thumbnail;
                // row 0 uses its own tick drawable.
                holder.label.setTextColor(getResources().getColor(R.color.white));
                holder.icon.setImageResource(position==0?R.drawable.tickhighlight2:R.drawable.tickhighlight);
            } else {

                // An unselected row reverts to a black label, and row 0 is tinted black again.
                holder.label.setTextColor(getResources().getColor(R.color.black));
                if (position == 0)
                    holder.icon.setColorFilter(getResources().getColor(R.color.black));
            }
        }


        /**
         * Looks up the thumbnail and label views once for each inflated row.
         */
        final class EffectViewHolder extends RecyclerView.ViewHolder {
            private ImageView icon;

            private TextView label;

            EffectViewHolder(View v) {
                super(v);
                this.icon = v.findViewById(R.id.itemeffect);
                this.label = v.findViewById(R.id.teffect);
            }

        }
    }

    /**
     * Hides every slider and the effect list and paints every tab in defaultColor, then tints the
     * tab for type 1 to 5 (brightness, contrast, saturation, vignette, effects). Any other value
     * leaves no tab highlighted, and callers show their own control afterwards.
     */
    public final void highlightTab(int type) {
        brightnessBar.setVisibility(View.GONE);
        contrastBar.setVisibility(View.GONE);
        saturationBar.setVisibility(View.GONE);
        vignetteBar.setVisibility(View.GONE);
        effectRecycler.setVisibility(View.GONE);

        brightnessText.setTextColor(defaultColor);
        contrastText.setTextColor(defaultColor);
        saturationText.setTextColor(defaultColor);
        vignetteText.setTextColor(defaultColor);
        effectsText.setTextColor(defaultColor);

        brightnessIcon.setColorFilter(defaultColor);
        contrastIcon.setColorFilter(defaultColor);
        saturationIcon.setColorFilter(defaultColor);
        vignetteIcon.setColorFilter(defaultColor);
        effectsIcon.setColorFilter(defaultColor);

        switch (type) {


            case 1:
                brightnessText.setTextColor(selectedColor);
                brightnessIcon.setColorFilter(selectedColor);
                break;
            case 2:
                contrastText.setTextColor(selectedColor);
                contrastIcon.setColorFilter(selectedColor);
                break;
            case 3:
                saturationText.setTextColor(selectedColor);
                saturationIcon.setColorFilter(selectedColor);
                break;
            case 4:
                vignetteText.setTextColor(selectedColor);
                vignetteIcon.setColorFilter(selectedColor);
                break;

            case 5:
                effectsText.setTextColor(selectedColor);
                effectsIcon.setColorFilter(selectedColor);
                break;
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Forwards pause to the IronSource SDK so it follows this activity's lifecycle.
        com.ironsource.mediationsdk.IronSource.onPause(this);
    }
    @Override
    public void onResume()
    {
        super.onResume();
        // Forwards resume to the IronSource SDK, paired with onPause.
        com.ironsource.mediationsdk.IronSource.onResume(this);
    }
}
