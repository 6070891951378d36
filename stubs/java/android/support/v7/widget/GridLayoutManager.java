// A stand-in for the support library's android.support.v7.widget.GridLayoutManager, written for this app.
package android.support.v7.widget;

import android.content.Context;

/**
 * Items in lines of spanCount equal cells; lines run down (vertical) or across (horizontal).
 */
public class GridLayoutManager extends LinearLayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        this(context, spanCount, VERTICAL, false);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.spanCount = spanCount;
    }
}
