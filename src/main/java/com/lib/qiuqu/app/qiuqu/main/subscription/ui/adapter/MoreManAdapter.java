/*
 * Shows players with name and logo, and removes a row when its delete icon is tapped. The entry
 * with player_id -1 gets the icon_dy_more image instead of player_logo. When
 * PrefsHelper.isMoreTjFirst is true at construction, binding the -1 entry schedules a two-step
 * guide on row 0's logo area and the -1 entry's logo area. After that it clears the flags.
 */
package com.lib.qiuqu.app.qiuqu.main.subscription.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean.MoreManBean;
import com.lib.qiuqu.app.qiuqu.utils.helper.GuideHelper;
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;

import java.util.List;

import recyclerview.a.c;
import recyclerview.b_2;

public class MoreManAdapter extends b_2<MoreManBean.DataBean.ListdataBean> {
    private View firstView;
    private boolean showGuide;

    @Override
    protected void convert(c holder, MoreManBean.DataBean.ListdataBean item, int position) {
        bindItem(holder, item, position);
    }

    public MoreManAdapter(Context context, int layoutResId, List<MoreManBean.DataBean.ListdataBean> data) {
        super(context, layoutResId, data);
        showGuide = PrefsHelper.isMoreTjFirst(mContext);
    }


    protected void bindItem(c holder, final MoreManBean.DataBean.ListdataBean data, final int position) {
        holder.a(R.id.tv_name, data.getPlayer_name());
        // player_id -1 marks the special "more" entry.
        if (data.getPlayer_id() == -1) {
            holder.a(R.id.iv_logo_man, R.mipmap.icon_dy_more);
        } else {
            holder.b(R.id.iv_logo_man, data.getPlayer_logo());
        }
        holder.a(R.id.iv_name_dele).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("msg", "onClick: " + position);
                // Removes by the position captured when the row was bound, then refreshes the
                // whole list so every row binds again with its new index.
                mDatas.remove(position);

                notifyDataSetChanged();
            }
        });
        // Row 0's layout_logo is kept as the first target; the -1 row supplies the second.
        if (showGuide && position == 0) {
            firstView = holder.a(R.id.layout_logo);
        }
        // Runs at most once per adapter, because showGuide is set to false in the same step.
        if (showGuide && data.getPlayer_id() == -1) {
            new GuideHelper(mContext).scheduleDualGuideDelayed(firstView, holder.a(R.id.layout_logo), R.layout.add_label_first, R.layout.add_label_first2);
            showGuide = false;
            PrefsHelper.setMoreTjFirst(mContext, false);
        }
    }
}
