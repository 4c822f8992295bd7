/*
 * Shows subscribed labels, each with a count badge and, in edit mode, a delete icon. Tapping
 * delete passes the label to ArticleFragment.subscribeLabel, removes it from mDatas and redraws
 * the list. The context comes from the fragment handed to the constructor.
 */
package com.lib.qiuqu.app.qiuqu.main.subscription.ui.adapter;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean.MyLableBean;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.fragment.ArticleFragment;

import java.util.List;

import recyclerview.a.c;
import recyclerview.b_2;

public class MyLabelAdapter extends b_2<MyLableBean.DataBean.ListdataBean> {
    /**
     * Public, but setEditMode is the way to change it that also redraws; setting the field
     * directly does not refresh visible rows.
     */
    public boolean editMode = false;
    ArticleFragment fragment;

    @Override
    protected void convert(c holder, MyLableBean.DataBean.ListdataBean item, int position) {
        bindItem(holder, item, position);
    }

    public MyLabelAdapter(ArticleFragment articleFragment, int layoutResId, List<MyLableBean.DataBean.ListdataBean> data) {
        super(articleFragment.getContext(), layoutResId, data);
        this.fragment = articleFragment;
    }

    protected void bindItem(c holder, final MyLableBean.DataBean.ListdataBean listBean, final int i) {
        holder.a(R.id.cb_article, listBean.getLabel_name());
        View iv_able_dele = holder.a(R.id.iv_able_dele);
        if (editMode) {
            iv_able_dele.setVisibility(View.VISIBLE);
        } else {
            iv_able_dele.setVisibility(View.GONE);
        }
        TextView re_tv = (TextView) holder.a(R.id.tv_num);
        // A count of zero or less hides the badge; for example, a count of 5 shows "5".
        if (listBean.getCount() > 0) {
            re_tv.setVisibility(View.VISIBLE);
            re_tv.setText(listBean.getCount() + "");
        } else {
            re_tv.setVisibility(View.GONE);
        }

        iv_able_dele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("msg", "onClick: ------------------------------");
                // The fragment gets the item before removal, because after remove(i) index i
                // refers to the next label.
                fragment.subscribeLabel(mDatas.get(i));
                mDatas.remove(i);
                notifyDataSetChanged();

            }
        });
    }

    /**
     * notifyDataSetChanged rebinds every row, so each delete icon's visibility follows the new
     * mode.
     */
    public void setEditMode(boolean show) {
        this.editMode = show;
        notifyDataSetChanged();
    }
}
