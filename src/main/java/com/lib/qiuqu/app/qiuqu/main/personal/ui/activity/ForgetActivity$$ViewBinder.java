/*
 * Wires the forgot-password screen's views into a ForgetActivity. bind looks up each view by id in
 * the source and casts it into the matching target field. For the return icon, the code button and
 * the confirm button, it also attaches a click listener that forwards to target.onViewClicked.
 * unbind clears the same seven fields. bind must run before any of these fields are read.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lib.qiuqu.app.qiuqu.R;

public class ForgetActivity$$ViewBinder<T extends ForgetActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // findRequiredView fails, with this description in its message, if the layout has no view
      // with this id. Every view bound here must therefore be present.
      view = finder.findRequiredView(source, R.id.returnIv, "field 'returnIv' and method 'onViewClicked'");
      target.returnIv = finder.castView(view, R.id.returnIv, "field 'returnIv'");
      // The debouncing listener ignores a second click that arrives before the first has been
      // handled, so a quick double tap calls onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClicked(v);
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
        @Override public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.et_pw, "field 'etPw'");
      target.etPw = finder.castView(view, R.id.et_pw, "field 'etPw'");
      view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
      target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    }

    /**
     * Only the field references are dropped; the listeners set in bind stay on the views.
     */
    @Override public void unbind(T target) {
      target.returnIv = null;
      target.tvTitle = null;
      target.etPhone = null;
      target.etCode = null;
      target.btnCode = null;
      target.etPw = null;
      target.btnOk = null;
    }
  }
