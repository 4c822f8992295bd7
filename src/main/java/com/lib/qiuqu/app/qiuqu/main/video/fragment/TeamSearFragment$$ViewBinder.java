/*
 * Looks up the five views that TeamSearFragment declares by id, stores each in its matching field,
 * and clears those fields again on unbind. findRequiredView fails with an error naming the field
 * if an id is absent from the layout, and castView converts each view to the field's declared
 * type.
 */
package com.lib.qiuqu.app.qiuqu.main.video.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lib.qiuqu.app.qiuqu.R;
import com.zhy.autolayout.AutoLinearLayout;

public class TeamSearFragment$$ViewBinder<T extends TeamSearFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title1, "field 'tvTitle1'");
    target.tvTitle1 = finder.castView(view, R.id.tv_title1, "field 'tvTitle1'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
    view = finder.findRequiredView(source, R.id.recyclerView2, "field 'recyclerView2'");
    target.recyclerView2 = finder.castView(view, R.id.recyclerView2, "field 'recyclerView2'");
    view = finder.findRequiredView(source, R.id.recyclerView1, "field 'recyclerView1'");
    target.recyclerView1 = finder.castView(view, R.id.recyclerView1, "field 'recyclerView1'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
  }

  @Override
  public void unbind(T target) {
    // Every field that bind set is nulled here, so the fragment no longer holds views from the
    // torn-down layout.
    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.recyclerView2 = null;
    target.recyclerView1 = null;
    target.layout = null;
  }
}
