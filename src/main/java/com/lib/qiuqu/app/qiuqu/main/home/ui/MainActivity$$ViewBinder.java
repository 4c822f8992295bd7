/*
 * Connects MainActivity's annotated view fields and its one click handler to the inflated layout.
 * bind looks up each id in source through the Finder, casts the view to the field's declared type
 * and stores it on the target. It then attaches a DebouncingOnClickListener that passes the tapped
 * view to target.onViewClicked. Thirteen views get a field and thirteen get a listener: some views
 * are fields only, and four have a listener only. unbind clears the same thirteen fields, so the
 * fields are usable only between bind and unbind.
 */
package com.lib.qiuqu.app.qiuqu.main.home.ui;

import android.view.View;

public class MainActivity$$ViewBinder<T extends com.lib.qiuqu.app.qiuqu.main.home.ui.MainActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call throws, with its description string in the message, when the id
     * is absent from source. A layout missing any of these ids therefore stops binding at that
     * view, and every field after it stays unset.
     */
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each block overwrites it before reading it, so
        // nothing carries over from one view to the next.
        View view;
        // The description names both the field and the method because this view feeds both; the
        // string appears only in the failure message.
        view = ((View) finder.findRequiredView(source, com.lib.qiuqu.app.qiuqu.R.id.iv_pic, "field 'ivPic' and method 'onViewClicked'"));
        // castView converts the found view to the field's declared type and fails with the
        // description if the layout uses an incompatible view class.
        target.ivPic = finder.castView(view, com.lib.qiuqu.app.qiuqu.R.id.iv_pic, "field 'ivPic'");
        ((View) view).setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    // The debouncing base class drops clicks that follow too closely on an
                    // accepted one, so a quick double tap runs onViewClicked once rather than
                    // opening a screen twice.
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        // The clicked view is passed on unchanged; onViewClicked picks its action
                        // by the view's id, so these thirteen listeners all share one handler.
                        target.onViewClicked(p0);
                    }
                });
        // Display-only count: bound to a field but given no listener.
        view = ((View) finder.findRequiredView(source, com.lib.qiuqu.app.qiuqu.R.id.tv_num_person, "field 'tvNumPerson'"));
        target.tvNumPerson = finder.castView(view, com.lib.qiuqu.app.qiuqu.R.id.tv_num_person, "field 'tvNumPerson'");
        // tvNumSub gets both a field, whose text and visibility updateBadges sets, and a click
        // listener routed to onViewClicked.
        view = ((View) finder.findRequiredView(source, com.lib.qiuqu.app.qiuqu.R.id.tv_num_sub, "field 'tvNumSub' and method 'onViewClicked'"));
        target.tvNumSub = finder.castView(view, com.lib.qiuqu.app.qiuqu.R.id.tv_num_sub, "field 'tvNumSub'");
        ((View) view).setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = ((View) finder.findRequiredView(source, com.lib.qiuqu.app.qiuqu.R.id.tv_num_com, "field 'tvNumCom'"));
        target.tvNumCom = finder.castView(view, com.lib.qiuqu.app.qiuqu.R.id.tv_num_com, "field 'tvNumCom'");
        view = ((View) finder.findRequiredView(source, com.lib.qiuqu.app.qiuqu.R.id.layout_com, "field 'layoutCom' and method 'onViewClicked'"));
        target.layoutCom = finder.castView(view, com.lib.qiuqu.app.qiuqu.R.id.layout_com, "field 'layoutCom'");
        ((View) view).setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        // ivNum is a field only; MainActivity.updateBadges shows it when either the subscription
        // count or the comment count is positive.
        view = ((View) finder.findRequiredView(source, com.lib.qiuqu.app.qiuqu.R.id.iv_num, "field 'ivNum'"));
        target.ivNum = finder.castView(view, com.lib.qiuqu.app.qiuqu.R.id.iv_num, "field 'ivNum'");
        view = ((View) finder.findRequiredView(source, com.lib.qiuqu.app.qiuqu.R.id.layout_like, "field 'layoutLike' and method 'onViewClicked'"));
        target.layoutLike = finder.castView(view, com.lib.qiuqu.app.qiuqu.R.id.layout_like, "field 'layoutLike'");
        ((View) view).setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = ((View) finder.findRequiredView(source, com.lib.qiuqu.app.qiuqu.R.id.tv_layout_set, "field 'tvLayoutSet' and method 'onViewClicked'"));
        target.tvLayoutSet = finder.castView(view, com.lib.qiuqu.app.qiuqu.R.id.tv_layout_set, "field 'tvLayoutSet'");
        ((View) view).setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = ((View) finder.findRequiredView(source, com.lib.qiuqu.app.qiuqu.R.id.layout_rijian, "field 'layoutRijian' and method 'onViewClicked'"));
        target.layoutRijian = finder.castView(view, com.lib.qiuqu.app.qiuqu.R.id.layout_rijian, "field 'layoutRijian'");
        ((View) view).setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = ((View) finder.findRequiredView(source, com.lib.qiuqu.app.qiuqu.R.id.tv_name, "field 'tvName' and method 'onViewClicked'"));
        target.tvName = finder.castView(view, com.lib.qiuqu.app.qiuqu.R.id.tv_name, "field 'tvName'");
        ((View) view).setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = ((View) finder.findRequiredView(source, com.lib.qiuqu.app.qiuqu.R.id.tv_register, "field 'tv_register' and method 'onViewClicked'"));
        target.tv_register = finder.castView(view, com.lib.qiuqu.app.qiuqu.R.id.tv_register, "field 'tv_register'");
        ((View) view).setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        // The listener set here can later be replaced by a plain one in MainActivity.switchTab,
        // because a view holds a single click listener.
        view = ((View) finder.findRequiredView(source, com.lib.qiuqu.app.qiuqu.R.id.image_view, "field 'image_view' and method 'onViewClicked'"));
        target.image_view = finder.castView(view, com.lib.qiuqu.app.qiuqu.R.id.image_view, "field 'image_view'");
        ((View) view).setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        // tv_data has no listener; onViewClicked writes the current API base address into it.
        view = ((View) finder.findRequiredView(source, com.lib.qiuqu.app.qiuqu.R.id.tv_data, "field 'tv_data'"));
        target.tv_data = finder.castView(view, com.lib.qiuqu.app.qiuqu.R.id.tv_data, "field 'tv_data'");
        ((View) finder.findRequiredView(source, com.lib.qiuqu.app.qiuqu.R.id.tv_layout_jingju, "method 'onViewClicked'")).setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    // From here on, four views get only a listener and no field, so the activity
                    // keeps no reference to them and unbind has nothing to clear for them.
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        ((View) finder.findRequiredView(source, com.lib.qiuqu.app.qiuqu.R.id.layout_person, "method 'onViewClicked'")).setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        ((View) finder.findRequiredView(source, com.lib.qiuqu.app.qiuqu.R.id.layout_sub, "method 'onViewClicked'")).setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        ((View) finder.findRequiredView(source, com.lib.qiuqu.app.qiuqu.R.id.tv_tjhy, "method 'onViewClicked'")).setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
    }

    /**
     * Nulls the same thirteen fields that bind set. The listeners stay on the views, and any
     * activity code that reads these fields afterwards gets null.
     */
    @Override
    public void unbind(T target) {
        target.ivPic = null;
        target.tvNumPerson = null;
        target.tvNumSub = null;
        target.tvNumCom = null;
        target.layoutCom = null;
        target.ivNum = null;
        target.layoutLike = null;
        target.tvLayoutSet = null;
        target.layoutRijian = null;
        target.tvName = null;
        target.tv_register = null;
        target.image_view = null;
        target.tv_data = null;
    }
}
