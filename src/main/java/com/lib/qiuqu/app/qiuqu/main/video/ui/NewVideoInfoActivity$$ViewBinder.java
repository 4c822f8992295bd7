/*
 * Connects the activity's view fields and click handling to an inflated layout. bind looks up each
 * required view in source, casts it to the field's declared type and stores it on target. It then
 * attaches a DebouncingOnClickListener to six clickable views, and each listener forwards to
 * target.onViewClicked(v) with the clicked view so the activity can switch on its id. unbind
 * clears the same thirteen fields so the target stops holding view references, while the click
 * listeners stay on the views.
 */
package com.lib.qiuqu.app.qiuqu.main.video.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lib.qiuqu.app.qiuqu.R;

/**
 * T is bounded by NewVideoInfoActivity so this class, in the same package, can write the
 * activity's package-private view fields directly.
 */
public class NewVideoInfoActivity$$ViewBinder<T extends com.lib.qiuqu.app.qiuqu.main.video.ui.NewVideoInfoActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * findRequiredView throws, with the quoted description in its message, when an id is absent
	 * from the layout, so every id used below must exist in activity_videoinfo for binding to
	 * succeed.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// castView casts to the field's declared type, so a view of the wrong class under
		// R.id.recyclerView fails here instead of later inside the activity.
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
		view = finder.findRequiredView(source, R.id.layout_video_info, "field 'layoutVideoInfo'");
		// layoutVideoInfo is declared as a plain View, so the found view is stored without a cast.
		target.layoutVideoInfo = view;
		view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
		target.empty_view = finder.castView(view, R.id.empty_view, "field 'empty_view'");
		view = finder.findRequiredView(source, R.id.image_view, "field 'image_view'");
		target.image_view = finder.castView(view, R.id.image_view, "field 'image_view'");
		// The description names the method, not a field, so a missing click target reports which
		// handler could not be wired.
		view = finder.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
		// DebouncingOnClickListener ignores further taps until it re-enables itself on a later
		// main-thread pass, so rapid repeated taps on back, share or the team areas are collapsed.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View v
			) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View v
			) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source, R.id.layout_1, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View v
			) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source, R.id.layout_2, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View v
			) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source, R.id.returnIv, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View v
			) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View v
			) {
				target.onViewClicked(v);
			}
		});
	}

	/**
	 * Only the fields assigned in bind are cleared. The listeners set there remain on their views,
	 * and a later bind reassigns every field.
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
		target.layoutVideoInfo = null;
		target.empty_view = null;
		target.image_view = null;
	}
}
