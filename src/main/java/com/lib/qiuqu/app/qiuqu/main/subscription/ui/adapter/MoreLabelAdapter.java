/*
 * Shows label names in a list. When PrefsHelper.isMoreTjFirst is true at construction, it
 * schedules a two-step guide that points at the first row and at the row whose label_id is -1.
 * After scheduling, it clears both the local flag and the stored flag.
 */
package com.lib.qiuqu.app.qiuqu.main.subscription.ui.adapter;

import android.content.Context;
import android.view.View;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean.MoreLableBean;
import com.lib.qiuqu.app.qiuqu.utils.helper.GuideHelper;
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;

import java.util.List;

import recyclerview.a.c;
import recyclerview.b_2;

public class MoreLabelAdapter extends b_2<MoreLableBean.DataBean.ListdataBean> {
    /**
     * Holds row 0's cb_article view until the row with label_id -1 is bound. Row 0 is expected to
     * bind before that row.
     */
    View guideView;
    private boolean showGuide;

    @Override
    protected void convert(c holder, MoreLableBean.DataBean.ListdataBean item, int position) {
        bindItem(holder, item, position);
    }

    public MoreLabelAdapter(Context context, int layoutResId, List<MoreLableBean.DataBean.ListdataBean> data) {
        super(context, layoutResId, data);
        this.showGuide = PrefsHelper.isMoreTjFirst(mContext);
    }

    protected void bindItem(c holder, MoreLableBean.DataBean.ListdataBean listBean, int i) {
        if (showGuide && i == 0) {
            guideView = holder.a(R.id.cb_article);
        }
        // The guide is scheduled for only one -1 row, because showGuide is cleared right after.
        if (showGuide && listBean.getLabel_id() == -1) {
            new GuideHelper(mContext).scheduleDualGuideDelayed(guideView, holder.a(R.id.cb_article), R.layout.add_label_first, R.layout.add_label_first2);
            showGuide = false;
            PrefsHelper.setMoreTjFirst(mContext, false);
        }
        holder.a(R.id.cb_article, listBean.getLabel_name());
    }
}
