package com.lib.qiuqu.app.qiuqu.view.yviewpager;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the pages of a YViewPager, in the PagerAdapter style: instantiateItem adds the page
 * to the container and returns a key for it; destroyItem removes it.
 */
public abstract class YPagerAdapter {

    public abstract int getCount();

    /**
     * The returned key is stored per position; isViewFromObject must match the added view to it.
     */
    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    /**
     * YViewPager uses this to find each child's position during layout.
     */
    public abstract boolean isViewFromObject(View view, Object object);
}
