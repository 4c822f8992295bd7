/*
 * Binds the views of a BrowserActivity layout into the activity's fields and wires up its click
 * handlers. bind looks up each view by ID in source through the Finder, casts it to the field's
 * type and stores it on the target. Three views (tv_ok, iv_ok, returnIv) also get a click listener
 * that forwards to target.onViewClicked. unbind clears the same view fields afterwards.
 */
package com.lib.qiuqu.app.qiuqu.web;

import android.view.View;

import butterknife.ButterKnife;

import com.lib.qiuqu.app.qiuqu.R;

public class BrowserActivity$$ViewBinder<T extends BrowserActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup: each field is assigned before the next
        // findRequiredView overwrites it, and each listener goes on the view just found.
        View view;
        // findRequiredView fails with the quoted description when the ID is absent from source, so
        // every view listed here must exist in the activity's layout.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // The description names both the field and the handler because this one lookup serves the
        // field assignment and the listener below.
        view = finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
        target.tvOk = finder.castView(view, R.id.tv_ok, "field 'tvOk'");
        // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap
        // reaches onViewClicked once; the handler gets the clicked view and switches on its ID.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_ok, "field 'ivOk' and method 'onViewClicked'");
        target.ivOk = finder.castView(view, R.id.iv_ok, "field 'ivOk'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tb_toolbar, "field 'tbToolbar'");
        target.tbToolbar = finder.castView(view, R.id.tb_toolbar, "field 'tbToolbar'");
        view = finder.findRequiredView(source, R.id.navigation1, "field 'navigation1'");
        target.navigation1 = finder.castView(view, R.id.navigation1, "field 'navigation1'");
        view = finder.findRequiredView(source, R.id.top_loading, "field 'mProgressBar'");
        target.mProgressBar = finder.castView(view, R.id.top_loading, "field 'mProgressBar'");
        view = finder.findRequiredView(source, R.id.webView1, "field 'webView1'");
        target.webView1 = finder.castView(view, R.id.webView1, "field 'webView1'");
        view = finder.findRequiredView(source, R.id.logView1, "field 'logView1'");
        target.logView1 = finder.castView(view, R.id.logView1, "field 'logView1'");
        view = finder.findRequiredView(source, R.id.btnBack1, "field 'btnBack1'");
        target.btnBack1 = finder.castView(view, R.id.btnBack1, "field 'btnBack1'");
        view = finder.findRequiredView(source, R.id.btnForward1, "field 'btnForward1'");
        target.btnForward1 = finder.castView(view, R.id.btnForward1, "field 'btnForward1'");
        view = finder.findRequiredView(source, R.id.btnMore, "field 'btnMore'");
        target.btnMore = finder.castView(view, R.id.btnMore, "field 'btnMore'");
        view = finder.findRequiredView(source, R.id.btnHome1, "field 'btnHome1'");
        target.btnHome1 = finder.castView(view, R.id.btnHome1, "field 'btnHome1'");
        view = finder.findRequiredView(source, R.id.btnExit1, "field 'btnExit1'");
        target.btnExit1 = finder.castView(view, R.id.btnExit1, "field 'btnExit1'");
        view = finder.findRequiredView(source, R.id.toolbar1, "field 'toolbar1'");
        target.toolbar1 = finder.castView(view, R.id.toolbar1, "field 'toolbar1'");
        // returnIv has no field on the target; it is looked up only to attach the click handler,
        // which is why unbind does not touch it.
        view = finder.findRequiredView(source, R.id.returnIv, "method 'onViewClicked'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled; the listeners set in bind stay on the views.
        target.tvTitle = null;
        target.tvOk = null;
        target.ivOk = null;
        target.tbToolbar = null;
        target.navigation1 = null;
        target.mProgressBar = null;
        target.webView1 = null;
        target.logView1 = null;
        target.btnBack1 = null;
        target.btnForward1 = null;
        target.btnMore = null;
        target.btnHome1 = null;
        target.btnExit1 = null;
        target.toolbar1 = null;
    }
}
