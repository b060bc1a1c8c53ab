// Stand-in for AndroidX GridLayoutManager: one int, the number of columns.
package androidx.recyclerview.widget;

public class GridLayoutManager extends RecyclerView.i {

    public GridLayoutManager(int spanCount) {
        super(spanCount, false);
    }
}
