package com.telrania.movieEffects;

import android.view.View;

final class EditImage_Activity$FrameGridAdapter$5 implements View.OnClickListener {
    final EditImage_Activity.FrameGridAdapter adapter;
    final EditImage_Activity.FrameGridAdapter.FrameViewHolder holder;

    EditImage_Activity$FrameGridAdapter$5(EditImage_Activity.FrameGridAdapter frameGridAdapter, EditImage_Activity.FrameGridAdapter.FrameViewHolder frameViewHolder) {
        this.adapter = frameGridAdapter;
        this.holder = frameViewHolder;
    }

    @Override
    public final void onClick(View optionClipart) {
        com.e.a.t.a(this.adapter.activity.getApplicationContext()).a(this.adapter.activity.explosionImages[this.holder.e()]).a(new EditImage_Activity$FrameGridAdapter$5$1(this));
    }
}
