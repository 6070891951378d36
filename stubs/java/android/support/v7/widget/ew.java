// A stand-in for the support library's RecyclerView.OnScrollListener (scrambled name ew), written for this app.
package android.support.v7.widget;

/**
 * Told by the RecyclerView stand-in after each scroll, and after each layout of new rows with
 * dx = dy = 0.
 */
public class ew {

    public ew() {
    }

    public void a(RecyclerView recyclerView, int dx, int dy) {
    }
}
