/*
 * Binds each team's name and logo to a list item.
 */
package com.lib.qiuqu.app.qiuqu.main.subscription.ui.adapter;

import android.content.Context;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean.TeamBean;

import java.util.List;

import recyclerview.CommonAdapter;
import recyclerview.base.ItemViewHolder;

public class TeamAdapter2 extends CommonAdapter<TeamBean.DataBean.ListdataBean> {

  /**
   * Takes a raw List, so every element must still be a TeamBean.DataBean.ListdataBean, or the cast
   * before convert fails with a ClassCastException.
   */
  public TeamAdapter2(Context context, int layoutId, List datas) {
    super(context, layoutId, datas);
  }
  @Override
  protected void convert(ItemViewHolder holder, TeamBean.DataBean.ListdataBean bean, int postion) {
    bindItem(holder,bean,postion);
  }
  protected void bindItem(final ItemViewHolder holder, final TeamBean.DataBean.ListdataBean dataBean, final int position) {
    holder.setText(R.id.tv_team_nam , dataBean.getTeam_name());
    holder.setImageUrl(R.id.iv_team_logo, dataBean.getTeam_logo());
  }
}
