/*
 * Wires PersonInfoActivity's annotated view fields and its click handler to the activity's
 * inflated layout. bind looks up each id in source through the Finder, casts the view to the
 * field's type and stores it on the target. Eight of the views also get a listener that forwards
 * to target.onViewClicked, which switches on the view id. unbind clears the stored fields
 * afterwards, so bind must run after the layout is set and before any field is used.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lib.qiuqu.app.qiuqu.R;

public class PersonInfoActivity$$ViewBinder<T extends com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.PersonInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from source, so a
    // layout missing any of these views breaks binding at once rather than later through a null
    // field. The same view reference is reused for both the cast and the listener.
    view = finder.findRequiredView(source, R.id.returnIv, "field 'returnIv' and method 'onViewClicked'");
    target.returnIv = finder.castView(view, R.id.returnIv, "field 'returnIv'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on a
    // row or on the save button reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handling are found and cast in one expression, without going through the
    // shared view variable.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onViewClicked'");
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_userhead = finder.castView(finder.findRequiredView(source, R.id.iv_userhead, "field 'iv_userhead'"), R.id.iv_userhead, "field 'iv_userhead'");
    target.editText = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'editText'"), R.id.et_phone, "field 'editText'");
    view = finder.findRequiredView(source, R.id.layout_bind, "field 'layoutBind' and method 'onViewClicked'");
    target.layoutBind = finder.castView(view, R.id.layout_bind, "field 'layoutBind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layput_name, "field 'layputName' and method 'onViewClicked'");
    target.layputName = finder.castView(view, R.id.layput_name, "field 'layputName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_passw, "field 'layoutPassw' and method 'onViewClicked'");
    target.layoutPassw = finder.castView(view, R.id.layout_passw, "field 'layoutPassw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPhone = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_sex = finder.castView(finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'"), R.id.tv_sex, "field 'tv_sex'");
    // layout_sex and view are bound only for clicks and have no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.layout_sex, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the eleven fields are nulled; the click listeners attached in bind stay on their views.
    target.returnIv = null;
    target.tvTitle = null;
    target.ivPic = null;
    target.iv_userhead = null;
    target.editText = null;
    target.layoutBind = null;
    target.layputName = null;
    target.layoutPassw = null;
    target.tvPhone = null;
    target.btnSave = null;
    target.tv_sex = null;
  }
}
