/*
 * Connects the registration screen's views to the fields of a RegistActivity and routes their
 * clicks to its single onViewClicked handler. bind looks up each id in the source through the
 * Finder, casts the view to the field's type and stores it. Nine of the views, including returnIv
 * which has no field, get a DebouncingOnClickListener that passes the clicked view on. unbind
 * nulls all thirteen fields that bind set, so the activity holds no view references after it runs.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lib.qiuqu.app.qiuqu.R;

public class RegistActivity$$ViewBinder<T extends com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.RegistActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener is attached to whatever view it
    // holds at that moment, so each lookup must come before its setOnClickListener.
    View view;
    // The description names the field, and the method where one is bound, so a missing id is
    // reported in terms of the activity member that needed it.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    // castView converts the view to the declared field type, here an EditText, and reports the
    // field name if the cast fails.
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.et_pw, "field 'et_pw'");
    target.et_pw = finder.castView(view, R.id.et_pw, "field 'et_pw'");
    view = finder.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = finder.castView(view, R.id.btn_code, "field 'btnCode'");
    // The debouncing listener ignores rapid repeat clicks, so a double tap on the code button
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener calls the same onViewClicked, which switches on the view id, so a new
        // clickable view needs both a listener here and a case in that switch.
        target.onViewClicked(clickedView);
      }
    });
    // check_xy is a CheckBox stored in tvCheck, and it has already toggled by the time the click
    // reaches onViewClicked, which then reads isChecked.
    view = finder.findRequiredView(source, R.id.check_xy, "field 'tvCheck' and method 'onViewClicked'");
    target.tvCheck = finder.castView(view, R.id.check_xy, "field 'tvCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_xy, "field 'tvXy' and method 'onViewClicked'");
    target.tvXy = finder.castView(view, R.id.tv_xy, "field 'tvXy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_regist, "field 'btnRegist' and method 'onViewClicked'");
    target.btnRegist = finder.castView(view, R.id.btn_regist, "field 'btnRegist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_login_wx, "field 'ivLoginWx' and method 'onViewClicked'");
    target.ivLoginWx = finder.castView(view, R.id.iv_login_wx, "field 'ivLoginWx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_login_qq, "field 'ivLoginQq' and method 'onViewClicked'");
    target.ivLoginQq = finder.castView(view, R.id.iv_login_qq, "field 'ivLoginQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_login_wb, "field 'ivLoginWb' and method 'onViewClicked'");
    target.ivLoginWb = finder.castView(view, R.id.iv_login_wb, "field 'ivLoginWb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The toolbar and the title only get fields and have no click binding.
    view = finder.findRequiredView(source, R.id.tb_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tb_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    // tv_title is declared as a plain View, so it is stored without a cast.
    target.tv_title = view;
    // returnIv has only a click binding and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.returnIv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared, and the listeners set in bind stay on the views.
    target.etPhone = null;
    target.etCode = null;
    target.et_pw = null;
    target.btnCode = null;
    target.tvCheck = null;
    target.tvXy = null;
    target.btnRegist = null;
    target.tvLogin = null;
    target.ivLoginWx = null;
    target.ivLoginQq = null;
    target.ivLoginWb = null;
    target.toolbar = null;
    target.tv_title = null;
  }
}
