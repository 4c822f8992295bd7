/*
 * Lists news items from a details response in a RecyclerView. Each row shows a cover image, title,
 * share and like counts and a label name. setNews copies the given list into a fresh one and
 * notifies the view. getItemViewType maps any null entry to the loading row and each other item to
 * a NewsHolder. Row taps go to the OnItemClickListener set through setOnItemClickListener,
 * carrying the row position. Unlike the comment and article adapters, nothing here appends a null
 * footer.
 */
package com.lib.qiuqu.app.qiuqu.main.selected.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.selected.bean.HttpNewsDetailsBean;
import com.lib.qiuqu.app.qiuqu.utils.ImageLoader;
import com.lib.qiuqu.app.qiuqu.utils.StatusBarUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.e.g;

public class SelectedNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Public, so a caller can put null entries in directly to get loading rows; setNews alone
     * never adds one.
     */
    public List<HttpNewsDetailsBean.DataBean.NewslistBean> news = new ArrayList<>();
    g imageOptions = new g.a_2()
            .a(ImageView.ScaleType.CENTER_CROP)
            .b(true)
            .a(true)
            .b();
    private OnItemClickListener listener;


    public SelectedNewsAdapter(Context context) {
        this.context = context;
        news = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Copies into a new list, so later changes to the caller's list do not reach the adapter.
     */
    public void setNews(List<HttpNewsDetailsBean.DataBean.NewslistBean> news) {
        this.news = new ArrayList<>();
        this.news.addAll(news);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case -1:
                view = inflater.inflate(R.layout.layout_loading, parent, false);
                AutoUtils.auto(view);
                viewHolder = new LoadingHolder(view);
                break;
            case 0:
                view = inflater.inflate(R.layout.layout_selecteddetails, parent, false);
                AutoUtils.auto(view);
                viewHolder = new NewsHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Loading rows have nothing to bind.
        if (holder instanceof LoadingHolder) {
            LoadingHolder loadingHolder = ((LoadingHolder) holder);
            return;
        }

        final HttpNewsDetailsBean.DataBean.NewslistBean newsBean = this.news.get(position);

        NewsHolder newsHolder = ((NewsHolder) holder);
        ImageLoader.loadImage(context, newsBean.getImg_cover(), newsHolder.itemImg);
        newsHolder.shareTv.setText("分享"+StatusBarUtils.formatCount(newsBean.getShare_count()));
        newsHolder.itemContextTv.setText(newsBean.getTitle());
        newsHolder.likeTv.setText("赞"+StatusBarUtils.formatCount(newsBean.getPraise_count()));
        // The label is shown and filled on each bind; tapping it only logs the label id.
        newsHolder.labelNameTv.setVisibility(View.VISIBLE);
        newsHolder.labelNameTv.setText(newsBean.getLabel_name());
        newsHolder.labelNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                org.xutils.common.util.LogUtil.d("bean.getLabe_id()"+newsBean.getLabel_id());

            }
        });


        // Passes the adapter position, not an article id, even though the interface calls it
        // itemId. setOnItemClickListener must be called before any tap, because the listener is
        // invoked directly.
        newsHolder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });

        // Hides the divider on the final row, which is the last item, since no footer is added
        // here.
        if (news.size() - 1 == position) {
            newsHolder.lineView.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Null gives type -1 and anything else gives 0, the two types onCreateViewHolder builds.
        return news.get(position) == null ? -1 : 0;
    }

    @Override
    public int getItemCount() {
        return news.size();
    }

    class LoadingHolder extends RecyclerView.ViewHolder {
        public LoadingHolder(View itemView) {
            super(itemView);
        }
    }


    class NewsHolder extends RecyclerView.ViewHolder {
        ImageView itemImg;
        TextView itemContextTv;
        TextView shareTv;
        TextView labelNameTv;
        View lineView;
        LinearLayout llContainer;
        TextView likeTv;

        public NewsHolder(View itemView) {
            super(itemView);
            llContainer = (LinearLayout) itemView.findViewById(R.id.ll);
            itemImg = (ImageView) itemView.findViewById(R.id.item_img);
            itemContextTv = (TextView) itemView.findViewById(R.id.item_context);
            likeTv = (TextView) itemView.findViewById(R.id.likeTv);
            shareTv = (TextView) itemView.findViewById(R.id.shareTv);
            labelNameTv = (TextView) itemView.findViewById(R.id.label_name);
            lineView = itemView.findViewById(R.id.line_v);

        }
    }

    /**
     * Single callback for row taps; it receives the row position.
     */
    public interface OnItemClickListener {
        void onItemClick(int itemId);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
