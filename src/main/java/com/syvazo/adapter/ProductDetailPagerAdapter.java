/*
 * Supplies the tabs of a product detail pager: one tab per entry in tabTitles, each a new
 * ProductDetailsFragment. With a single title resource, there is a single specification tab.
 */
package com.syvazo.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;

import com.syvazo.Application_Context;
import com.syvazo.R;
import com.syvazo.fragments.details.ProductDetailsFragment;

public class ProductDetailPagerAdapter extends FragmentPagerAdapter {

    /**
     * Read once through the application context when the adapter is constructed.
     */
    String[] tabTitles = {Application_Context.getAppContext().getResources().getString(R.string.detail_specification)};

    /**
     * Stored by the constructor; not read within this class.
     */
    String specificationTitle;

    public ProductDetailPagerAdapter(FragmentManager supportFragmentManager,String specificationTitle) {

        super(supportFragmentManager);
        this.specificationTitle = specificationTitle;
    }

    @Override
    public Fragment getItem(int position) {

        // FragmentPagerAdapter calls this only when it has no fragment for the position yet; each
        // call returns a new fragment with no arguments.
        return new ProductDetailsFragment();
    }

    @Override
    public int getCount() {

        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return tabTitles[position];
    }
}
