/*
 * Wraps one overlay bitmap in a FrameLayout with a selection frame and a remove control. Touches
 * select the layer through the shared EditImage_Activity.layers and layerIndex, then pass the
 * gesture to a LayerTouchHandler that moves and scales the whole layer. The remove control takes
 * the layer out of its parent and reports the index it had in layers to the removed listener. Only
 * select and deselect change the frame and the control's visibility.
 */
package com.telrania.movieEffects;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * One overlay image of the editor. A touch makes it the selected layer and drags or scales it; the
 * selected layer shows a frame and a remove control in its top right corner, and selecting runs
 * the callback that points the editor's alpha seek bar at the layers.
 */
public class ImageLayerView extends FrameLayout {
    /**
     * imageView holds the bitmap, and removeView is the corner control.
     */
    ImageView imageView, removeView;
    private Runnable selectCallback;
    private OnLayerTouchListener touchListener;
    private OnItemRemovedListener removedListener;
    private LayerTouchHandler touchHandler = new LayerTouchHandler();
    /**
     * One frame drawable is reused; it is set as the image's background while the layer is
     * selected.
     */
    private GradientDrawable frame = new GradientDrawable();

    /**
     * selectCallback runs on every select(); a touch selects before it calls
     * touchListener.onLayerSelected.
     */
    public ImageLayerView(Context context, Runnable selectCallback, OnLayerTouchListener touchListener) {
        super(context);
        this.selectCallback = selectCallback;
        this.touchListener = touchListener;
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The icon is 24 dp. At density 3 this gives 72 px, with a 6 px white frame and a 36 px
        // inset around the image.
        int iconSize = (int) (24 * getResources().getDisplayMetrics().density);
        frame.setStroke(iconSize / 12, Color.WHITE);

        // The image is inset by half the icon, so the remove control sits on its corner.
        imageView = new ImageView(context);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageParams.setMargins(iconSize / 2, iconSize / 2, iconSize / 2, iconSize / 2);
        addView(imageView, imageParams);

        removeView = new ImageView(context);
        removeView.setImageResource(R.drawable.icon_delete);
        addView(removeView, new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.TOP | Gravity.END));
        removeView.setVisibility(View.GONE);
        removeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is read from EditImage_Activity.layers, which this removal from the
                // parent does not change; the listener must be set before the control is first
                // clicked.
                int index = EditImage_Activity.layers.indexOf(ImageLayerView.this);
                ((ViewGroup) getParent()).removeView(ImageLayerView.this);
                removedListener.onItemRemoved(index);
            }
        });
    }

    public void setOnItemRemovedListener(OnItemRemovedListener listener) {
        removedListener = listener;
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Image alpha from 0 to 255; a new layer starts at 255.
     */
    public int getalpha() {
        return imageView.getImageAlpha();
    }

    public void setalpha(int alpha) {
        imageView.setImageAlpha(alpha);
    }

    public void select() {
        imageView.setBackground(frame);
        removeView.setVisibility(View.VISIBLE);
        // The callback runs after the frame and the control are shown, on every call, including
        // the calls a touch triggers.
        selectCallback.run();
    }

    public void deselect() {
        imageView.setBackground(null);
        removeView.setVisibility(View.GONE);
    }

    /**
     * Touches that miss the remove control land here. The first finger selects this layer, as
     * its index in EditImage_Activity.layers; every event then goes on to the drag and scale.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // layerIndex is set before select, so anything the callback reads from it is already
            // current.
            EditImage_Activity.layerIndex = EditImage_Activity.layers.indexOf(this);
            select();
            touchListener.onLayerSelected();
        }
        // The handler moves this whole layer, so the frame and the remove control stay with the
        // image.
        return touchHandler.onTouch(this, event);
    }
}
