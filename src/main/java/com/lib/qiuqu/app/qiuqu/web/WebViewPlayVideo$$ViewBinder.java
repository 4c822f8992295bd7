/*
 * Binds WebViewPlayVideo's title TextView and WebView into its fields, and routes taps on the back
 * icon to onViewClicked. unbind clears the two field references. findRequiredView fails the bind
 * when the layout lacks one of these ids.
 */
package com.lib.qiuqu.app.qiuqu.web;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lib.qiuqu.app.qiuqu.R;

public class WebViewPlayVideo$$ViewBinder<T extends com.lib.qiuqu.app.qiuqu.web.WebViewPlayVideo> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.returnIv, "method 'onViewClicked'");
    // ButterKnife's debouncing listener ignores further taps until the main looper has run the
    // reset it posts, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.webView = null;
  }
}
