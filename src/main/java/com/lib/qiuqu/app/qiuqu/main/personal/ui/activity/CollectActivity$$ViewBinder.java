/*
 * Binds CollectActivity's view fields to the layout and wires its clicks. bind looks up each
 * required view by id, casts it into the matching field, and gives empty_view and returnIv a
 * debouncing listener that forwards to onViewClicked. unbind sets the five fields back to null.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.view.calendarview.EmptyView;

import recyclerview.delterecyelerview.SwapRecyclerView;

public class CollectActivity$$ViewBinder<T extends CollectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing from source, so each
    // view listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tb_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tb_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view' and method 'onViewClicked'");
    target.empty_view = finder.castView(view, R.id.empty_view, "field 'empty_view'");
    // empty_view is both a field and a click source, and the debouncing listener drops a click
    // that follows too soon after the previous one.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.swap_recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.swap_recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ptr_class_framelayout, "field 'ptrClassicFrameLayout'");
    target.ptrClassicFrameLayout = finder.castView(view, R.id.ptr_class_framelayout, "field 'ptrClassicFrameLayout'");
    // returnIv is only bound for its click, so no field is set and unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.returnIv, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.toolbar = null;
    target.empty_view = null;
    target.recyclerView = null;
    target.ptrClassicFrameLayout = null;
  }
}
