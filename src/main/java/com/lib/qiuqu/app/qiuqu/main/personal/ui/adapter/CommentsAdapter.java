/*
 * Supplies rows of MyCommentBean list entries from the given layout, but convert binds no data, so
 * each row shows the layout as it was inflated.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.adapter;

import android.content.Context;

import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.MyCommentBean;

import java.util.List;

import recyclerview.base.ItemViewHolder;
import recyclerview.BaseRecyclerAdapter;

public class CommentsAdapter extends BaseRecyclerAdapter<MyCommentBean.DataBean.ListdataBean> {

    public CommentsAdapter(Context context, int layoutId, List<MyCommentBean.DataBean.ListdataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ItemViewHolder holder, MyCommentBean.DataBean.ListdataBean listdataBean, int position) {

    }

}
