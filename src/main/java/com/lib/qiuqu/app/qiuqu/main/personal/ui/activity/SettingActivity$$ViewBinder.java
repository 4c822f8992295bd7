/*
 * Connects the settings screen's layout to SettingActivity. bind looks up each view by id and
 * stores it in the activity's fields. Rows that react to taps get a listener that forwards the
 * tapped view to the single onViewClicked method, which tells them apart by id. unbind clears only
 * the stored fields.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lib.qiuqu.app.qiuqu.R;
import com.zhy.autolayout.AutoLinearLayout;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener below is attached to the view found
    // just before it.
    View view;
    // findRequiredView fails with an exception that quotes the description text when the id is
    // missing from the inflated layout, so any id removed from activity_set must also be removed
    // here.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.cb_info, "field 'cbInfo' and method 'onViewClicked'");
    target.cbInfo = finder.castView(view, R.id.cb_info, "field 'cbInfo'");
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all such listeners,
    // so a second tap on any bound row is ignored until the re-enable posted to the main thread
    // has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_quit, "field 'layout' and method 'onViewClicked'");
    target.layout = finder.castView(view, R.id.layout_quit, "field 'layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
    // line1 and line2 are declared as plain View, so they are assigned without castView.
    target.line2 = view;
    view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line1 = view;
    view = finder.findRequiredView(source, R.id.tv_size, "field 'tv_size'");
    target.tv_size = finder.castView(view, R.id.tv_size, "field 'tv_size'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layouts'");
    target.layouts = finder.castView(view, R.id.layout, "field 'layouts'");
    // From here on, the views get only a click listener and no field, because the activity
    // declares no field for returnIv, layout_fk, layout_clear, layout_us, layout_agreement,
    // layout_policy or layout_sm.
    view = finder.findRequiredView(source, R.id.returnIv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_fk, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_clear, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_us, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_agreement, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_policy, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_sm, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.cbInfo = null;
    target.layout = null;
    target.line2 = null;
    target.line1 = null;
    target.tv_size = null;
    target.layouts = null;
  }
}
