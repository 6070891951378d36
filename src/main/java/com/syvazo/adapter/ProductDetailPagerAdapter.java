package com.syvazo.adapter;

import android.support.v4.b.aj;
import android.support.v4.b.ay;
import android.support.v4.b.x;

import com.syvazo.Application_Context;
import com.syvazo.R;
import com.syvazo.fragments.details.ProductDetailsFragment;

/**
 * Pager with one tab per entry in tabTitles. Each position gets a new ProductDetailsFragment.
 */
public class ProductDetailPagerAdapter extends ay {

    /**
     * Resolved from application resources once, when the adapter is built. The title follows the
     * locale in effect at that moment.
     */
    String[] tabTitles = {Application_Context.getAppContext().getResources().getString(R.string.detail_specification)};

    String specificationTitle;

    public ProductDetailPagerAdapter(aj supportFragmentManager,String specificationTitle) {

        super(supportFragmentManager);
        this.specificationTitle = specificationTitle;
    }

    @Override
    public x a(int position) {

        return new ProductDetailsFragment();
    }

    @Override
    public int b() {

        return tabTitles.length;
    }

    @Override
    public CharSequence b(int position) {

        return tabTitles[position];
    }
}
