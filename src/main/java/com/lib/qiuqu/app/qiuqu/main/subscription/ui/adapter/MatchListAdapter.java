/*
 * Binds match rows, showing both team names and logos, the kick-off time and the score.
 */
package com.lib.qiuqu.app.qiuqu.main.subscription.ui.adapter;

import android.content.Context;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean.TeaminListBean;
import com.lib.qiuqu.app.qiuqu.utils.DateUtils;

import java.util.List;

import recyclerview.CommonAdapter;
import recyclerview.base.ItemViewHolder;

public class MatchListAdapter extends CommonAdapter<TeaminListBean.DataBean.ListdataBean> {

  public MatchListAdapter(Context context, List<TeaminListBean.DataBean.ListdataBean> list) {
    super(context, R.layout.item_list_teamlist, list);
  }
  @Override
  protected void convert(ItemViewHolder holder, TeaminListBean.DataBean.ListdataBean bean, int postion) {
    bindItem(holder,bean,postion);
  }
  protected void bindItem(final ItemViewHolder holder, final TeaminListBean.DataBean.ListdataBean dataBean, final int position) {
    holder.setText(R.id.home_name, dataBean.getHome_name());
    holder.setText(R.id.away_name, dataBean.getAway_name());
    // The game time is in seconds and is multiplied by 1000L to get milliseconds; the long literal
    // keeps the multiply out of int range, since 1,600,000,000 × 1000 would overflow an int.
    holder.setText(R.id.tv_game_time, DateUtils.formatDate(dataBean.getGame_time()*1000L));
    // Builds a score string such as "2 : 1" from the two separate scores.
    holder.setText(R.id.home_score, dataBean.getHome_score() + " : " + dataBean.getAway_score());
    holder.loadImageUrl(R.id.away_logo, dataBean.getAwaylogo());
    holder.loadImageUrl(R.id.home_logo,dataBean.getHomelogo());
  }
}
