// A stand-in for the support library's android.support.v7.widget.LinearLayoutManager, written for this app.
package android.support.v7.widget;

import android.content.Context;

/**
 * Items in one line, vertical or horizontal, optionally in reverse order.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;

    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
        this.reverse = reverseLayout;
    }

    /**
     * The adapter's item count (0 while not attached).
     */
    public int D() {
        return recyclerView == null ? 0 : recyclerView.itemCount();
    }

    /**
     * The adapter position of the last item that shows, or -1.
     */
    public int m() {
        return recyclerView == null ? -1 : recyclerView.lastVisiblePosition();
    }
}
