// Stand-in for the support library's android.support.v7.widget.LinearLayoutManager: RecyclerView's
// stand-in always lays its rows out in a vertical list.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
    }
}
