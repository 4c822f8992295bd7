/*
 * Wires a RegistNextActivity's football and basketball layouts into its fields and sends their
 * clicks, plus btn_ok's, to its onViewClicked through debouncing listeners. btn_ok is looked up
 * only to get its listener and has no field, so unbind clears just the two layouts.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lib.qiuqu.app.qiuqu.R;

public class RegistNextActivity$$ViewBinder<T extends com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.RegistNextActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.laytout_football, "field 'laytoutFootball' and method 'onViewClicked'");
    target.laytoutFootball = finder.castView(view, R.id.laytout_football, "field 'laytoutFootball'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_basketball, "field 'layoutBasketball' and method 'onViewClicked'");
    target.layoutBasketball = finder.castView(view, R.id.layout_basketball, "field 'layoutBasketball'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // btn_ok must still exist in the layout, because a missing id fails binding just as it does
    // for the other views.
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Drops the activity's references to the two layouts, while their listeners stay on the views.
    target.laytoutFootball = null;
    target.layoutBasketball = null;
  }
}
