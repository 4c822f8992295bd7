/*
 * Looks up each view the activity declares by its resource id, casts it to the field's type and
 * stores it on the target. unbind clears those same five fields. The back image also gets a click
 * listener that forwards to onViewClicked. The description strings name the field and method in
 * the error ButterKnife raises when a required id is absent, so the layout must already be set
 * before bind runs.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.view.calendarview.EmptyView;

public class MyJingJuActivity$$ViewBinder<T extends com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.MyJingJuActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.returnIv, "field 'returnIv' and method 'onViewClicked'");
    target.returnIv = finder.castView(view, R.id.returnIv, "field 'returnIv'");
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the main thread has
    // handled the first, so a double tap finishes the activity once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked();
        }
      });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.empty_view = finder.castView(finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'"), R.id.empty_view, "field 'empty_view'");
    target.ptrClassicFrameLayout = finder.castView(finder.findRequiredView(source, R.id.test_recycler_view_frame, "field 'ptrClassicFrameLayout'"), R.id.test_recycler_view_frame, "field 'ptrClassicFrameLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views, so the target must not use
    // them after unbind.
    target.returnIv = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.empty_view = null;
    target.ptrClassicFrameLayout = null;
  }
}
