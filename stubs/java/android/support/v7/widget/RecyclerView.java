// A stand-in for the support library's android.support.v7.widget.RecyclerView, written for this app.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * A list over the framework's own widgets: one holder per item, created and bound by the adapter,
 * laid out in a LinearLayout (rows of span cells for a grid) inside a ScrollView or a
 * HorizontalScrollView, as the layout manager says. Nothing is recycled: every item has its view.
 */
public class RecyclerView extends FrameLayout {

    /**
     * Receives the touches that reach the list; the first one to intercept gets the rest of the
     * gesture.
     */
    public static interface OnItemTouchListener {

        boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e);

        void onTouchEvent(RecyclerView view, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    /**
     * Says how items are placed: direction, order and cells per line.
     */
    public static abstract class LayoutManager {

        RecyclerView recyclerView;

        int orientation = LinearLayoutManager.VERTICAL;

        boolean reverse;

        int spanCount = 1;
    }

    public static abstract class ViewHolder extends fi {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public final int getLayoutPosition() {
            return e();
        }

        public final int getItemViewType() {
            return h();
        }
    }

    /**
     * Adapter under the real names. Holders that are ViewHolders are bound through the
     * onBindViewHolder(ViewHolder,int) overload, other holders through onBindViewHolder(VH,int);
     * each overload's default passes on to the other one's subclass override.
     */
    public static abstract class Adapter<VH extends fi> extends eh {

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public void onBindViewHolder(VH holder, int position) {
        }

        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            onBindViewHolder((VH) holder, position);
        }

        public final void notifyDataSetChanged() {
            c();
        }

        @Override
        public final int a() {
            return getItemCount();
        }

        @Override
        public final int a(int position) {
            return getItemViewType(position);
        }

        @Override
        public final fi a(ViewGroup parent, int viewType) {
            return onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public final void a(fi holder, int position) {
            if (holder instanceof ViewHolder) {
                onBindViewHolder((ViewHolder) holder, position);
            } else {
                onBindViewHolder((VH) holder, position);
            }
        }
    }

    private eh adapter;
    private LayoutManager layoutManager;
    /** Holders in adapter order: holders.get(i) is bound to position i. */
    private final ArrayList<fi> holders = new ArrayList<fi>();
    private final ArrayList<ew> scrollListeners = new ArrayList<ew>();
    private final ArrayList<OnItemTouchListener> touchListeners = new ArrayList<OnItemTouchListener>();
    private OnItemTouchListener activeTouchListener;
    private FrameLayout scroller;
    private LinearLayout content;
    private boolean layoutReportPending;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(eh adapter) {
        if (this.adapter != null) {
            this.adapter.observers.remove(this);
        }
        clearHolders();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.observers.add(this);
        }
        populate();
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        if (layoutManager != null && layoutManager.recyclerView != null && layoutManager.recyclerView != this) {
            throw new IllegalArgumentException("LayoutManager is already attached to a RecyclerView");
        }
        if (this.layoutManager != null) {
            this.layoutManager.recyclerView = null;
        }
        clearHolders();
        removeAllViews();
        scroller = null;
        content = null;
        this.layoutManager = layoutManager;
        if (layoutManager != null) {
            layoutManager.recyclerView = this;
            boolean horizontal = layoutManager.orientation == LinearLayoutManager.HORIZONTAL;
            scroller = horizontal ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
            content = new LinearLayout(getContext());
            content.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            scroller.addView(content, horizontal
                    ? new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
                    : new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            scroller.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    dispatchScrolled(scrollX - oldScrollX, scrollY - oldScrollY);
                }
            });
            addView(scroller, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        populate();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    /** Every item has its own view here, so the hint changes nothing. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /**
     * Adds a scroll listener.
     */
    public void a(ew listener) {
        scrollListeners.add(listener);
    }

    /**
     * Adds an item-touch listener.
     */
    public void a(OnItemTouchListener listener) {
        touchListeners.add(listener);
    }

    /**
     * The item view under the point (x, y), in this view's coordinates, or null.
     */
    public View findChildViewUnder(float x, float y) {
        for (int i = holders.size() - 1; i >= 0; i--) {
            View item = holders.get(i).itemView;
            Rect bounds = boundsOf(item);
            if (bounds != null && bounds.contains((int) x, (int) y)) {
                return item;
            }
        }
        return null;
    }

    /**
     * The adapter position of an item view of this list, or -1.
     */
    public int getChildAdapterPosition(View child) {
        for (fi holder : holders) {
            if (holder.itemView == child) {
                return holder.position;
            }
        }
        return -1;
    }

    // ---- internals used by eh and the layout managers ----

    int itemCount() {
        return adapter == null ? 0 : adapter.a();
    }

    /**
     * The highest adapter position whose view shows inside this list's bounds, or -1.
     */
    int lastVisiblePosition() {
        Rect visible = new Rect(0, 0, getWidth(), getHeight());
        for (int i = holders.size() - 1; i >= 0; i--) {
            Rect bounds = boundsOf(holders.get(i).itemView);
            if (bounds != null && !bounds.isEmpty() && Rect.intersects(bounds, visible)) {
                return i;
            }
        }
        return -1;
    }

    void dataSetChanged() {
        populate();
    }

    void itemRemoved(int position) {
        if (position < 0 || position >= holders.size()) {
            return;
        }
        fi removed = holders.remove(position);
        detach(removed.itemView);
        for (int i = position; i < holders.size(); i++) {
            holders.get(i).position = i;
        }
        arrange();
    }

    private void clearHolders() {
        for (fi holder : holders) {
            detach(holder.itemView);
        }
        holders.clear();
        if (content != null) {
            content.removeAllViews();
        }
    }

    /**
     * Creates or reuses (same position, same view type) a holder per item and binds it.
     */
    private void populate() {
        if (adapter == null || layoutManager == null) {
            clearHolders();
            return;
        }
        int count = adapter.a();
        ArrayList<fi> bound = new ArrayList<fi>(count);
        for (int i = 0; i < count; i++) {
            int viewType = adapter.a(i);
            fi holder = null;
            if (i < holders.size() && holders.get(i).viewType == viewType) {
                holder = holders.get(i);
            } else {
                holder = adapter.a(content, viewType);
                holder.viewType = viewType;
                holder.layoutParams = holder.itemView.getLayoutParams();
            }
            holder.position = i;
            adapter.a(holder, i);
            bound.add(holder);
        }
        for (fi old : holders) {
            if (!bound.contains(old)) {
                detach(old.itemView);
            }
        }
        holders.clear();
        holders.addAll(bound);
        arrange();
    }

    /**
     * Puts the item views into the content in layout order: one per line, or span cells per line.
     */
    private void arrange() {
        for (fi holder : holders) {
            detach(holder.itemView);
        }
        content.removeAllViews();
        boolean horizontal = layoutManager.orientation == LinearLayoutManager.HORIZONTAL;
        int span = Math.max(1, layoutManager.spanCount);
        LinearLayout line = null;
        for (int n = 0; n < holders.size(); n++) {
            fi holder = holders.get(layoutManager.reverse ? holders.size() - 1 - n : n);
            LinearLayout.LayoutParams params = copyParams(holder.layoutParams);
            if (span == 1) {
                content.addView(holder.itemView, params);
                continue;
            }
            if (n % span == 0) {
                line = new LinearLayout(getContext());
                line.setOrientation(horizontal ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
                line.setWeightSum(span);
                content.addView(line, horizontal
                        ? new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
                        : new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            if (horizontal) {
                params.height = 0;
            } else {
                params.width = 0;
            }
            params.weight = 1;
            line.addView(holder.itemView, params);
        }
        layoutReportPending = true;
        requestLayout();
    }

    private static LinearLayout.LayoutParams copyParams(ViewGroup.LayoutParams source) {
        if (source instanceof LinearLayout.LayoutParams) {
            return new LinearLayout.LayoutParams((LinearLayout.LayoutParams) source);
        }
        if (source instanceof MarginLayoutParams) {
            return new LinearLayout.LayoutParams((MarginLayoutParams) source);
        }
        if (source != null) {
            return new LinearLayout.LayoutParams(source);
        }
        return new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    private static void detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /**
     * The view's rectangle in this list's coordinates (scrolling included), or null when it is
     * not inside this list.
     */
    private Rect boundsOf(View item) {
        if (item.getParent() == null) {
            return null;
        }
        Rect bounds = new Rect(0, 0, item.getWidth(), item.getHeight());
        try {
            offsetDescendantRectToMyCoords(item, bounds);
        } catch (IllegalArgumentException notDescendant) {
            return null;
        }
        return bounds;
    }

    private void dispatchScrolled(int dx, int dy) {
        for (ew listener : new ArrayList<ew>(scrollListeners)) {
            listener.a(this, dx, dy);
        }
    }

    /**
     * An item whose size along the scrolling direction is match_parent gets this list's size
     * there, as a ScrollView would otherwise shrink it to its content.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (layoutManager != null) {
            boolean horizontal = layoutManager.orientation == LinearLayoutManager.HORIZONTAL;
            int spec = horizontal ? widthMeasureSpec : heightMeasureSpec;
            if (MeasureSpec.getMode(spec) != MeasureSpec.UNSPECIFIED) {
                int size = MeasureSpec.getSize(spec)
                        - (horizontal ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom());
                for (fi holder : holders) {
                    ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                    if (holder.layoutParams == null || params == null) {
                        continue;
                    }
                    if (horizontal && holder.layoutParams.width == LayoutParams.MATCH_PARENT) {
                        params.width = size;
                    } else if (!horizontal && holder.layoutParams.height == LayoutParams.MATCH_PARENT) {
                        params.height = size;
                    }
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * After rows were laid out anew, scroll listeners hear of it with dx = dy = 0.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (layoutReportPending) {
            layoutReportPending = false;
            post(new Runnable() {
                @Override
                public void run() {
                    dispatchScrolled(0, 0);
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            activeTouchListener = null;
        }
        for (OnItemTouchListener listener : new ArrayList<OnItemTouchListener>(touchListeners)) {
            if (listener.onInterceptTouchEvent(this, e)) {
                activeTouchListener = listener;
                return true;
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (activeTouchListener != null) {
            activeTouchListener.onTouchEvent(this, e);
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                activeTouchListener = null;
            }
            return true;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        for (OnItemTouchListener listener : new ArrayList<OnItemTouchListener>(touchListeners)) {
            listener.onRequestDisallowInterceptTouchEvent(disallowIntercept);
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }
}
