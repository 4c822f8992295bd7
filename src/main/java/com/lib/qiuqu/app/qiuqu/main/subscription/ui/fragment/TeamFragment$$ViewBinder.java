/*
 * Looks up six required views in the source by id, casts each into the matching TeamFragment
 * field, and sends clicks on the edit label and the empty view to the fragment's single
 * onViewClicked handler. unbind sets the same six fields back to null.
 */
package com.lib.qiuqu.app.qiuqu.main.subscription.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.view.calendarview.EmptyView;
import com.zhy.autolayout.AutoLinearLayout;

public class TeamFragment$$ViewBinder<T extends TeamFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.myRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.my_recycler_view, "field 'myRecyclerView'"), R.id.my_recycler_view, "field 'myRecyclerView'");
        target.otRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.ot_recycler_view, "field 'otRecyclerView'"), R.id.ot_recycler_view, "field 'otRecyclerView'");
        // The edit label is kept in a local because it serves both the field and the click
        // listener. The description names both uses, so a failed lookup reports them both.
        View view = finder.findRequiredView(source, R.id.tv_editor, "field 'tv_editor' and method 'onViewClicked'");
        target.tv_editor = finder.castView(view, R.id.tv_editor, "field 'tv_editor'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so rapid taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The local is reused for the empty view, which shares the same handler; onViewClicked
        // tells the two apart by view id.
        view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView' and method 'onViewClicked'");
        target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layout = finder.castView((View) finder.findRequiredView(source, R.id.layout, "field 'layout'"), R.id.layout, "field 'layout'");
        target.tv_sub = finder.castView((View) finder.findRequiredView(source, R.id.tv_sub, "field 'tv_sub'"), R.id.tv_sub, "field 'tv_sub'");
    }

    @Override
    public void unbind(T target) {
        target.myRecyclerView = null;
        target.otRecyclerView = null;
        target.tv_editor = null;
        target.emptyView = null;
        target.layout = null;
        target.tv_sub = null;
    }
}
