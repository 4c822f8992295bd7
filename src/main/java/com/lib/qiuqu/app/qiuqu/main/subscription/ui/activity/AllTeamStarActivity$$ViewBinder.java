/*
 * Connects the activity's layout views to its fields and sends their clicks to a single handler.
 * bind looks up each view by id in source through finder, casts it to the field's type and stores
 * it on target. Four views (tv_ok, empty_view, image_view, returnIv) get a debounced click
 * listener that calls target.onViewClicked with the tapped view, so that method must tell them
 * apart by id. unbind clears the seven stored fields.
 */
package com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lib.qiuqu.app.qiuqu.R;

/**
 * The bound T extends AllTeamStarActivity, so a subclass of the activity gets the same field and
 * click wiring.
 */
public class AllTeamStarActivity$$ViewBinder<T extends AllTeamStarActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView uses the description string in its error when the id is absent from
        // source, and castView uses it when the view's type does not match the field.
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        View view;
        // One local view is reused for every clickable view. The description names both the field
        // and the method, so a missing id reports both uses.
        view = (View) finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
        target.tvOk = finder.castView(view, R.id.tv_ok, "field 'tvOk'");
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive before the previous
        // click's posted re-enable runs, which keeps a double tap from running onViewClicked
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.rv_sticky_example, "field 'recyclerView'"), R.id.rv_sticky_example, "field 'recyclerView'");
        target.tvStickyHeaderView = finder.castView((View) finder.findRequiredView(source, R.id.tv_sticky_header_view, "field 'tvStickyHeaderView'"), R.id.tv_sticky_header_view, "field 'tvStickyHeaderView'");
        target.letter = finder.castView((View) finder.findRequiredView(source, R.id.MyLetterListView01, "field 'letter'"), R.id.MyLetterListView01, "field 'letter'");
        view = (View) finder.findRequiredView(source, R.id.empty_view, "field 'empty_view' and method 'onViewClicked'");
        target.empty_view = finder.castView(view, R.id.empty_view, "field 'empty_view'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.image_view, "field 'image_view' and method 'onViewClicked'");
        target.image_view = finder.castView(view, R.id.image_view, "field 'image_view'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        // returnIv has only a click binding and no field, so unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.returnIv, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the fields are set to null; the click listeners stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.tvOk = null;
        target.recyclerView = null;
        target.tvStickyHeaderView = null;
        target.letter = null;
        target.empty_view = null;
        target.image_view = null;
    }
}
