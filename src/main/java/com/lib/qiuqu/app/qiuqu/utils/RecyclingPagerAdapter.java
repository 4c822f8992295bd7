package com.lib.qiuqu.app.qiuqu.utils;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;

/**
 * A PagerAdapter that builds pages like a list adapter: pages removed by the pager are kept and
 * handed back to getView as convertView.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
    /**
     * One pool for all positions, so getView must rebind every part of a recycled view; there are
     * no view types.
     */
    private final ArrayDeque<View> scrapViews = new ArrayDeque<>();

    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // poll gives null when the pool is empty, so getView must then build a new view.
        View view = getView(position, scrapViews.poll(), container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // Detached from the container before pooling, so it can be added again later.
        scrapViews.push(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
