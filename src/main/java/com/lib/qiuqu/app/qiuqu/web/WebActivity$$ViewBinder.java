/*
 * Binds an activity's views to its fields and its back control to a click handler, in Butter
 * Knife's binder style: bind runs once the layout exists, and unbind clears the field references
 * afterwards.
 */
package com.lib.qiuqu.app.qiuqu.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lib.qiuqu.app.qiuqu.R;

public class WebActivity$$ViewBinder<T extends com.lib.qiuqu.app.qiuqu.web.WebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder,final T target,Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing, so each of these
    // views must exist in the layout; castView then converts the view to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tv_ok'");
    target.tv_ok = finder.castView(view, R.id.tv_ok, "field 'tv_ok'");
    view = finder.findRequiredView(source, R.id.top_loading, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.top_loading, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.returnIv, "method 'onViewClicked'");
    // The debouncing listener ignores clicks that arrive before an earlier click has been handled,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the four fields are cleared; the click listener stays attached to the returnIv view.
    target.tvTitle = null;
    target.webView = null;
    target.tv_ok = null;
    target.mProgressBar = null;
  }
}
