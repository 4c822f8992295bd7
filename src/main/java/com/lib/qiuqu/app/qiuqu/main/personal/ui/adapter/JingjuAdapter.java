/*
 * Fills each row's iv_jingju image from the entry's list image URL through ImageLoader, with
 * bg_default_jingju as the fallback drawable; no other field of the entry is shown.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.JIngjuBean;
import com.lib.qiuqu.app.qiuqu.utils.ImageLoader;

import java.util.List;

import recyclerview.base.ItemViewHolder;
import recyclerview.BaseRecyclerAdapter;

public class JingjuAdapter extends BaseRecyclerAdapter<JIngjuBean.DataBean.ListdataBean> {

    public JingjuAdapter(Context context, int layoutId, List<JIngjuBean.DataBean.ListdataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ItemViewHolder holder, JIngjuBean.DataBean.ListdataBean listdataBean, int position) {
        // The layout passed to the constructor must contain a view with this id, since the result
        // is cast straight to ImageView.
        ImageView imageView = (ImageView) holder.getView(R.id.iv_jingju);
        ImageLoader.loadImageWithSize(mContext, listdataBean.getList_img(), R.mipmap.bg_default_jingju, imageView);
    }
}
