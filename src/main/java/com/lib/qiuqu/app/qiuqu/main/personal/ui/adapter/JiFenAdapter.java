/*
 * Binds points-log entries to rows showing the change memo, the formatted log time and the signed
 * change amount.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.adapter;

import android.content.Context;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.fragment.JiFenBean;
import com.lib.qiuqu.app.qiuqu.utils.DateUtils;

import java.util.List;

import recyclerview.base.ItemViewHolder;
import recyclerview.BaseRecyclerAdapter;

public class JiFenAdapter extends BaseRecyclerAdapter<JiFenBean.DataBean.ListdataBean> {

    public JiFenAdapter(Context context, int layoutId, List<JiFenBean.DataBean.ListdataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ItemViewHolder holder, JiFenBean.DataBean.ListdataBean listdataBean, int position) {
        holder.setText(R.id.tv_jifen_xq, listdataBean.getChange_memo());
        // The 1000L literal makes the product a long, so the seconds value is scaled to
        // milliseconds in long arithmetic.
        holder.setText(R.id.tv_data, DateUtils.formatDateTime(Long.valueOf(listdataBean.getLog_time() * 1000L)));
        // Type 1 is shown as a gain and any other type as a loss: type 2 with a change point of 5
        // shows "-5".
        if (listdataBean.getChange_type() == 1) {
            holder.setText(R.id.tv_count, "+" + listdataBean.getChange_point() + "");
        } else {
            holder.setText(R.id.tv_count, "-" + listdataBean.getChange_point() + "");
        }
    }
}
