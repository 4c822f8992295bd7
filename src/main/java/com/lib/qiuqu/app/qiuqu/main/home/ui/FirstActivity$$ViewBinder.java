/*
 * ButterKnife binder for FirstActivity. bind looks up three required views by resource id, casts
 * each into its field on the target, and routes all three clicks to the single onViewClicked(View)
 * method. unbind clears those fields.
 */
package com.lib.qiuqu.app.qiuqu.main.home.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FirstActivity$$ViewBinder<T extends FirstActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, with this description string in the message, if the view is
        // absent, so a layout missing any of these ids stops binding.
        view = (View) finder.findRequiredView(source, 2131755290, "field 'tvBasketball' and method 'onViewClicked'");
        target.tvBasketball = (TextView) finder.castView(view, 2131755290, "field 'tvBasketball'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled
        // on the next frame, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, 2131755289, "field 'tvFootball' and method 'onViewClicked'");
        target.tvFootball = (TextView) finder.castView(view, 2131755289, "field 'tvFootball'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, 2131755213, "field 'btn' and method 'onViewClicked'");
        target.btn = (Button) finder.castView(view, 2131755213, "field 'btn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay attached to the views.
        target.tvBasketball = null;
        target.tvFootball = null;
        target.btn = null;
    }
}
