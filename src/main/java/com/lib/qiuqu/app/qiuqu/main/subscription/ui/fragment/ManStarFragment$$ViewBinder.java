/*
 * Binds six views from the source to the matching fields of a ManStarFragment by resource id,
 * casting each one to the field's type. The views for tv_editor and empty_view also get click
 * listeners that pass the tapped view to the fragment's onViewClicked. unbind nulls the same six
 * fields, and the fragment calls it from onDestroyView only after it has cancelled its network
 * calls.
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

public class ManStarFragment$$ViewBinder<T extends com.lib.qiuqu.app.qiuqu.main.subscription.ui.fragment.ManStarFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the inflated layout, and the quoted
        // text names the field in that error, so a layout change fails at bind time and not later.
        view = finder.findRequiredView(source, R.id.my_recycler_view, "field 'myRecyclerView'");
        target.myRecyclerView = finder.castView(view, R.id.my_recycler_view, "field 'myRecyclerView'");
        view = finder.findRequiredView(source, R.id.ot_recycler_view, "field 'otRecyclerView'");
        target.otRecyclerView = finder.castView(view, R.id.ot_recycler_view, "field 'otRecyclerView'");
        view = finder.findRequiredView(source, R.id.tv_editor, "field 'tv_editor' and method 'onViewClicked'");
        target.tv_editor = finder.castView(view, R.id.tv_editor, "field 'tv_editor'");
        // DebouncingOnClickListener drops taps that come in quick succession, so a double tap
        // toggles edit mode once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView' and method 'onViewClicked'");
        target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
        target.layout = finder.castView(view, R.id.layout, "field 'layout'");
        view = finder.findRequiredView(source, R.id.tv_manger, "field 'tv_manger'");
        target.tv_manger = finder.castView(view, R.id.tv_manger, "field 'tv_manger'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields lets the fragment drop its references to views whose hierarchy is
        // gone.
        target.myRecyclerView = null;
        target.otRecyclerView = null;
        target.tv_editor = null;
        target.emptyView = null;
        target.layout = null;
        target.tv_manger = null;
    }
}
