/*
 * Binds LauncherActivity's picture, time text, root layout and wave progress views by id, then
 * wires the clicks. A picture tap calls both onViewClicked overloads, and the separate "layout"
 * view calls only onViewClicked(View). unbind clears the four view fields.
 */
package com.lib.qiuqu.app.qiuqu.main.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.view.WaterWaveProgress;
import com.zhy.autolayout.AutoRelativeLayout;

public class LauncherActivity$$ViewBinder<T extends LauncherActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic', method 'onViewClicked', and method 'onViewClicked'");
        target.ivPic = (ImageView) finder.castView(view, R.id.iv_pic, "field 'ivPic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                // The no-argument overload runs first and then the one taking the view, because
                // both are bound to the same id, so one tap drives both.
                target.onViewClicked();
                target.onViewClicked(v);
            }
        });
        // These three views are required, but they get no click handling here.
        target.tvTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
        target.layoutLauch = (AutoRelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_lauch, "field 'layoutLauch'"), R.id.layout_lauch, "field 'layoutLauch'");
        target.waveFullProgress = (WaterWaveProgress) finder.castView((View) finder.findRequiredView(source, R.id.water_fulle_progress, "field 'waveFullProgress'"), R.id.water_fulle_progress, "field 'waveFullProgress'");
        // This view is looked up only to attach a listener. No field keeps it, so unbind has
        // nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.layout, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.ivPic = null;
        target.tvTime = null;
        target.layoutLauch = null;
        target.waveFullProgress = null;
    }
}
