/*
 * Connects CommentFragment's annotated fields to views found under the bound root: the empty view,
 * the RecyclerView and the pull-to-refresh frame. The empty view also gets a click listener that
 * forwards to onViewClicked. unbind sets the same three fields back to null.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.view.calendarview.EmptyView;

public class CommentFragment$$ViewBinder<T extends com.lib.qiuqu.app.qiuqu.main.personal.ui.fragment.CommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted description
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView' and method 'onViewClicked'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    // DebouncingOnClickListener filters rapid repeated clicks, so quick taps on the empty view
    // reach onViewClicked once rather than many times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ptr_class_framelayout, "field 'ptrClassicFrameLayout'");
    target.ptrClassicFrameLayout = finder.castView(view, R.id.ptr_class_framelayout, "field 'ptrClassicFrameLayout'");
  }

  @Override
  public void unbind(T target) {
    target.emptyView = null;
    target.recyclerView = null;
    target.ptrClassicFrameLayout = null;
  }
}
