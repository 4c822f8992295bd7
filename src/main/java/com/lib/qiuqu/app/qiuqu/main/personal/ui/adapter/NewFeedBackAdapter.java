/*
 * Shows picked feedback images by file path, each row with a close button. A non-empty path loads
 * the local file with rounded corners and shows the close button. The close button removes its
 * entry from the adapter's data list and redraws every row.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.utils.RoundedCornersTransformation;
import com.lib.qiuqu.app.qiuqu.utils.helper.CommentTextHelper;

import java.io.File;
import java.util.List;

import recyclerview.base.ItemViewHolder;
import recyclerview.BaseRecyclerAdapter;

public class NewFeedBackAdapter extends BaseRecyclerAdapter<String> {

    public NewFeedBackAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ItemViewHolder holder, String s, int position) {
        ImageView iv_pic = (ImageView) holder.getView(R.id.iv_pic);
        View close = holder.getView(R.id.iv_close);
        if (!CommentTextHelper.isNullOrEmpty(s)) {
            // The string is loaded as a local File rather than a URL, and decoded as a bitmap so
            // the rounded-corner transformation can apply.
            Glide.with(mContext).load(new File(s)).asBitmap().transform(new BitmapTransformation[]{
                    new RoundedCornersTransformation(mContext)}).into(iv_pic);
            close.setVisibility(View.VISIBLE);
        } else {
            // an empty path shows the add-photo placeholder
            close.setVisibility(View.GONE);
            iv_pic.setImageResource(R.mipmap.btn_photo001);
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDatas.remove(position);
                // Rebinding every row also re-creates each close listener, so each one captures
                // its row's position after the removal.
                NewFeedBackAdapter.this.notifyDataSetChanged();
            }
        });
    }
}
