// A stand-in for the support library's android.support.v4.view.PagerAdapter, written for this app.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the pages of a ViewPager: instantiateItem adds page position to the container and
 * returns its key object; isViewFromObject tells which child view belongs to a key.
 */
public abstract class PagerAdapter {

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }
}
