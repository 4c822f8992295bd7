/*
 * Fills JiFenFragment's recyclerView, ptrClassicFrameLayout and empty_view fields from views found
 * under the bound root, and fails with the quoted field description when an id is absent. No click
 * listener is attached here. unbind clears all three fields.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.view.calendarview.EmptyView;

public class JiFenFragment$$ViewBinder<T extends com.lib.qiuqu.app.qiuqu.main.personal.ui.fragment.JiFenFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ptr_class_framelayout, "field 'ptrClassicFrameLayout'");
    target.ptrClassicFrameLayout = finder.castView(view, R.id.ptr_class_framelayout, "field 'ptrClassicFrameLayout'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.empty_view = finder.castView(view, R.id.empty_view, "field 'empty_view'");
  }

  /**
   * Setting the fields to null drops the fragment's references to the bound views once binding
   * ends.
   */
  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.ptrClassicFrameLayout = null;
    target.empty_view = null;
  }
}
