/*
 * Binds VideoCommentFragment's four views by id into its fields and nulls them on unbind. Each
 * lookup is required, so a layout missing any of these ids fails at bind time with a message
 * naming the field.
 */
package com.lib.qiuqu.app.qiuqu.main.video.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lib.qiuqu.app.qiuqu.R;
import com.zhy.autolayout.AutoLinearLayout;

public class VideoCommentFragment$$ViewBinder<T extends VideoCommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.layput_comment, "field 'layputComment'");
    target.layputComment = finder.castView(view, R.id.layput_comment, "field 'layputComment'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field drops the fragment's references to the old view hierarchy.
    target.tvUserName = null;
    target.tvComment = null;
    target.layputComment = null;
    target.ivPic = null;
  }
}
