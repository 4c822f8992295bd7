/*
 * Lists collected items in swipe-menu rows: each row wraps item_list_collect in a SwipeMenuLayout
 * whose menu comes from the SwipeMenuBuilder that the context implements. onCreateViewHolder
 * attaches the click and long-click listeners once per holder. These listeners look up the entry
 * at tap time through getAdapterPosition, so a recycled holder reports its current entry.
 * onBindViewHolder only fills the views. The list is kept by reference from the constructor, so
 * getItemCount and the handlers read whatever it holds at the time.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.CollectBean;
import com.lib.qiuqu.app.qiuqu.utils.ImageLoader;
import com.lib.qiuqu.app.qiuqu.utils.helper.CommentTextHelper;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

import recyclerview.delterecyelerview.SwipeMenuLayoutFactory;
import recyclerview.delterecyelerview.SwipeMenuBuilder;
import recyclerview.delterecyelerview.view.SwipeMenuLayout;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.MyViewHolder> {
    private Context mContext;
    private SwipeMenuBuilder swipeMenuBuilder;

    /**
     * When null, taps do nothing and long presses return false.
     */
    public OnItemClickListener<CollectBean.DataBean.ListdataBean> mOnItemClickListener;
    private List<CollectBean.DataBean.ListdataBean> mData;

    /**
     * The context must implement SwipeMenuBuilder, or the cast below throws ClassCastException
     * when the adapter is built.
     */
    public RecyclerAdapter(List<CollectBean.DataBean.ListdataBean> datas, Context context) {
        this.mData = datas;
        this.mContext = context;
        // the hosting context supplies the swipe menu
        swipeMenuBuilder = ((SwipeMenuBuilder) mContext);
    }

    /**
     * Finds the row's child views once, inside the SwipeMenuLayout, so binding needs no lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title_collect);
            tv_label = (TextView) itemView.findViewById(R.id.tv_label);
            tv_share = (TextView) itemView.findViewById(R.id.tv_share_num);
            tv_like = (TextView) itemView.findViewById(R.id.tv_like_num);
            iv_collect = (ImageView) itemView.findViewById(R.id.iv_collect);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            layout = (AutoRelativeLayout) itemView.findViewById(R.id.layout);
        }

        public TextView tv_title, tv_label, tv_share, tv_like, tv_time;
        public ImageView iv_collect;
        public AutoRelativeLayout layout;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // swipeMenuBuilder.create() runs once per holder, so each row gets its own menu.
        SwipeMenuLayout swipeMenuLayout = SwipeMenuLayoutFactory.createLayout(parent, R.layout
                .item_list_collect, swipeMenuBuilder.create(), new BounceInterpolator(), new LinearInterpolator());
        MyViewHolder myViewHolder = new MyViewHolder(swipeMenuLayout);
        // Setting listeners here rather than in onBindViewHolder attaches them once per holder
        // instead of on every bind.
        setListener(parent, myViewHolder, viewType);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final CollectBean.DataBean.ListdataBean dataBean = mData.get(position);
        // Both branches set visibility because the holder may be recycled from a row in the other
        // state.
        if (CommentTextHelper.isNullOrEmpty(dataBean.getLabel_name())) {
            holder.tv_label.setVisibility(View.GONE);
        } else {
            holder.tv_label.setVisibility(View.VISIBLE);
            holder.tv_label.setText(dataBean.getLabel_name());
        }
        // Source type 2 shows the duration block with getDuration as its text, while 1 and 3 hide
        // it. Any other value leaves the block as the holder was last left.
        switch (dataBean.getSource_type()) {
            case 1:
                holder.layout.setVisibility(View.GONE);
                break;
            case 2:
                holder.layout.setVisibility(View.VISIBLE);
                holder.tv_time.setText(dataBean.getDuration() + "");
                break;
            case 3:
                holder.layout.setVisibility(View.GONE);
                break;
        }
        holder.tv_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ImageLoader.loadImageWithPlaceholder(mContext, dataBean.getImg_src(), holder.iv_collect);
        holder.tv_like.setText(dataBean.getPraise_count() + "");
        holder.tv_share.setText(dataBean.getShare_count() + "");
        holder.tv_title.setText(dataBean.getTitle());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Only notifies observers; mData is unchanged here, so getItemCount keeps counting the entry
     * unless the caller has removed it from the same list.
     */
    public void remove(int position) {
        notifyItemRemoved(position);
    }

    protected void setListener(final ViewGroup parent, final MyViewHolder viewHolder, int viewType) {
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // getAdapterPosition can return NO_POSITION, -1, while a removal is pending,
                    // so such a click is ignored.
                    int position = viewHolder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mOnItemClickListener.onItemClick(v, viewHolder, mData.get(position), position);
                }
            }
        });

        // Returning the listener's result lets it consume the long press; false lets the view's
        // default handling continue.
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    int position = viewHolder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return false;
                    }
                    return mOnItemClickListener.onItemLongClick(v, viewHolder, mData.get(position), position);
                }
                return false;
            }
        });
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View v, RecyclerView.ViewHolder holder, T data, int position);

        boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, T data, int position);
    }

    /**
     * The parameter is a raw type, so any listener is accepted; its data argument is the
     * CollectBean entry at the tapped position.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

}
