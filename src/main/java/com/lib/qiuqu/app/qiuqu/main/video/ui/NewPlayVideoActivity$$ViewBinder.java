package com.lib.qiuqu.app.qiuqu.main.video.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.lib.qiuqu.app.qiuqu.R;

/**
 * Copies NewPlayVideoActivity's five view fields out of its layout. bind looks each id up with
 * findRequiredView, passing a field description that the lookup uses in its error. castView
 * narrows the result for the four fields typed more specifically than View. unbind nulls the same
 * five fields. The activity's ButterKnife.bind(this) in onCreate is what triggers bind, so the
 * fields are usable only after that call.
 */
public class NewPlayVideoActivity$$ViewBinder<T extends com.lib.qiuqu.app.qiuqu.main.video.ui.NewPlayVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_root, "field 'rootView'");
    // rootView is declared as a plain View, so it is assigned without castView.
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.video_player, "field 'videoPlayer'");
    target.videoPlayer = finder.castView(view, R.id.video_player, "field 'videoPlayer'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the views after unbinding.
    target.rootView = null;
    target.videoPlayer = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.etComment = null;
  }
}
