/*
 * Wires the login screen's views for LoginActivity. bind finds the phone and password fields by id
 * and stores them in the target. It then gives each of the seven clickable views a debounced
 * listener that forwards to onViewClicked. unbind clears only the two field references, so the
 * click listeners stay on the views.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lib.qiuqu.app.qiuqu.R;

public class LoginActivity$$ViewBinder<T extends com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_pw, "field 'etPw'");
    target.etPw = finder.castView(view, R.id.et_pw, "field 'etPw'");
    // These ids must match the cases in onViewClicked. Each one is looked up with
    // findRequiredView, so a layout that lacks any of them makes bind fail.
    int[] clickIds = {R.id.returnIv, R.id.btn_login, R.id.tv_regist, R.id.tv_forget, R.id.iv_login_wx, R.id.iv_login_qq, R.id.iv_login_wb};
    for (int id : clickIds) {
      view = finder.findRequiredView(source, id, "method 'onViewClicked'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind(T target) {
    target.etPhone = null;
    target.etPw = null;
  }
}
