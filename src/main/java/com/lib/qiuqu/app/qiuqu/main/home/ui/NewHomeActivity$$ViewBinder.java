/*
 * Connects the home activity's views to it: bind looks up each id in source, stores 19 of the
 * views in fields of the target, and sends clicks on 20 ids to the target's single
 * onViewClicked(View) method. The views come from the layout that is already set, so bind must run
 * after the content view exists, and fields stay null until it does. unbind sets the same 19
 * fields back to null. The target's handler tells the views apart by their id, so one listener
 * type serves every clickable view.
 */
package com.lib.qiuqu.app.qiuqu.main.home.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.video.view.VideoBinner;

/**
 * The type parameter lets this binder serve NewHomeActivity and any subclass of it. The fields it
 * writes must be visible to this class, so they cannot be private in the target.
 */
public class NewHomeActivity$$ViewBinder<T extends NewHomeActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails when an id is missing from source, and it puts the quoted description
     * in the error. castView checks the view against the field's declared type in the same way. So
     * every id used here must exist in the inflated layout, and each view must match the type of
     * its field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every id that needs both a field and a click listener, so each such view is
        // looked up only once and the same instance is stored and wired.
        View view;
        // The description names both the field and the method, so a missing view reports both
        // uses.
        view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onViewClicked'");
        target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
        // DebouncingOnClickListener ignores a click that arrives while an earlier click is still
        // being handled, so a quick double tap calls onViewClicked once. The clicked view is
        // passed on, and the target switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Views with no click handler are found and cast in one expression, so the shared view
        // variable is not touched.
        target.tvNumPerson = finder.castView(finder.findRequiredView(source, R.id.tv_num_person, "field 'tvNumPerson'"), R.id.tv_num_person, "field 'tvNumPerson'");
        view = finder.findRequiredView(source, R.id.tv_num_sub, "field 'tvNumSub' and method 'onViewClicked'");
        target.tvNumSub = finder.castView(view, R.id.tv_num_sub, "field 'tvNumSub'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvNumCom = finder.castView(finder.findRequiredView(source, R.id.tv_num_com, "field 'tvNumCom'"), R.id.tv_num_com, "field 'tvNumCom'");
        target.tv_jifen_count = finder.castView(finder.findRequiredView(source, R.id.tv_jifen_count, "field 'tv_jifen_count'"), R.id.tv_jifen_count, "field 'tv_jifen_count'");
        view = finder.findRequiredView(source, R.id.tv_sign, "field 'tv_sign' and method 'onViewClicked'");
        target.tv_sign = finder.castView(view, R.id.tv_sign, "field 'tv_sign'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.horizontal_recycview = finder.castView(finder.findRequiredView(source, R.id.horizontal_recycview, "field 'horizontal_recycview'"), R.id.horizontal_recycview, "field 'horizontal_recycview'");
        target.ivSex = finder.castView(finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'"), R.id.iv_sex, "field 'ivSex'");
        view = finder.findRequiredView(source, R.id.iv_sign, "field 'iv_sign' and method 'onViewClicked'");
        target.iv_sign = finder.castView(view, R.id.iv_sign, "field 'iv_sign'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_choujiang, "field 'iv_choujiang' and method 'onViewClicked'");
        target.iv_choujiang = finder.castView(view, R.id.iv_choujiang, "field 'iv_choujiang'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_choujiang, "field 'tv_choujiang' and method 'onViewClicked'");
        target.tv_choujiang = finder.castView(view, R.id.tv_choujiang, "field 'tv_choujiang'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // ll_homead and iv_message are declared as plain View on the target, so the found view is
        // stored with no cast.
        target.ll_homead = finder.findRequiredView(source, R.id.ll_homead, "field 'll_homead'");
        target.iv_message = finder.findRequiredView(source, R.id.iv_message, "field 'iv_message'");
        // home_binner is cast to VideoBinner, so the view with this id in the layout must be that
        // type.
        target.home_binner = finder.castView(finder.findRequiredView(source, R.id.home_binner, "field 'home_binner'"), R.id.home_binner, "field 'home_binner'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_register, "field 'tv_register' and method 'onViewClicked'");
        target.tv_register = finder.castView(view, R.id.tv_register, "field 'tv_register'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.image_view, "field 'image_view' and method 'onViewClicked'");
        target.image_view = finder.castView(view, R.id.image_view, "field 'image_view'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tv_data = finder.castView(finder.findRequiredView(source, R.id.tv_data, "field 'tv_data'"), R.id.tv_data, "field 'tv_data'");
        // ll_jifen is a plain View that also has a click handler, so its listener is attached
        // through the field instead of through view.
        target.ll_jifen = finder.findRequiredView(source, R.id.ll_jifen, "field 'll_jifen' and method 'onViewClicked'");
        target.ll_jifen.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // From here on the ids are click-only. Each view is found so the listener can be attached,
        // but none of them is stored on the target.
        view = finder.findRequiredView(source, R.id.iv_ok, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_news, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_layout_jingju, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_person, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_sub, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_com, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_like, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_layout_set, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_tjhy, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_rijian, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Clears the same 19 fields that bind assigned, so the target no longer refers to these views.
     * Listeners stay attached to the views themselves. Reading these fields after unbind gives
     * null until bind runs again.
     */
    @Override
    public void unbind(T target) {
        // Order follows bind, which keeps the two lists easy to compare when a field is added or
        // removed.
        target.ivPic = null;
        target.tvNumPerson = null;
        target.tvNumSub = null;
        target.tvNumCom = null;
        target.tv_jifen_count = null;
        target.tv_sign = null;
        target.horizontal_recycview = null;
        target.ivSex = null;
        target.iv_sign = null;
        target.iv_choujiang = null;
        target.tv_choujiang = null;
        target.ll_homead = null;
        target.iv_message = null;
        target.home_binner = null;
        target.tvName = null;
        target.tv_register = null;
        target.image_view = null;
        target.tv_data = null;
        target.ll_jifen = null;
    }
}
