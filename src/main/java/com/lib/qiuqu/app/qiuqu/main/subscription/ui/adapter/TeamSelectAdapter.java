/*
 * Binds subscribed teams, showing each team's logo, name and a count badge. setEditable switches
 * every row's delete icon on or off. A tap on that icon passes the team id, as a string, to the
 * fragment's loadSubscribedTeams. Unlike the player adapter, this adapter never removes the row
 * itself, so the list changes only through the fragment.
 */
package com.lib.qiuqu.app.qiuqu.main.subscription.ui.adapter;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean.TeamBean;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.fragment.TeamFragment;

import java.util.List;

import recyclerview.CommonAdapter;
import recyclerview.base.ItemViewHolder;

public class TeamSelectAdapter extends CommonAdapter<TeamBean.DataBean.ListdataBean> {
  private final TeamFragment fragment;
  public boolean editable = false;

  @Override
  protected void convert(ItemViewHolder holder, TeamBean.DataBean.ListdataBean bean, final int postion) {
    bindItem(holder,bean,postion);
  }
  public TeamSelectAdapter(TeamFragment fragment, int layoutId, List<TeamBean.DataBean.ListdataBean> datas) {
    super(fragment.getContext(), layoutId, datas);
    this.fragment=fragment;
  }
  protected void bindItem(final ItemViewHolder holder, final TeamBean.DataBean.ListdataBean dataBean, final int postion) {
    Log.e("msg", "convert: "+mDatas.size() );
    holder.loadImageUrl(R.id.iv_team_logo,dataBean.getTeam_logo());
    holder.setText(R.id.tv_team_nam, dataBean.getTeam_name());
    View deleteView=  holder.getView(R.id.iv_team_dele);
    if(editable){
      deleteView.setVisibility(View.VISIBLE);
    }else {
      deleteView.setVisibility(View.GONE);
    }

    // The team is read from mDatas at click time, using the position captured when the row was
    // bound, so the list must not have shifted since the last rebind.
    deleteView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Log.e("msg", "onClick: "+postion );
        fragment.loadSubscribedTeams("" + mDatas.get(postion).getTeam_id());
      }
    });

    // The badge appears only for a positive count, as in the player adapter.
    TextView view= (TextView) holder.getView(R.id.tv_num);
    if (dataBean.getCount()>0){
      view.setVisibility(View.VISIBLE);
      view.setText(dataBean.getCount()+"");
    }else {
      view.setVisibility(View.GONE);
    }


  }

  /**
   * Redraws every row so that the delete icons follow the new mode.
   */
  public void setEditable(boolean editable) {
    this.editable = editable;
    notifyDataSetChanged();
  }
}
