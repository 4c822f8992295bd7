/*
 * Connects AllTeamActivity's view fields to the views of its layout and sends clicks on three of
 * them to onViewClicked. bind looks up each required id through the finder, casts the view to the
 * field's type and stores it on the target. unbind clears the same nine fields, so the activity no
 * longer holds the views.
 */
package com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lib.qiuqu.app.qiuqu.R;

public class AllTeamActivity$$ViewBinder<T extends AllTeamActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // ButterKnife's findRequiredView fails with an error that carries this description when
        // the id is not found, so every id listed here must exist in the view hierarchy passed as
        // source.
        view = finder.findRequiredView(source, R.id.returnIv, "field 'returnIv' and method 'onViewClicked'");
        target.returnIv = finder.castView(view, R.id.returnIv, "field 'returnIv'");
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled. It then hands the clicked view to onViewClicked, which switches on the view's
        // id; tv_ok and empty_view reach it the same way.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_title1, "field 'tvTitle1'");
        target.tvTitle1 = finder.castView(view, R.id.tv_title1, "field 'tvTitle1'");
        view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
        target.tvTitle2 = finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
        view = finder.findRequiredView(source, R.id.recyclerView2, "field 'recyclerView2'");
        target.recyclerView2 = finder.castView(view, R.id.recyclerView2, "field 'recyclerView2'");
        view = finder.findRequiredView(source, R.id.recyclerView1, "field 'recyclerView1'");
        target.recyclerView1 = finder.castView(view, R.id.recyclerView1, "field 'recyclerView1'");
        view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
        target.layout = finder.castView(view, R.id.layout, "field 'layout'");
        view = finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
        target.tvOk = finder.castView(view, R.id.tv_ok, "field 'tvOk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView' and method 'onViewClicked'");
        target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Nulls exactly the fields that bind assigned. The click listeners set on those views are not
     * removed here.
     */
    @Override
    public void unbind(T target) {
        target.returnIv = null;
        target.tvTitle = null;
        target.tvTitle1 = null;
        target.tvTitle2 = null;
        target.recyclerView2 = null;
        target.recyclerView1 = null;
        target.layout = null;
        target.tvOk = null;
        target.emptyView = null;
    }
}
