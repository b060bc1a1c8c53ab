// Stand-in for AndroidX LinearLayoutManager: one int, the orientation (HORIZONTAL or VERTICAL).
package androidx.recyclerview.widget;

public class LinearLayoutManager extends RecyclerView.i {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public LinearLayoutManager(int orientation) {
        super(1, orientation == HORIZONTAL);
    }
}
