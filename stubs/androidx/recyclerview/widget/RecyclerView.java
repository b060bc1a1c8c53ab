// Stand-in for AndroidX RecyclerView, with its adapter (a_2, Adapter), holder (w, ViewHolder) and
// layout manager (i). A FrameLayout that creates one holder per item, binds it and lays the items
// out in a scrolling list or grid; it binds again on the main-loop turn after a change notice.
package androidx.recyclerview.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends FrameLayout {

    /**
     * Adapter, obfuscated dialect: a() item count, a(ViewGroup) creates a holder, a(VH, int) binds
     * it. Field a tells the attached views that the data changed (a.a()).
     */
    public abstract static class a_2<VH extends w> {
        public final AdapterDataObservable a = new AdapterDataObservable();

        public abstract int a();

        public abstract VH a(ViewGroup parent);

        public abstract void a(VH holder, int position);
    }

    /**
     * Adapter, real-name dialect. A subclass overrides either onCreateViewHolder or a(ViewGroup);
     * each one stands for the other.
     */
    public abstract static class Adapter<VH extends ViewHolder> extends a_2<VH> {

        public abstract int getItemCount();

        public abstract void onBindViewHolder(VH holder, int position);

        public VH onCreateViewHolder(ViewGroup parent) {
            return a(parent);
        }

        @Override
        public VH a(ViewGroup parent) {
            return onCreateViewHolder(parent);
        }

        @Override
        public int a() {
            return getItemCount();
        }

        @Override
        public void a(VH holder, int position) {
            onBindViewHolder(holder, position);
        }
    }

    /** The views showing one adapter; a() makes each of them bind again on the next turn. */
    public static final class AdapterDataObservable {
        private final List<RecyclerView> views = new ArrayList<RecyclerView>();

        public void a() {
            for (RecyclerView view : new ArrayList<RecyclerView>(views)) {
                view.scheduleRebind();
            }
        }
    }

    /** Holder, obfuscated dialect: field a is the item view, e() the adapter position. */
    public abstract static class w {
        public final View a;
        int position = -1;

        public w(View itemView) {
            this.a = itemView;
        }

        /** The position this holder is bound to (also while it is being bound), or -1. */
        public final int e() {
            return position;
        }
    }

    /** Holder, real-name dialect. */
    public abstract static class ViewHolder extends w {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** Layout manager: items in rows of spanCount cells, or all in one horizontal line. */
    public abstract static class i {
        final int spanCount;
        final boolean horizontal;

        i(int spanCount, boolean horizontal) {
            this.spanCount = spanCount;
            this.horizontal = horizontal;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<w> holders = new ArrayList<w>();
    private a_2<w> adapter;
    private i layoutManager;
    private LinearLayout lines;
    private boolean dirty;
    private boolean rebindPosted;

    private final Runnable rebind = new Runnable() {
        @Override
        public void run() {
            rebindPosted = false;
            if (dirty && getVisibility() != GONE) {
                dirty = false;
                bindAll();
            }
        }
    };

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(a_2<?> newAdapter) {
        if (adapter != null) {
            adapter.a.views.remove(this);
        }
        adapter = (a_2<w>) newAdapter;
        if (adapter != null) {
            adapter.a.views.add(this);
        }
        holders.clear();
        scheduleRebind();
    }

    public void setLayoutManager(i manager) {
        layoutManager = manager;
        removeAllViews();
        lines = new LinearLayout(getContext());
        lines.setOrientation(manager.horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        FrameLayout scroller = manager.horizontal ? new HorizontalScrollView(getContext())
                : new ScrollView(getContext());
        scroller.addView(lines, new FrameLayout.LayoutParams(
                manager.horizontal ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        addView(scroller, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        scheduleRebind();
    }

    /** A view hidden with GONE binds when it is shown again. */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != GONE && dirty) {
            scheduleRebind();
        }
    }

    void scheduleRebind() {
        dirty = true;
        if (!rebindPosted) {
            rebindPosted = true;
            mainHandler.post(rebind);
        }
    }

    /** Creates the missing holders, binds each to its position and places the item views. */
    private void bindAll() {
        if (lines == null) {
            return;
        }
        lines.removeAllViews();
        for (w holder : holders) {
            detach(holder.a);
        }
        int count = adapter == null ? 0 : adapter.a();
        while (holders.size() > count) {
            holders.remove(holders.size() - 1).position = -1;
        }
        while (holders.size() < count) {
            holders.add(adapter.a(this));
        }
        LinearLayout row = null;
        for (int position = 0; position < count; position++) {
            w holder = holders.get(position);
            holder.position = position;
            adapter.a(holder, position);
            FrameLayout cell = new FrameLayout(getContext());
            cell.addView(holder.a);
            if (layoutManager.horizontal) {
                lines.addView(cell, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.MATCH_PARENT));
                continue;
            }
            if (position % layoutManager.spanCount == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setWeightSum(layoutManager.spanCount);
                lines.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT));
            }
            row.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    private static void detach(View itemView) {
        if (itemView.getParent() instanceof ViewGroup) {
            ((ViewGroup) itemView.getParent()).removeView(itemView);
        }
    }
}
