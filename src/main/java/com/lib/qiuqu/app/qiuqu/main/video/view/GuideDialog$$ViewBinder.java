/*
 * Fills GuideDialog's viewPager and banner_indicator_group fields from the source views.
 * findRequiredView fails if either id is missing, and castView casts each view to the field's
 * type.
 */
package com.lib.qiuqu.app.qiuqu.main.video.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lib.qiuqu.app.qiuqu.R;

public class GuideDialog$$ViewBinder<T extends GuideDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.banner_indicator_group, "field 'banner_indicator_group'");
    target.banner_indicator_group = finder.castView(view, R.id.banner_indicator_group, "field 'banner_indicator_group'");
  }

  /**
   * Nulls both fields so the dialog stops holding the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.banner_indicator_group = null;
  }
}
