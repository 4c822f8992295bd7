/*
 * Binds TeamSearchActivity's title, list and refresh-layout fields from the layout, casting each
 * to its declared type, and sends clicks on returnIv through a DebouncingOnClickListener to the
 * no-argument onViewClicked. unbind nulls the three fields, and the click listener stays attached.
 */
package com.lib.qiuqu.app.qiuqu.main.video.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lib.qiuqu.app.qiuqu.R;

public class TeamSearchActivity$$ViewBinder<T extends com.lib.qiuqu.app.qiuqu.main.video.ui.TeamSearchActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
		target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
		view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'");
		target.swiperefreshlayout = finder.castView(view, R.id.swiperefreshlayout, "field 'swiperefreshlayout'");
		view = finder.findRequiredView(source, R.id.returnIv, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View v
			) {
				// The handler takes no arguments, so the clicked view is not passed on.
				target.onViewClicked();
			}
		});
	}

	@Override public void unbind(T target) {
		target.tvTitle = null;
		target.recyclerView = null;
		target.swiperefreshlayout = null;
	}
}
