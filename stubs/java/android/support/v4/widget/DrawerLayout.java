// A stand-in for the support library's android.support.v4.widget.DrawerLayout, written for this app.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * A FrameLayout whose children with a start/end (left/right) layout_gravity are drawers: hidden
 * until opened, shown above the content when open. A touch outside an open drawer closes it.
 */
public class DrawerLayout extends FrameLayout {

    public static interface DrawerListener {

        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    private DrawerListener listener;
    private final ArrayList<View> openDrawers = new ArrayList<View>();
    private boolean closingByTouch;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    /** isDrawerOpen. */
    public boolean g(int gravity) {
        View drawer = findDrawer(gravity);
        return drawer != null && openDrawers.contains(drawer);
    }

    /** closeDrawer. */
    public void f(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + Gravity.toString(gravity));
        }
        close(drawer);
    }

    /** openDrawer. */
    public void h(View drawerView) {
        if (!isDrawer(drawerView) || drawerView.getParent() != this) {
            throw new IllegalArgumentException("View " + drawerView + " is not a sliding drawer");
        }
        if (openDrawers.contains(drawerView)) {
            return;
        }
        openDrawers.add(drawerView);
        drawerView.setVisibility(VISIBLE);
        bringChildToFront(drawerView);
        if (listener != null) {
            listener.onDrawerSlide(drawerView, 1f);
            listener.onDrawerOpened(drawerView);
        }
    }

    private void close(View drawerView) {
        if (!openDrawers.remove(drawerView)) {
            return;
        }
        drawerView.setVisibility(INVISIBLE);
        if (listener != null) {
            listener.onDrawerSlide(drawerView, 0f);
            listener.onDrawerClosed(drawerView);
        }
    }

    private int horizontalGravity(int gravity) {
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    private boolean isDrawer(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (!(params instanceof FrameLayout.LayoutParams)) {
            return false;
        }
        int gravity = ((FrameLayout.LayoutParams) params).gravity;
        if (gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
            return false;
        }
        int horizontal = horizontalGravity(gravity);
        return horizontal == Gravity.LEFT || horizontal == Gravity.RIGHT;
    }

    private View findDrawer(int gravity) {
        int wanted = horizontalGravity(gravity);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawer(child)
                    && horizontalGravity(((FrameLayout.LayoutParams) child.getLayoutParams()).gravity) == wanted) {
                return child;
            }
        }
        return null;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (isDrawer(child) && !openDrawers.contains(child)) {
            child.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        openDrawers.remove(child);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && !openDrawers.isEmpty()) {
            for (View drawer : openDrawers) {
                Rect bounds = new Rect();
                drawer.getHitRect(bounds);
                if (bounds.contains((int) ev.getX(), (int) ev.getY())) {
                    return super.onInterceptTouchEvent(ev);
                }
            }
            closingByTouch = true;
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (closingByTouch) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                closingByTouch = false;
                for (View drawer : new ArrayList<View>(openDrawers)) {
                    close(drawer);
                }
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
