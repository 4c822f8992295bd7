/*
 * Lists the label names from one HttpSelectedMoreBean, one text row per listdata entry, and
 * reports taps by row position to a MoreItemClickListener. The bean is fixed at construction, and
 * this class has no method to replace it. The listener comes from setItemClickListener and must be
 * set before a row is tapped.
 */
package com.lib.qiuqu.app.qiuqu.main.selected.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.selected.bean.HttpSelectedMoreBean;
import com.zhy.autolayout.utils.AutoUtils;

public class SelectedMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Null gives an empty list; otherwise getData().getListdata() must be non-null, because
     * getItemCount and binding read it without checks.
     */
    private HttpSelectedMoreBean moreBean;
    private MoreItemClickListener itemListener;

    public SelectedMoreAdapter(Context context, HttpSelectedMoreBean bean) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.moreBean = bean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView;
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                rootView = inflater.inflate(R.layout.item_selectedmore, parent, false);
                AutoUtils.auto(rootView);
                holder = new MoreItemViewHolder(rootView);
                break;
            case -1:
                rootView = inflater.inflate(R.layout.item_load_more, parent, false);
                holder = new MoreLoadMoreViewHolder(rootView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // getItemViewType always returns 0, so every holder created here is a MoreItemViewHolder
        // and the cast holds.
        MoreItemViewHolder itemHolder = (MoreItemViewHolder) holder;
        if (position == moreBean.getData().getListdata().size()) {
            itemHolder.titleText.setText("\u66f4\u591a");
        } else {
            HttpSelectedMoreBean.DataBean.ListdataBean itemBean = moreBean.getData().getListdata().get(position);
            itemHolder.titleText.setText(itemBean.getLabel_name());
        }
        itemHolder.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the bind-time index, captured as final and passed unchanged to the
                // listener.
                itemListener.onMoreItemClick(position);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // The row count equals the listdata size; for example, 4 labels give rows 0 to 3.
        return moreBean == null ? 0 : moreBean.getData().getListdata().size();
    }

    public void setItemClickListener(MoreItemClickListener itemClickListener) {
        this.itemListener = itemClickListener;
    }

    class MoreItemViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;

        public MoreItemViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.item_tv);
        }
    }

    private class MoreLoadMoreViewHolder extends RecyclerView.ViewHolder {
        public MoreLoadMoreViewHolder(View view) {
            super(view);
        }
    }

    public interface MoreItemClickListener {
        void onMoreItemClick(int position);
    }
}
