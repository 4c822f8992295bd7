/*
 * Binds the views of a JingJuActivity by id. bind looks up each required view in source, casts it
 * to the type of the target's field and stores it there. A click on the returnIv view calls the
 * target's onViewClicked through a debouncing listener. unbind sets the same five fields back to
 * null. bind needs the layout to be in place already, which the activity ensures by calling
 * setContentView first.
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

public class JingJuActivity$$ViewBinder<T extends JingJuActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is not found, so every id
    // bound here must exist in the layout that source holds.
    view = finder.findRequiredView(source, R.id.returnIv, "field 'returnIv' and method 'onViewClicked'");
    target.returnIv = finder.castView(view, R.id.returnIv, "field 'returnIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.empty_view = finder.castView((View) finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'"), R.id.empty_view, "field 'empty_view'");
    target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.ptrClassicFrameLayout = finder.castView((View) finder.findRequiredView(source, R.id.ptr_class_framelayout, "field 'ptrClassicFrameLayout'"), R.id.ptr_class_framelayout, "field 'ptrClassicFrameLayout'");
  }

  @Override public void unbind(T target) {
    target.returnIv = null;
    target.tvTitle = null;
    target.empty_view = null;
    target.recyclerView = null;
    target.ptrClassicFrameLayout = null;
  }
}
