/*
 * Handles a tap on a frame grid cell by fetching the remote configuration for the category at the
 * tapped position, then closing the frame dialog.
 */
package com.telrania.movieEffects;

import android.view.View;

final class EditImage_Activity$FrameGridAdapter$6 implements View.OnClickListener {
    final EditImage_Activity.FrameGridAdapter adapter;
    final EditImage_Activity.FrameGridAdapter.FrameViewHolder holder;

    EditImage_Activity$FrameGridAdapter$6(EditImage_Activity.FrameGridAdapter frameGridAdapter, EditImage_Activity.FrameGridAdapter.FrameViewHolder frameViewHolder) {
        this.adapter = frameGridAdapter;
        this.holder = frameViewHolder;
    }

    @Override
    public final void onClick(View v) {
        this.adapter.activity.remoteItems.clear();
        // The category id is stored as a string; a missing or non-numeric id makes parseInt throw
        // NumberFormatException.
        this.adapter.activity.fetchRemoteConfig(Integer.parseInt(this.adapter.activity.layerItems.get(this.holder.getAdapterPosition()).id));
        this.adapter.activity.frameDialog.dismiss();
    }
}
