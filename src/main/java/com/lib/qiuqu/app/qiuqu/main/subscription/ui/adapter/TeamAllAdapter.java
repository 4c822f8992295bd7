/*
 * Lists team groups, each with a title and a 3-column grid of the teams in its childlist. A team
 * whose id is in the shared checkedIds list gets the bg_team background. A tap sends a Message to
 * the handler from setHandler, with the team id in arg1 and the tapped logo view in obj. Updating
 * the checked list and the highlight is left to that handler's owner. setCheckedIds and setHandler
 * must both be called before rows bind and are tapped.
 */
package com.lib.qiuqu.app.qiuqu.main.subscription.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean.AllTeamBean;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import recyclerview.a.c;
import recyclerview.b_2;

public class TeamAllAdapter extends b_2<AllTeamBean.DataBean.ListdataBean.ListBean> {
    /**
     * Shared with the owner and read by every inner grid at bind time, so its changes appear when
     * rows are next bound.
     */
    private ArrayList<Integer> checkedIds;
    private Handler handler;

    @Override
    protected void convert(c holder, AllTeamBean.DataBean.ListdataBean.ListBean item, int position) {
        bindTeamGroup(holder, item, position);
    }

    public TeamAllAdapter(Context context, int layoutResId, List<AllTeamBean.DataBean.ListdataBean.ListBean> data) {
        super(context, layoutResId, data);
    }

    protected void bindTeamGroup(c holder, AllTeamBean.DataBean.ListdataBean.ListBean data, int i) {
        holder.a(R.id.tv_title, data.getTitle());
        RecyclerView recyclerView1 = (RecyclerView) holder.a(R.id.recyclerView);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        recyclerView1.setLayoutManager(gridLayoutManager);

        // view_null keeps its space (invisible) only above the first group and is removed for the
        // rest.
        if (i == 0) {
            holder.a(R.id.view_null).setVisibility(View.INVISIBLE);
        } else {
            holder.a(R.id.view_null).setVisibility(View.GONE);
        }
        // A new inner adapter per bind keeps a reused row from showing another group's teams.
        b_2<AllTeamBean.DataBean.ListdataBean.ListBean.ChildlistBean> adapter1 = new b_2<AllTeamBean.DataBean.ListdataBean.ListBean.ChildlistBean>(mContext, R.layout.item_list_team_all, data.getChildlist()) {
            @Override
            protected void convert(c holder, AllTeamBean.DataBean.ListdataBean.ListBean.ChildlistBean item, int position) {
                bindTeamItem(holder, item, position);
            }

            protected void bindTeamItem(c holder1, final AllTeamBean.DataBean.ListdataBean.ListBean.ChildlistBean datas, final int position) {
                holder1.a(R.id.tv_team_nam, datas.getTeam_name());
                holder1.c(R.id.iv_team_logo, datas.getTeam_logo());
                final View logoView = holder1.a(R.id.layout_logo);
                AutoRelativeLayout.LayoutParams params = (AutoRelativeLayout.LayoutParams) logoView.getLayoutParams();
                if (position == mDatas.size() - 1) {
                }
                logoView.setBackgroundResource(0);
                // Scans the whole list; an id listed twice only sets the same background again.
                for (Integer id : checkedIds) {
                    if (id == datas.getTeam_id()) {
                        // The background is cleared above, so only a checked team keeps the
                        // highlight on a recycled view.
                        logoView.setBackgroundResource(R.drawable.bg_team);
                    }
                }
                logoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("msg", "onClick: =========================");
                        // Message.obtain takes a message from the shared pool instead of
                        // allocating a new one.
                        Message message = Message.obtain();
                        message.obj = logoView;
                        message.arg1 = datas.getTeam_id();
                        handler.sendMessage(message);
                    }
                });
            }
        };
        recyclerView1.setAdapter(adapter1);
    }

    /**
     * Must be set before any team logo is tapped; the click handler reads this field at tap time.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Must be set before the first bind, because every inner bind iterates this list.
     */
    public void setCheckedIds(ArrayList<Integer> checkedIds) {
        this.checkedIds = checkedIds;
    }
}
