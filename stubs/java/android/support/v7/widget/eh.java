// A stand-in for the support library's RecyclerView.Adapter base (scrambled name eh), written for this app.
package android.support.v7.widget;

import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Adapter base under the scrambled names: a() item count, a(int) view type, a(ViewGroup,int)
 * create a holder, a(fi,int) bind it; c() and d(int) tell the RecyclerViews showing it.
 */
public abstract class eh {

    final ArrayList<RecyclerView> observers = new ArrayList<RecyclerView>();

    public eh() {
    }

    public abstract int a();

    public int a(int position) {
        return 0;
    }

    public abstract fi a(ViewGroup parent, int viewType);

    public abstract void a(fi holder, int position);

    /**
     * The data changed: every RecyclerView showing this adapter rebinds all rows.
     */
    public final void c() {
        for (RecyclerView view : new ArrayList<RecyclerView>(observers)) {
            view.dataSetChanged();
        }
    }

    /**
     * The item at position was removed: its row goes, the rows after it move up one.
     */
    public final void d(int position) {
        for (RecyclerView view : new ArrayList<RecyclerView>(observers)) {
            view.itemRemoved(position);
        }
    }
}
