/*
 * Wires the about-us screen's views to its activity. bind finds the title text, version text and
 * download button by id and stores them in the target's fields. Clicks on the download button and
 * the return icon both go to one onViewClicked, which tells them apart by view id.
 * findRequiredView throws if an id is missing from the layout. unbind clears the three stored
 * fields.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lib.qiuqu.app.qiuqu.R;

public class AbouUsActivity$$ViewBinder<T extends AbouUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersionCode'");
    target.tvVersionCode = finder.castView(view, R.id.tv_version, "field 'tvVersionCode'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The return icon gets only a click listener and is never stored in a field, so unbind has
    // nothing of it to clear.
    view = finder.findRequiredView(source, R.id.returnIv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvVersionCode = null;
    target.btnOk = null;
  }
}
