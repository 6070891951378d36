/*
 * Pages through an array of image URLs in a ViewPager, inflating one slider_image page per
 * position and loading that position's URL into it.
 */
package com.syvazo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvazo.R;
import com.syvazo.images.DisplayUtils;

public class ImageSliderAdapter extends PagerAdapter {

    String[] imageUrls;
    Context context;
    public ImageSliderAdapter(Context context,String[] imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.slider_image, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.home_image);
        DisplayUtils.loadImageImmediate(imageUrls[position], imageView);
        // The page view itself is returned as the key object, which isViewFromObject matches by
        // identity and destroyItem later removes from the container.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // One page per URL; an empty array gives no pages.
        return imageUrls.length;
    }


}
