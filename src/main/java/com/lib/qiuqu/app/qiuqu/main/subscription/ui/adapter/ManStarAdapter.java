/*
 * Binds subscribed players to list items, showing each player's name, logo and a count badge. In
 * edit mode each item shows a delete icon. Tapping it first hands the entry to the fragment's
 * onManSubscribe and then removes it from the local list. An entry with player id -1 shows a fixed
 * local icon in place of a downloaded logo.
 */
package com.lib.qiuqu.app.qiuqu.main.subscription.ui.adapter;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean.MyManBean;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.fragment.ManStarFragment;

import java.util.List;

import recyclerview.CommonAdapter;
import recyclerview.base.ItemViewHolder;

public class ManStarAdapter extends CommonAdapter<MyManBean.DataBean.ListdataBean> {
  /**
   * Decides whether delete icons are shown; change it through setEditable so that every row is
   * redrawn.
   */
  public boolean editable = false;
  private final ManStarFragment fragment;

  public ManStarAdapter(ManStarFragment fragment, int layoutId, List<MyManBean.DataBean.ListdataBean> datas) {
    super(fragment.getContext(), layoutId, datas);
    this.fragment=fragment;
  }
  @Override
  protected void convert(ItemViewHolder holder, MyManBean.DataBean.ListdataBean bean, int postion) {
    bindItem(holder,bean,postion);
  }

  public void setEditable(boolean editable) {
    this.editable = editable;
    notifyDataSetChanged();
  }

  protected void bindItem(final ItemViewHolder holder, final MyManBean.DataBean.ListdataBean bean, final int position) {
    holder.setText(R.id.tv_name , bean.getPlayer_name());
    // Id -1 marks the special entry, which has no logo URL to load.
    if (bean.getPlayer_id() == -1) {
      holder.setImageResource(R.id.iv_logo_man, R.mipmap.icon_dy_more);
    }else {
      holder.setImageUrl(R.id.iv_logo_man, bean.getPlayer_logo());
    }

    TextView view= (TextView) holder.getView(R.id.tv_num);
    // The badge appears only for a positive count; zero or a negative count hides it.
    if (bean.getCount()>0){
      view.setVisibility(View.VISIBLE);
      view.setText(bean.getCount()+"");
    }else {
      view.setVisibility(View.GONE);
    }
    View deleteView = holder.getView(R.id.iv_name_dele);
    if (editable) {
      deleteView.setVisibility(View.VISIBLE);
    } else {
      deleteView.setVisibility(View.GONE);
    }

    // The position captured at bind time is used at click time, and notifyDataSetChanged after
    // each removal rebinds every row, so later rows pick up their shifted positions. The fragment
    // is called before remove so that it still receives the removed item.
    deleteView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Log.e("msg", "onClick: "+position );
        fragment.onManSubscribe(mDatas.get(position));
        mDatas.remove(position);
        notifyDataSetChanged();
      }
    });
  }
}
