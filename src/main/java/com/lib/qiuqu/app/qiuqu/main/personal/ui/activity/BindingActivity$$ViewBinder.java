/*
 * Connects the phone-binding screen's views to its activity. It stores the return icon, title,
 * phone and code inputs and both buttons in the target's fields. Clicks on the return icon, code
 * button and confirm button all go to one onViewClicked, which switches on the view id. Each
 * listener is ButterKnife's DebouncingOnClickListener, which ignores clicks arriving in quick
 * succession. findRequiredView throws if an id is missing. unbind nulls all six fields, so the
 * activity holds no views after unbinding.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lib.qiuqu.app.qiuqu.R;

public class BindingActivity$$ViewBinder<T extends BindingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.returnIv, "field 'returnIv' and method 'onViewClicked'");
    target.returnIv = finder.castView(view, R.id.returnIv, "field 'returnIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = finder.castView(view, R.id.btn_code, "field 'btnCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.returnIv = null;
    target.tvTitle = null;
    target.etPhone = null;
    target.etCode = null;
    target.btnCode = null;
    target.btnOk = null;
  }
}
