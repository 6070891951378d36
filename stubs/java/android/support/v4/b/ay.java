// A stand-in for the support library's FragmentPagerAdapter (scrambled name ay), written for this app.
package android.support.v4.b;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * A pager adapter whose pages are fragments: a(int) gives the page's fragment, b() the count,
 * b(int) the title. Each page's fragment is added to the manager with the pager as container.
 */
public abstract class ay extends PagerAdapter {

    private final aj manager;

    public ay(aj manager) {
        this.manager = manager;
    }

    /** getItem. */
    public abstract x a(int position);

    /** getCount. */
    public abstract int b();

    /** getPageTitle. */
    public CharSequence b(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return b();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        x fragment = a(position);
        manager.addInto(container, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        manager.removeFromPager((x) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((x) object).view == view;
    }
}
