/*
 * RecyclerView adapter that turns a list of drawable resource ids into tappable thumbnails. Each
 * bound cell shows the drawable at its position and reports that position through the listener, so
 * the order of the list defines the mode numbers.
 */
package com.telrania.movieEffects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The mirror bar's strip: one cell per thumbnail drawable. A tap on the cell at position n hands
 * n to the listener as the effect mode.
 */
public final class StickerAdapter extends RecyclerView.Adapter {
    private OnFrameSelectListener listener;
    /**
     * Kept by reference, not copied; after changing the list, call one of the adapter's notify
     * methods so the strip redraws.
     */
    private ArrayList<Integer> thumbnailIds;

    public StickerAdapter(OnFrameSelectListener listener, ArrayList<Integer> thumbnailIds) {
        this.listener = listener;
        this.thumbnailIds = thumbnailIds;
    }

    @Override
    public final int getItemCount() {
        return thumbnailIds.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflates without attaching, because the RecyclerView adds the cell itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mirror_item, parent, false);
        return new ThumbViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ThumbViewHolder holder = (ThumbViewHolder) viewHolder;
        // Holders are reused, so every bind replaces both the image and the click listener of the
        // cell.
        holder.thumbView.setImageResource(thumbnailIds.get(position));
        holder.thumbView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the position captured at bind time; for example, the third cell reports 2.
                listener.onFrameChanged(position);
            }
        });
    }

    public final class ThumbViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbView;
        public ThumbViewHolder(View rootView) {
            super(rootView);
            // The thumbnail view is looked up once per holder instead of on every bind.
            thumbView = (ImageView) rootView.findViewById(R.id.ivMirrorThumb);
        }
    }
}
