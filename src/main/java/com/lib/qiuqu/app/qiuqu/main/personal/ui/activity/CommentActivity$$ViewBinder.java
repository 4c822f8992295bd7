/*
 * Binds the views of CommentActivity's layout to its fields by resource id and wires three
 * clickable views to the activity's onViewClicked method. bind runs once with the activity as
 * target and the layout root or activity as source. Each lookup goes through findRequiredView, so
 * a missing view fails binding at once with the quoted field or method description. unbind clears
 * the fields that bind filled.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.view.MyTabLayout;
import com.lib.qiuqu.app.qiuqu.view.BackEditText;
import com.lib.qiuqu.app.qiuqu.view.SmartScrollView;

public class CommentActivity$$ViewBinder<T extends CommentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for the three ids that need a click listener, since those views are also kept in
        // a local before the listener is attached.
        View view;
        // castView checks the found view against the field's type and reports the same field
        // description when it does not match.
        target.tabLayout = (MyTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'");
        target.viewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'");
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.bar, "field 'toolbar'"), R.id.bar, "field 'toolbar'");
        target.mEmojiVp = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_emoji, "field 'mEmojiVp'"), R.id.vp_emoji, "field 'mEmojiVp'");
        target.mVpPointLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_point, "field 'mVpPointLl'"), R.id.ll_point, "field 'mVpPointLl'");
        target.mMsgEdt = (BackEditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_msg, "field 'mMsgEdt'"), R.id.edt_msg, "field 'mMsgEdt'");
        target.mEmojiBtn = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.btn_emoji, "field 'mEmojiBtn'"), R.id.btn_emoji, "field 'mEmojiBtn'");
        target.mEmojiFl = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_emoji, "field 'mEmojiFl'"), R.id.fl_emoji, "field 'mEmojiFl'");
        target.tv_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
        // The send button stays a plain View here; onViewClicked tells it apart from the other
        // clickable views by its id, R.id.btn_send.
        view = (View) finder.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'onViewClicked'");
        target.btn_send = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Field and id names are crossed: layoutinput holds R.id.meojiLl, while meojiLl at the
        // next binding holds R.id.sl_info.
        target.layoutinput = (View) finder.findRequiredView(source, R.id.meojiLl, "field 'layoutinput'");
        target.smartSl = (SmartScrollView) finder.castView((View) finder.findRequiredView(source, R.id.smart_sl, "field 'smartSl'"), R.id.smart_sl, "field 'smartSl'");
        view = (View) finder.findRequiredView(source, R.id.sl_info, "field 'meojiLl' and method 'onViewClicked'");
        target.meojiLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.pop_layout = (View) finder.findRequiredView(source, R.id.pop_layout, "field 'pop_layout'");
        target.tv_load_more = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_load_more, "field 'tv_load_more'"), R.id.tv_load_more, "field 'tv_load_more'");
        // R.id.returnIv has no field; it only gets the click handler, which makes the activity
        // finish.
        view = (View) finder.findRequiredView(source, R.id.returnIv, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }

        });
    }

    /**
     * Clears exactly the fields set in bind; returnIv has no field, so it has nothing to clear.
     */
    @Override
    public void unbind(T target) {
        target.tabLayout = null;
        target.viewPager = null;
        target.toolbar = null;
        target.mEmojiVp = null;
        target.mVpPointLl = null;
        target.mMsgEdt = null;
        target.mEmojiBtn = null;
        target.mEmojiFl = null;
        target.tv_title = null;
        target.btn_send = null;
        target.layoutinput = null;
        target.smartSl = null;
        target.meojiLl = null;
        target.pop_layout = null;
        target.tv_load_more = null;
    }
}
