/*
 * Shows feedback entries in item_list_feek rows: the time, the reply, the submitted content and
 * the first attached picture. Each part is hidden with GONE when its value is missing. Tapping the
 * picture opens it in an ImageFeekDialog.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.ImageFeekDialog;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.FeekBackBean;
import com.lib.qiuqu.app.qiuqu.utils.DateUtils;
import com.lib.qiuqu.app.qiuqu.utils.helper.CommentTextHelper;

import java.util.List;

import recyclerview.base.ItemViewHolder;
import recyclerview.BaseRecyclerAdapter;

public class FeekAdapter extends BaseRecyclerAdapter<FeekBackBean.DataBean.ListdataBean> {

    public FeekAdapter(Context context, List<FeekBackBean.DataBean.ListdataBean> datas) {
        super(context, R.layout.item_list_feek, datas);
    }

    @Override
    protected void convert(ItemViewHolder holder, final FeekBackBean.DataBean.ListdataBean listdataBean, int position) {

        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        // A time of zero or less hides the label; otherwise the value is multiplied by 1000 before
        // formatting, so it is taken as seconds, e.g. 60 becomes 60000 ms.
        if (listdataBean.getAdd_time() > 0) {
            tv_time.setVisibility(View.VISIBLE);
            tv_time.setText(DateUtils.formatDateTime(Long.valueOf(listdataBean.getAdd_time() * 1000)));
        } else {
            tv_time.setVisibility(View.GONE);
        }

        TextView tv_message = (TextView) holder.getView(R.id.tv_message);
        // Visibility is set in both branches because rows are recycled; a row that showed a reply
        // must be hidden again when bound to an entry without one.
        if (!CommentTextHelper.isNullOrEmpty(listdataBean.getReply_content())) {
            tv_message.setVisibility(View.VISIBLE);
            tv_message.setText(listdataBean.getReply_content());
        } else {
            tv_message.setVisibility(View.GONE);
        }

        TextView tv_feek = (TextView) holder.getView(R.id.tv_feek);
        if (!CommentTextHelper.isNullOrEmpty(listdataBean.getContent())) {
            tv_feek.setVisibility(View.VISIBLE);
            tv_feek.setText(listdataBean.getContent());
        } else {
            tv_feek.setVisibility(View.GONE);
        }

        ImageView iv_img = (ImageView) holder.getView(R.id.iv_feek_img);
        // A null or empty picture list hides the image; otherwise only the first picture is shown,
        // even when there are several.
        if (listdataBean.getPiclist() != null && listdataBean.getPiclist().size() > 0) {
            iv_img.setVisibility(View.VISIBLE);
            holder.setImageUrl(R.id.iv_feek_img, listdataBean.getPiclist().get(0).getImg());
            iv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new dialog is built on each tap, reading the picture list at tap time from
                    // the bean captured for this bind.
                    ImageFeekDialog dialog = new ImageFeekDialog(mContext);
                    dialog.showDialog(listdataBean.getPiclist().get(0).getImg());
                }
            });
        } else {
            iv_img.setVisibility(View.GONE);
        }
    }
}
