/*
 * Feeds a RecyclerView with article rows, followed by one loading row while more remain on the
 * server; the loading row is a null entry in items. setNews starts a fresh list and appendNews
 * extends it. Both compare the reported total with the loaded count to decide whether the null
 * footer belongs at the end. getItemViewType maps null to type -1 and articles to 0, and
 * onCreateViewHolder turns these into a LoadingHolder or an ArticleHolder. Tapping an article
 * hands its parsed id to the IndexCallback set through setOnArticleClickListener.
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
import com.lib.qiuqu.app.qiuqu.main.selected.bean.HttpNewsListBean;
import com.lib.qiuqu.app.qiuqu.utils.ImageLoader;
import com.lib.qiuqu.app.qiuqu.utils.IndexCallback;
import com.lib.qiuqu.app.qiuqu.utils.StatusBarUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.e.g;

public class ArticleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Article entries plus an optional trailing null that marks the loading row. The list is
     * public, so a caller who edits it directly must keep any null in last place.
     */
    public List<HttpNewsListBean.DataBean.ListdataBean> items = new ArrayList<>();
    g imageOptions = new g.a_2()
            .a(ImageView.ScaleType.CENTER_CROP)
            .b(true)
            .a(true)
            .b();

    private IndexCallback listener;
    /**
     * Total article count last reported by the server; it is compared with items.size() to decide
     * whether the loading row is shown.
     */
    public int total;

    public ArticleListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnArticleClickListener(IndexCallback listener) {
        this.listener = listener;
    }

    /**
     * Expects setNews to have run first, because it reads the last element. Example: total 25,
     * with 10 articles plus the footer. Appending 10 drops the footer, giving 20, and since 25 >
     * 20 the footer is re-added (21 entries). A later batch of 5 reaches 25 and leaves no footer.
     */
    public void appendNews(HttpNewsListBean articles) {
        this.total = articles.getData().getTotal();
        //先删除loading
        if(items.get(items.size() - 1) == null){
            items.remove(items.size() - 1);
        }
        //添加数据
        this.items.addAll(articles.getData().getListdata());
        //若总数大于当前加载 则再次添加loading
        if (articles.getData().getTotal() > this.items.size()){
            this.items.add(null);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the list rather than clearing it, so any reference a caller held to the old items
     * list keeps the old contents.
     */
    public void setNews(HttpNewsListBean news) {
        this.items = new ArrayList<>();
        this.total = news.getData().getTotal();
        this.items.addAll(news.getData().getListdata());
        //若总数大于当前加载 则再次添加loading
        if (news.getData().getTotal() > this.items.size()){
            this.items.add(null);
        }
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
                viewHolder = new ArticleListAdapter.LoadingHolder(view);
                break;
            case 0:
                view = inflater.inflate(R.layout.layout_selecteddetails, parent, false);
                AutoUtils.auto(view);
                viewHolder = new ArticleListAdapter.ArticleHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The loading row has nothing to bind, and returning here keeps the null entry from being
        // read below.
        if (holder instanceof ArticleListAdapter.LoadingHolder) {
            ArticleListAdapter.LoadingHolder loadingHolder = ((ArticleListAdapter.LoadingHolder) holder);
            return;
        }

        final HttpNewsListBean.DataBean.ListdataBean article = this.items.get(position);
        ArticleListAdapter.ArticleHolder articleHolder = ((ArticleListAdapter.ArticleHolder) holder);
        ImageLoader.loadImage(context, article.getImg_list(), articleHolder.itemImg);
        // Share and praise counts arrive as strings and go through Integer.parseInt, which throws
        // NumberFormatException on non-numeric text.
        articleHolder.shareTv.setText("分享" + StatusBarUtils.formatCount(Integer.parseInt(article.getShare_count())));
        articleHolder.titleTv.setText(article.getTitle());
        articleHolder.likeTv.setText("赞"+StatusBarUtils.formatCount(Integer.parseInt(article.getPraise_count())));

        articleHolder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; without one, taps do nothing.
                if(listener != null)
                    listener.onIndexChanged(Integer.parseInt(article.getArticle_id()));
            }
        });

        // Hides the divider below the last entry in items. When a footer is present that entry is
        // the null, which returned earlier, so only a list with no footer hides a divider here.
        if (position == items.size() - 1) {
            articleHolder.lineView.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Null entries become type -1 (the loading row) and articles type 0; these are the only
        // two values onCreateViewHolder builds holders for.
        return items.get(position) == null ? -1 : 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class LoadingHolder extends RecyclerView.ViewHolder {
        public LoadingHolder(View itemView) {
            super(itemView);
        }
    }


    class ArticleHolder extends RecyclerView.ViewHolder {
        ImageView itemImg;
        TextView titleTv;
        TextView shareTv;
        View lineView;
        LinearLayout llContainer;
        TextView likeTv;

        public ArticleHolder(View itemView) {
            super(itemView);
            llContainer = (LinearLayout) itemView.findViewById(R.id.ll);
            itemImg = (ImageView) itemView.findViewById(R.id.item_img);
            titleTv = (TextView) itemView.findViewById(R.id.item_context);
            likeTv = (TextView) itemView.findViewById(R.id.likeTv);
            shareTv = (TextView) itemView.findViewById(R.id.shareTv);
            lineView = itemView.findViewById(R.id.line_v);
        }
    }

}
