// Stand-in for AndroidX LinearLayoutManager: one int, the orientation (HORIZONTAL or vertical).
package androidx.recyclerview.widget;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;

    public LinearLayoutManager(int orientation) {
        super(1, orientation == HORIZONTAL);
    }
}
