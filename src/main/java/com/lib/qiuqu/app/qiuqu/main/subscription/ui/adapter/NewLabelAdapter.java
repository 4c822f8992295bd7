/*
 * Lists labels as checkboxes whose checked state lives in the shared checkedIds list, not in the
 * views. setCheckedIds must supply that list before any row binds, because bindItem iterates it.
 * When PrefsHelper.isAllmanFirst is true at construction, binding row 0 schedules a two-step guide
 * on its checkbox and clears the flag.
 */
package com.lib.qiuqu.app.qiuqu.main.subscription.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean.NewLableBean;
import com.lib.qiuqu.app.qiuqu.utils.helper.GuideHelper;
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;

import java.util.ArrayList;

import recyclerview.a.c;
import recyclerview.b_2;

public class NewLabelAdapter extends b_2<NewLableBean.DataBean.ListdataBean> {
    boolean showGuide;
    /**
     * Owned by the caller and changed in place by taps, so the caller sees each selection without
     * a callback.
     */
    private ArrayList<Integer> checkedIds;

    @Override
    protected void convert(c holder, NewLableBean.DataBean.ListdataBean item, int position) {
        bindItem(holder, item, position);
    }

    public NewLabelAdapter(Context context, int layoutResId, ArrayList<NewLableBean.DataBean.ListdataBean> data) {
        super(context, layoutResId, data);
        this.showGuide = PrefsHelper.isAllmanFirst(context);
    }

    protected void bindItem(c holder, final NewLableBean.DataBean.ListdataBean data, int i) {
        holder.a(R.id.cb_article, data.getLabel_name());

        TextView re_tv = (TextView) holder.a(R.id.tv_num);
        // tv_num shows the is_subscribe value as text.
        re_tv.setText(data.getIs_subscribe() + "");

        final CheckBox cb_artic = (CheckBox) holder.a(R.id.cb_article);
        cb_artic.setClickable(true);
        // A tap is kept in checkedIds, so the box shows it again when its row is bound after a
        // scroll, and the save reads it for rows off screen.
        cb_artic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing before adding keeps each id at most once. For example, tapping label 7
                // to checked leaves a single 7, and tapping it again to unchecked leaves none.
                // Integer.valueOf selects remove(Object) rather than remove by index.
                checkedIds.remove(Integer.valueOf(data.getLabel_id()));
                if (cb_artic.isChecked()) checkedIds.add(data.getLabel_id());
            }
        });
        // Reset first, because a reused view may still show the previous row's checked state.
        cb_artic.setChecked(false);
        for (Integer checId : checkedIds) {
            if (checId == data.getLabel_id()) {
                cb_artic.setChecked(true);
                break;
            }
        }
        // Only row 0, and only once per adapter, because showGuide and the stored flag are cleared
        // here.
        if (showGuide && i == 0) {
            GuideHelper helper = new GuideHelper(mContext);
            helper.scheduleDualIdGuide(holder.a(R.id.cb_article), R.layout.info_gravity_left_down, R.layout.allarticle_guide_2);
            showGuide = false;
            PrefsHelper.setAllmanFirst(mContext, false);
        }
    }

    public void setCheckedIds(ArrayList<Integer> checkedIds) {
        this.checkedIds = checkedIds;
    }
}
