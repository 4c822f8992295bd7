/*
 * Connects the views of the feedback screen to a FeedBackActivity and detaches them again. bind
 * looks up each required view by resource id in the source, casts it to the field's type and
 * stores it on the target. Three views (sl_info, tv_img, returnIv) also get a debouncing click
 * listener that forwards to the target's onViewClicked. unbind clears every field that bind set,
 * so the activity must not touch these fields before bind or after unbind.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.view.BackEditText;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout. The description string names
    // the field or method in that failure message.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.vp_emoji, "field 'mEmojiVp'");
    target.mEmojiVp = finder.castView(view, R.id.vp_emoji, "field 'mEmojiVp'");
    view = finder.findRequiredView(source, R.id.edt_msg, "field 'mMsgEdt'");
    target.mMsgEdt = finder.castView(view, R.id.edt_msg, "field 'mMsgEdt'");
    view = finder.findRequiredView(source, R.id.btn_emoji, "field 'mEmojiBtn'");
    target.mEmojiBtn = finder.castView(view, R.id.btn_emoji, "field 'mEmojiBtn'");
    view = finder.findRequiredView(source, R.id.fl_emoji, "field 'mEmojiFl'");
    target.mEmojiFl = finder.castView(view, R.id.fl_emoji, "field 'mEmojiFl'");
    view = finder.findRequiredView(source, R.id.ll_point, "field 'mVpPointLl'");
    target.mVpPointLl = finder.castView(view, R.id.ll_point, "field 'mVpPointLl'");
    view = finder.findRequiredView(source, R.id.sl_info, "field 'meojiLl' and method 'onViewClicked'");
    // meojiLl is declared as a plain View, so it is stored without a cast.
    target.meojiLl = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks and then hands the click to the
    // activity's single onViewClicked switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tb_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tb_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_img, "field 'tv_img' and method 'onViewClicked'");
    target.tv_img = finder.castView(view, R.id.tv_img, "field 'tv_img'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // returnIv has no field, only a click handler, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.returnIv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the references are dropped here; the click listeners set in bind stay on the views.
    target.tvTitle = null;
    target.recyclerView = null;
    target.mEmojiVp = null;
    target.mMsgEdt = null;
    target.mEmojiBtn = null;
    target.mEmojiFl = null;
    target.mVpPointLl = null;
    target.meojiLl = null;
    target.toolbar = null;
    target.tv_img = null;
  }
}
