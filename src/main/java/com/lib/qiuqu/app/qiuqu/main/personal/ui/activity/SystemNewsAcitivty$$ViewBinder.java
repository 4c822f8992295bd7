/*
 * Connects the system-messages layout to SystemNewsAcitivty. It stores the back icon, title, clear
 * button, empty view, list and pull-to-refresh container in the activity's fields. It sends taps
 * on the back icon and the clear button to onViewClicked.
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

public class SystemNewsAcitivty$$ViewBinder<T extends SystemNewsAcitivty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws with the quoted description if the id is absent from
    // activity_system_news. The debouncing listener ignores a repeat tap until its posted
    // re-enable has run.
    view = finder.findRequiredView(source, R.id.returnIv, "field 'returnIv' and method 'onViewClicked'");
    target.returnIv = finder.castView(view, R.id.returnIv, "field 'returnIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // tv_ok is both stored and clickable, because the activity sets its text and visibility in
    // onCreate.
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = finder.castView(view, R.id.tv_ok, "field 'tvOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.empty_view = finder.castView(view, R.id.empty_view, "field 'empty_view'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ptr_class_framelayout, "field 'ptrClassicFrameLayout'");
    target.ptrClassicFrameLayout = finder.castView(view, R.id.ptr_class_framelayout, "field 'ptrClassicFrameLayout'");
  }

  @Override
  public void unbind(T target) {
    target.returnIv = null;
    target.tvTitle = null;
    target.tvOk = null;
    target.empty_view = null;
    target.recyclerView = null;
    target.ptrClassicFrameLayout = null;
  }
}
