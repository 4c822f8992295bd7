/*
 * Binds LoginFragment2's code and password fields, the password row, the confirm button and the
 * show-password check box from the inflated source. The confirm button and the check box each get
 * their own debounced listener, and both forward the clicked view to the same onViewClicked, which
 * switches on its id. unbind nulls all five fields.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.dialog.logindialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lib.qiuqu.app.qiuqu.R;

public class LoginFragment2$$ViewBinder<T extends LoginFragment2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.ll_pwd, "field 'llPwd'");
    target.llPwd = finder.castView(view, R.id.ll_pwd, "field 'llPwd'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The check box has id iv_pwd but fills the field checkBox, so the message gives that field
    // name if the view is missing.
    view = finder.findRequiredView(source, R.id.iv_pwd, "field 'checkBox' and method 'onViewClicked'");
    target.checkBox = finder.castView(view, R.id.iv_pwd, "field 'checkBox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etCode = null;
    target.etPwd = null;
    target.llPwd = null;
    target.btnOk = null;
    target.checkBox = null;
  }
}
