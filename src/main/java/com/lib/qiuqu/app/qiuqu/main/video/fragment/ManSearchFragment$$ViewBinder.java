/*
 * Butter Knife binder for ManSearchFragment: bind finds the recycler view, the sticky header text
 * view and the letter index in the source and assigns them to the fragment's fields, failing when
 * a required id is missing. unbind sets the same three fields to null so the fragment stops
 * holding those views.
 */
package com.lib.qiuqu.app.qiuqu.main.video.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.lib.qiuqu.app.qiuqu.R;

public class ManSearchFragment$$ViewBinder<T extends ManSearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_sticky_example, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_sticky_example, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_sticky_header_view, "field 'tvStickyHeaderView'");
    target.tvStickyHeaderView = finder.castView(view, R.id.tv_sticky_header_view, "field 'tvStickyHeaderView'");
    view = finder.findRequiredView(source, R.id.MyLetterListView01, "field 'letter'");
    target.letter = finder.castView(view, R.id.MyLetterListView01, "field 'letter'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.tvStickyHeaderView = null;
    target.letter = null;
  }
}
