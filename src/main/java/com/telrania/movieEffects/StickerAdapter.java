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
public final class StickerAdapter extends RecyclerView.a_2 {
    private OnFrameSelectListener listener;
    private ArrayList<Integer> thumbnailIds;

    public StickerAdapter(OnFrameSelectListener listener, ArrayList<Integer> thumbnailIds) {
        this.listener = listener;
        this.thumbnailIds = thumbnailIds;
    }

    @Override
    public final int a() {
        return thumbnailIds.size();
    }

    @Override
    public final RecyclerView.w a(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mirror_item, parent, false);
        return new ThumbViewHolder(itemView);
    }

    @Override
    public final void a(RecyclerView.w viewHolder, final int position) {
        ThumbViewHolder holder = (ThumbViewHolder) viewHolder;
        holder.thumbView.setImageResource(thumbnailIds.get(position));
        holder.thumbView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFrameChanged(position);
            }
        });
    }

    public final class ThumbViewHolder extends RecyclerView.w {
        ImageView thumbView;
        public ThumbViewHolder(View rootView) {
            super(rootView);
            thumbView = (ImageView) rootView.findViewById(R.id.ivMirrorThumb);
        }
    }
}
