/*
 * Wires VideoInfoActivity to its layout: bind finds each view by id in source, casts it to the
 * type of the matching activity field and stores it, and hooks clickable views to the activity's
 * single onViewClicked handler. unbind later clears the stored fields. Every lookup uses
 * findRequiredView, so the layout must contain each id listed here.
 */
package com.lib.qiuqu.app.qiuqu.main.video.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.view.calendarview.EmptyView;

/**
 * T may be VideoInfoActivity or a subclass; the fields are assigned directly, which works because
 * they are package-private and this class shares their package.
 */
public class VideoInfoActivity$$ViewBinder<T extends com.lib.qiuqu.app.qiuqu.main.video.ui.VideoInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view is reused for every lookup; the string passed with each id says what the view
   * is needed for, and ButterKnife puts it in the error raised when the id is not found.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.iv_logo1, "field 'ivLogo1'");
    target.ivLogo1 = finder.castView(view, R.id.iv_logo1, "field 'ivLogo1'");
    view = finder.findRequiredView(source, R.id.tv_country1, "field 'tvCountry1'");
    target.tvCountry1 = finder.castView(view, R.id.tv_country1, "field 'tvCountry1'");
    view = finder.findRequiredView(source, R.id.tv_country11, "field 'tvCountry11'");
    target.tvCountry11 = finder.castView(view, R.id.tv_country11, "field 'tvCountry11'");
    view = finder.findRequiredView(source, R.id.tv_into1, "field 'tvInto1'");
    target.tvInto1 = finder.castView(view, R.id.tv_into1, "field 'tvInto1'");
    view = finder.findRequiredView(source, R.id.tv_into, "field 'tvInto'");
    target.tvInto = finder.castView(view, R.id.tv_into, "field 'tvInto'");
    view = finder.findRequiredView(source, R.id.tv_into2, "field 'tvInto2'");
    target.tvInto2 = finder.castView(view, R.id.tv_into2, "field 'tvInto2'");
    view = finder.findRequiredView(source, R.id.iv_logo2, "field 'ivLogo2'");
    target.ivLogo2 = finder.castView(view, R.id.iv_logo2, "field 'ivLogo2'");
    view = finder.findRequiredView(source, R.id.tv_country2, "field 'tvCountry2'");
    target.tvCountry2 = finder.castView(view, R.id.tv_country2, "field 'tvCountry2'");
    view = finder.findRequiredView(source, R.id.tv_country22, "field 'tvCountry22'");
    target.tvCountry22 = finder.castView(view, R.id.tv_country22, "field 'tvCountry22'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // tv_ok is both stored as a field and given a click listener, so its description names both
    // uses.
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onViewClicked'");
    target.tv_ok = finder.castView(view, R.id.tv_ok, "field 'tv_ok'");
    // Each listener is a DebouncingOnClickListener, which suppresses rapid repeat clicks, and
    // forwards the view to onViewClicked, where the view id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // layoutVideoInfo is declared as a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.layout_video_info, "field 'layoutVideoInfo'");
    target.layoutVideoInfo = view;
    view = finder.findRequiredView(source, R.id.tb_toolbar, "field 'tbToolbar'");
    target.tbToolbar = finder.castView(view, R.id.tb_toolbar, "field 'tbToolbar'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.empty_view = finder.castView(view, R.id.empty_view, "field 'empty_view'");
    view = finder.findRequiredView(source, R.id.image_view, "field 'image_view'");
    target.image_view = finder.castView(view, R.id.image_view, "field 'image_view'");
    // The remaining ids get only a listener and no field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_1, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_2, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.returnIv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls the same sixteen fields that bind sets, in the same order; the click listeners set in
   * bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.ivLogo1 = null;
    target.tvCountry1 = null;
    target.tvCountry11 = null;
    target.tvInto1 = null;
    target.tvInto = null;
    target.tvInto2 = null;
    target.ivLogo2 = null;
    target.tvCountry2 = null;
    target.tvCountry22 = null;
    target.tvTitle = null;
    target.tv_ok = null;
    target.layoutVideoInfo = null;
    target.tbToolbar = null;
    target.empty_view = null;
    target.image_view = null;
  }
}
