/*
 * Binds MySubActivity's title, tab layout and pager from the given source and routes clicks on the
 * return icon to onViewClicked; unbind clears the three view fields.
 */
package com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.view.MyTabLayout;

public class MySubActivity$$ViewBinder<T extends MySubActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when an id is absent, so all four views are mandatory; the
     * debouncing listener drops a rapid second tap.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tabLayout = (MyTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'");
        target.viewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'");
        ((View) finder.findRequiredView(source, R.id.returnIv, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    /**
     * Only the view references are cleared; the return icon keeps its click listener.
     */
    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
