/*
 * Binds the points-detail screen's views into a JiFenActivity. Each id is looked up in the source
 * and cast into its field. The return icon, iv_ok, the points icon and tv_go_choujiang get click
 * listeners that forward to target.onViewClicked. unbind clears the nine fields set here.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lib.qiuqu.app.qiuqu.R;

public class JiFenActivity$$ViewBinder<T extends JiFenActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.returnIv, "field 'returnIv' and method 'onViewClicked'");
      target.returnIv = finder.castView(view, R.id.returnIv, "field 'returnIv'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
      target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
      // iv_ok is both stored and clickable, so the activity uses the same view for its background
      // image and as a button.
      view = finder.findRequiredView(source, R.id.iv_ok, "field 'iv_ok' and method 'onViewClicked'");
      target.iv_ok = finder.castView(view, R.id.iv_ok, "field 'iv_ok'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
      // castView casts to the field's declared type, so a layout view of another class fails here
      // rather than later in the activity.
      view = finder.findRequiredView(source, R.id.tb_toolbar, "field 'tbToolbar'");
      target.tbToolbar = finder.castView(view, R.id.tb_toolbar, "field 'tbToolbar'");
      view = finder.findRequiredView(source, R.id.iv_jifen, "field 'ivJifen' and method 'onViewClicked'");
      target.ivJifen = finder.castView(view, R.id.iv_jifen, "field 'ivJifen'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
      // The activity declares tabLayout as MyTabLayout, so the view with this id must be that
      // class for the cast to succeed.
      view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
      target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
      view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
      target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
      view = finder.findRequiredView(source, R.id.tv_jifen_count, "field 'tvJifenCount'");
      target.tvJifenCount = finder.castView(view, R.id.tv_jifen_count, "field 'tvJifenCount'");
      view = finder.findRequiredView(source, R.id.tv_jifen_counts, "field 'tv_jifen_counts'");
      target.tv_jifen_counts = finder.castView(view, R.id.tv_jifen_counts, "field 'tv_jifen_counts'");
      // tv_go_choujiang only gets a listener and is stored in no field, so unbind has nothing to
      // clear for it.
      view = finder.findRequiredView(source, R.id.tv_go_choujiang, "method 'onViewClicked'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    }

    /**
     * Only fields are nulled; the four click listeners stay on their views.
     */
    @Override public void unbind(T target) {
      target.returnIv = null;
      target.tvTitle = null;
      target.iv_ok = null;
      target.tbToolbar = null;
      target.ivJifen = null;
      target.tabLayout = null;
      target.viewPager = null;
      target.tvJifenCount = null;
      target.tv_jifen_counts = null;
    }
  }
