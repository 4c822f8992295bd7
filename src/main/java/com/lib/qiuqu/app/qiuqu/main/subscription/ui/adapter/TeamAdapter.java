/*
 * Shows subscribed teams with name and logo, and in edit mode a delete icon per team. Tapping
 * delete passes the team id as a string to TeamFragment.loadSubscribedTeams; the list itself is
 * not changed here. The team_id -1 entry gets the icon_dy_more image instead of team_logo.
 */
package com.lib.qiuqu.app.qiuqu.main.subscription.ui.adapter;

import android.util.Log;
import android.view.View;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean.TeamBean;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.fragment.TeamFragment;
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;

import java.util.List;

import recyclerview.a.c;
import recyclerview.b_2;

public class TeamAdapter extends b_2<TeamBean.DataBean.ListdataBean> {
    /**
     * Read at bind time; changing it takes effect on visible rows only after the caller triggers a
     * rebind.
     */
    public boolean editMode;
    private TeamFragment fragment = null;
    private boolean hasGuide;

    @Override
    protected void convert(c holder, TeamBean.DataBean.ListdataBean item, int position) {
        bindItem(holder, item, position);
    }

    public TeamAdapter(TeamFragment labelActivity, int layoutResId, List<TeamBean.DataBean.ListdataBean> data) {
        super(labelActivity.getContext(), layoutResId, data);
        this.fragment = labelActivity;
        this.hasGuide = PrefsHelper.isMoreTjFirst(mContext);
    }


    protected void bindItem(c holder, final TeamBean.DataBean.ListdataBean data, final int position) {
        Log.e("msg", "convert: ==" + mDatas.size());
        holder.a(R.id.tv_team_nam, data.getTeam_name());
        // team_id -1 marks the special "more" entry.
        if (data.getTeam_id() == -1) {
            holder.a(R.id.iv_team_logo, R.mipmap.icon_dy_more);
        } else {
            holder.c(R.id.iv_team_logo, data.getTeam_logo());
        }
        View vd_dele = holder.a(R.id.iv_team_dele);
        if (editMode) {
            vd_dele.setVisibility(View.VISIBLE);
        } else {
            vd_dele.setVisibility(View.GONE);
        }

        vd_dele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("msg", "onClick: " + position);
                if (fragment != null) {
                    // The id is turned into a string by concatenation, for example 12 becomes
                    // "12". Nothing is sent if no fragment is set.
                    fragment.loadSubscribedTeams(mDatas.get(position).getTeam_id() + "");
                }
            }
        });
    }


}
