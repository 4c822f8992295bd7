/*
 * Binds system message rows showing time, title and body, plus a see-more container that routes
 * through GeTuiRouter using the message's type, source id and title.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.adapter;

import android.content.Context;
import android.view.View;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.SystemMessageBean;
import com.lib.qiuqu.app.qiuqu.utils.DateUtils;
import com.lib.qiuqu.app.qiuqu.utils.helper.GeTuiRouter;

import java.util.List;

import recyclerview.holder.ItemViewHolder;
import recyclerview.BaseRecyclerAdapter;

public class SystemNewsAdapter extends BaseRecyclerAdapter<SystemMessageBean.DataBean.ListdataBean>{

    public SystemNewsAdapter(Context context, int layoutId, List<SystemMessageBean.DataBean.ListdataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ItemViewHolder holder, final SystemMessageBean.DataBean.ListdataBean dataBean, int position) {
        // The stored time is scaled by 1000 in long arithmetic, then formatDateTime renders it as
        // a full date and time.
        holder.setText(R.id.tv_data, DateUtils.formatDateTime(dataBean.getAdd_time() * 1000L));
        holder.setText(R.id.tv_title, dataBean.getTitle());
        holder.setText(R.id.tv_message, dataBean.getContent());
        // Type 0 hides the see-more container; any other type shows it, and only then can its
        // click listener, attached on every bind, be reached.
        if (dataBean.getType() == 0) {
            holder.getView(R.id.ll_look_more).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.ll_look_more).setVisibility(View.VISIBLE);
        }
        holder.getView(R.id.ll_look_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GeTuiRouter.startActivityFromType(mContext, dataBean.getType(),
                        dataBean.getSource_id(), dataBean.getTitle());
            }
        });
    }

}
