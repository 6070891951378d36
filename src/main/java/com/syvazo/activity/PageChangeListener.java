/*
 * Repaints the slider's indicator row whenever the pager settles on a page: onPageSelected walks
 * every child of the indicator layout and gives the selected index one background and all the
 * others another. Scroll progress and scroll state are ignored, so the indicators change only on
 * selection. A position with no matching child leaves every indicator unselected.
 */
package com.syvazo.activity;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.syvazo.R;

/**
 * Keeps the slider's indicators in step with the pager: the indicator of the page shown gets
 * btn_slider_bg, every other one round_button. Child i of pagerSelectors belongs to page i.
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {
        Home home;
        LinearLayout pagerSelectors;
        public PageChangeListener(Home home, LinearLayout pagerSelectors) {
            this.home = home;
            this.pagerSelectors = pagerSelectors;
        }
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < pagerSelectors.getChildCount(); i++) {
                if (i == position) {
                    pagerSelectors.getChildAt(i).setBackgroundResource(R.drawable.btn_slider_bg);
                } else {
                    pagerSelectors.getChildAt(i).setBackgroundResource(R.drawable.round_button);
                }
            }
        }
        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
