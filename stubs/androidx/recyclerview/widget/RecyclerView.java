// Stand-in for AndroidX RecyclerView, with its Adapter, ViewHolder and LayoutManager. A
// FrameLayout that creates one holder per item, binds it and lays the items out in a scrolling
// list or grid; it binds again on the main-loop turn after a change notice.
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
     * Adapter: getItemCount(), onCreateViewHolder(ViewGroup) creates a holder (there is one view
     * type), onBindViewHolder(VH, int) binds it. notifyDataSetChanged() tells the attached views
     * that the data changed.
     */
    public abstract static class Adapter<VH extends ViewHolder> {
        private final AdapterDataObservable observable = new AdapterDataObservable();

        public abstract int getItemCount();

        /**
         * One view type only; AndroidX also passes a viewType taken from getItemViewType.
         */
        public abstract VH onCreateViewHolder(ViewGroup parent);

        public abstract void onBindViewHolder(VH holder, int position);

        public final void notifyDataSetChanged() {
            observable.notifyChanged();
        }
    }

    /**
     * The views showing one adapter; notifyChanged() makes each of them bind again on the next
     * turn.
     */
    public static final class AdapterDataObservable {
        private final List<RecyclerView> views = new ArrayList<RecyclerView>();

        public void notifyChanged() {
            for (RecyclerView view : new ArrayList<RecyclerView>(views)) {
                view.scheduleRebind();
            }
        }
    }

    /** Holder: field itemView is the item view, getAdapterPosition() the adapter position. */
    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The position this holder is bound to (also while it is being bound), or -1. */
        public final int getAdapterPosition() {
            return position;
        }
    }

    /** Layout manager: items in rows of spanCount cells, or all in one horizontal line. */
    public abstract static class LayoutManager {
        final int spanCount;
        final boolean horizontal;

        LayoutManager(int spanCount, boolean horizontal) {
            this.spanCount = spanCount;
            this.horizontal = horizontal;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ViewHolder> holders = new ArrayList<ViewHolder>();
    private Adapter<ViewHolder> adapter;
    private LayoutManager layoutManager;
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
    public void setAdapter(Adapter<?> newAdapter) {
        if (adapter != null) {
            adapter.observable.views.remove(this);
        }
        adapter = (Adapter<ViewHolder>) newAdapter;
        if (adapter != null) {
            adapter.observable.views.add(this);
        }
        holders.clear();
        scheduleRebind();
    }

    public void setLayoutManager(LayoutManager manager) {
        layoutManager = manager;
        removeAllViews();
        lines = new LinearLayout(getContext());
        // A null manager throws here; AndroidX accepts null and just stops laying items out.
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
        for (ViewHolder holder : holders) {
            detach(holder.itemView);
        }
        int count = adapter == null ? 0 : adapter.getItemCount();
        while (holders.size() > count) {
            holders.remove(holders.size() - 1).position = -1;
        }
        while (holders.size() < count) {
            holders.add(adapter.onCreateViewHolder(this));
        }
        LinearLayout row = null;
        // Every item is bound on each rebind and keeps its own holder for good; AndroidX binds
        // only the items in view and recycles holders scrolled off.
        for (int position = 0; position < count; position++) {
            ViewHolder holder = holders.get(position);
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            // Each item view sits in an extra FrameLayout cell, so itemView.getParent() is that
            // cell, not the RecyclerView as in AndroidX.
            FrameLayout cell = new FrameLayout(getContext());
            cell.addView(holder.itemView);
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
