// A stand-in for the support library's RecyclerView.ViewHolder base (scrambled name fi), written for this app.
package android.support.v7.widget;

import android.view.View;

/**
 * One row of a RecyclerView: its view, the view type it was created for and the position it was
 * last bound to. The RecyclerView stand-in fills in both numbers.
 */
public class fi {

    public final View itemView;

    int position = -1;

    int viewType;

    /** The layout params the item view came with from the adapter. */
    android.view.ViewGroup.LayoutParams layoutParams;

    public fi(View itemView) {
        if (itemView == null) {
            throw new IllegalArgumentException("itemView may not be null");
        }
        this.itemView = itemView;
    }

    /**
     * The adapter position this holder was last bound to.
     */
    public int e() {
        return position;
    }

    /**
     * The view type passed to the adapter when this holder was created.
     */
    public int h() {
        return viewType;
    }
}
