/*
 * Renders each team group as a row with its title and a nested three-column grid of teams, each
 * cell showing a team name and logo. Tapping a team's logo area posts a Message to the Handler set
 * through setHandler, with the team id in arg1 and the tapped view in obj. The handler must be set
 * before the first tap, because the click listener reads the field only when the tap happens.
 */
package com.lib.qiuqu.app.qiuqu.main.video.fragment;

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

import java.util.List;

import recyclerview.CommonAdapter;
import recyclerview.base.ItemViewHolder;

public class TeamAdapter extends CommonAdapter {

    private Handler handler;

    @Override
    protected void convert(ItemViewHolder holder, Object o, int position) {
        bindItem(holder, (AllTeamBean.DataBean.ListdataBean.ListBean) o, position);
    }

    public TeamAdapter(Context context, int layoutResId, List data) {
        super(context, layoutResId, data);
    }

    protected void bindItem(ItemViewHolder holder, AllTeamBean.DataBean.ListdataBean.ListBean listdataBean, int position) {
        holder.setText(R.id.tv_title, listdataBean.getTitle());
        RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Only the first row keeps the room taken by view_null, because INVISIBLE still occupies
        // layout space; every later row removes it with GONE.
        if (position == 0) {
            holder.findView(R.id.view_null).setVisibility(View.INVISIBLE);
        } else holder.findView(R.id.view_null).setVisibility(View.GONE);
        // A new anonymous adapter is created on each bind over this group's child list, so a
        // recycled row never keeps the previous group's teams.
        CommonAdapter baseAdapter = new CommonAdapter(mContext, R.layout.item_list_team_all, listdataBean.getChildlist()) {
            @Override
            protected void convert(ItemViewHolder holder1, Object o, int position1) {
                bindChild(holder1, (AllTeamBean.DataBean.ListdataBean.ListBean.ChildlistBean) o, position1);
            }

            protected void bindChild(ItemViewHolder holder, final AllTeamBean.DataBean.ListdataBean.ListBean.ChildlistBean child, int position) {
                holder.setText(R.id.tv_team_nam, child.getTeam_name());
                holder.setLogo(R.id.iv_team_logo, child.getTeam_logo());
                final View layout = holder.findView(R.id.layout_logo);
                final AutoRelativeLayout.LayoutParams layoutParams = (AutoRelativeLayout.LayoutParams) layout.getLayoutParams();
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Log.e("msg", "onClick: =========================");
                        // Message.obtain yields a message with no target; sending through
                        // TeamAdapter.this.handler reads the field at tap time, so a handler set
                        // after binding is still used.
                        Message message = Message.obtain();
                        message.obj = layout;
                        message.arg1 = child.getTeam_id();
                        TeamAdapter.this.handler.sendMessage(message);


                    }
                });
            }
        };
        recyclerView.setAdapter(baseAdapter);
    }

    public void setHandler(Handler handler2) {
        this.handler = handler2;
    }
}
