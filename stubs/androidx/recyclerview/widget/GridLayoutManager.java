// Stand-in for AndroidX GridLayoutManager: one int, the number of columns.
package androidx.recyclerview.widget;

public class GridLayoutManager extends RecyclerView.LayoutManager {

    public GridLayoutManager(int spanCount) {
        super(spanCount, false);
    }
}
