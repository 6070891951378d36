// A stand-in for the support library's ActionBarDrawerToggle (scrambled name e), written for this app.
package android.support.v7.a;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Ties a DrawerLayout to a Toolbar: the toolbar's navigation button (a three-bar icon, put there
 * by a()) opens and closes the start drawer; the drawer's open and close come back as a(View)
 * and b(View).
 */
public class e implements DrawerLayout.DrawerListener {

    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;
    private final int openDrawerContentDescRes;
    private final int closeDrawerContentDescRes;
    private final Drawable icon;

    public e(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.openDrawerContentDescRes = openDrawerContentDescRes;
        this.closeDrawerContentDescRes = closeDrawerContentDescRes;
        TypedArray colors = activity.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        int color = colors.getColor(0, 0xff000000);
        colors.recycle();
        this.icon = new BarsIcon(color, activity.getResources().getDisplayMetrics().density);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle();
                }
            });
        }
    }

    /** syncState: shows the icon, described for what a click would do now. */
    public void a() {
        if (toolbar != null) {
            toolbar.setNavigationIcon(icon);
            toolbar.setNavigationContentDescription(drawerLayout.g(Gravity.START)
                    ? closeDrawerContentDescRes : openDrawerContentDescRes);
        }
    }

    /** onDrawerOpened. */
    public void a(View drawerView) {
        if (toolbar != null) {
            toolbar.setNavigationContentDescription(closeDrawerContentDescRes);
        }
    }

    /** onDrawerClosed. */
    public void b(View drawerView) {
        if (toolbar != null) {
            toolbar.setNavigationContentDescription(openDrawerContentDescRes);
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        a(drawerView);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        b(drawerView);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    private void toggle() {
        if (drawerLayout.g(Gravity.START)) {
            drawerLayout.f(Gravity.START);
            return;
        }
        int start = Gravity.getAbsoluteGravity(Gravity.START, drawerLayout.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < drawerLayout.getChildCount(); i++) {
            View child = drawerLayout.getChildAt(i);
            if (child.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                int gravity = ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity;
                if (gravity != FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                        && (Gravity.getAbsoluteGravity(gravity, drawerLayout.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == start) {
                    drawerLayout.h(child);
                    return;
                }
            }
        }
    }

    /** Three horizontal bars, 24dp square. */
    private static final class BarsIcon extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;

        BarsIcon(int color, float density) {
            paint.setColor(color);
            size = Math.round(24 * density);
        }

        @Override
        public void draw(Canvas canvas) {
            android.graphics.Rect b = getBounds();
            float unit = b.height() / 24f;
            for (int i = 0; i < 3; i++) {
                float top = b.top + (6 + i * 5) * unit;
                canvas.drawRect(b.left + 3 * unit, top, b.right - 3 * unit, top + 2 * unit, paint);
            }
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
