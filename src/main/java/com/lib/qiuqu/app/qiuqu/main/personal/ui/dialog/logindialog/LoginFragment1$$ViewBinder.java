/*
 * Binds LoginFragment1's phone field and send-code button from the inflated source, and gives the
 * button a debounced listener that forwards the clicked view to onViewClicked; unbind clears both
 * fields.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.dialog.logindialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lib.qiuqu.app.qiuqu.R;

public class LoginFragment1$$ViewBinder<T extends LoginFragment1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.btn_send_code, "field 'btnSendCode' and method 'onViewClicked'");
    target.btnSendCode = finder.castView(view, R.id.btn_send_code, "field 'btnSendCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is passed on so the target's switch on view id picks the send-code
        // branch.
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etPhone = null;
    target.btnSendCode = null;
  }
}
