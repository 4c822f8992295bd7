/*
 * Binds the views of the fragment's inflated layout to its annotated fields by id and sends clicks
 * on the edit label and on the empty view to the fragment's single click handler. `unbind` later
 * clears the same fields. `findRequiredView` fails with a message built from the description
 * string when an id is absent from the layout.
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

public class ArticleFragment$$ViewBinder<T extends ArticleFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each cast must use the view just found, before the
    // next lookup replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_manger, "field 'tvManger'");
    target.tvManger = finder.castView(view, R.id.tv_manger, "field 'tvManger'");
    view = finder.findRequiredView(source, R.id.tv_editor, "field 'tvEditor' and method 'onViewClicked'");
    target.tvEditor = finder.castView(view, R.id.tv_editor, "field 'tvEditor'");
    // The debouncing listener drops rapid repeat clicks. `onViewClicked` then tells the two
    // sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.my_recycler_view, "field 'myRecyclerView'");
    target.myRecyclerView = finder.castView(view, R.id.my_recycler_view, "field 'myRecyclerView'");
    view = finder.findRequiredView(source, R.id.ot_recycler_view, "field 'otRecyclerView'");
    target.otRecyclerView = finder.castView(view, R.id.ot_recycler_view, "field 'otRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_sub, "field 'tvSub'");
    target.tvSub = finder.castView(view, R.id.tv_sub, "field 'tvSub'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    // The empty view shares the same handler as the edit label, although that handler acts only on
    // the edit label's id.
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView' and method 'onViewClicked'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in `bind` is nulled here, so the fragment keeps no view references
    // after unbinding. The click listeners stay on the views themselves.
    target.tvManger = null;
    target.tvEditor = null;
    target.myRecyclerView = null;
    target.otRecyclerView = null;
    target.tvSub = null;
    target.layout = null;
    target.emptyView = null;
  }
}
