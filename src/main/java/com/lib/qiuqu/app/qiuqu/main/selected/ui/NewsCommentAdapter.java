/*
 * Shows a page of comments in a RecyclerView, ending with a footer row whose text invites the user
 * to view more comments. setComments copies the given list and always appends a null entry.
 * getItemViewType turns that null into type -1, which becomes a LoadingHolder, while real comments
 * become CommentHolders. Taps go to the OnCommentActionListener passed to the constructor: the
 * footer asks for more, a comment body asks to reply to that comment, and the like icon or count
 * reports the row position. Each bound comment row also shows the avatar, the formatted time and,
 * when present, the quoted parent comment.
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
import com.lib.qiuqu.app.qiuqu.utils.DateUtils;
import com.lib.qiuqu.app.qiuqu.utils.StatusBarUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.e.g;

public class NewsCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Comments in display order; after setComments, the footer sits as a null in last place.
     */
    public List<HttpNewsDetailsBean.DataBean.RecommendlistBean> comments = new ArrayList<>();
    public boolean showLoadMore = true;
    private OnCommentActionListener listener;
    g imageOptions = new g.a_2()
            .a(ImageView.ScaleType.CENTER_CROP)
            .b(true)
            .a(true)
            .b();

    public NewsCommentAdapter(Context context, OnCommentActionListener listener) {

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;

    }

    /**
     * Clears the existing list in place, refills it and then appends the null footer, so an empty
     * input still yields one row, the footer.
     */
    public void setComments(List<HttpNewsDetailsBean.DataBean.RecommendlistBean> comments) {
        this.comments.clear();
        this.comments.addAll(comments);
        this.comments.add(null);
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
                // Inflated with no parent, so the root layout's XML LayoutParams are not applied,
                // unlike the loading row, which passes parent with attachToRoot false.
                view = inflater.inflate(R.layout.item_comment, null);
                AutoUtils.auto(view);
                viewHolder = new CommentHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Footer binding sets the label text and routes taps to onViewMoreClick; it never reads
        // the null entry itself.
        if (holder instanceof LoadingHolder) {
            LoadingHolder loadingHolder = ((LoadingHolder) holder);
            loadingHolder.loadMoreText.setText("查看更多评论 >");
            loadingHolder.loadMoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onViewMoreClick();
                }
            });
            return;
        }

        final HttpNewsDetailsBean.DataBean.RecommendlistBean comment = comments.get(position);

        final CommentHolder commentHolder = ((CommentHolder) holder);
        commentHolder.contextTv.setText(comment.getComment_content());
        commentHolder.praiseCountTv.setText(StatusBarUtils.formatCount(comment.getPraise_count()));
        commentHolder.userNameTv.setText(comment.getUser_name());
        // A tap anywhere on the comment body passes the comment object itself, so the reply target
        // does not depend on its position.
        commentHolder.autoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReplyClick(comment);
            }
        });
        // The like icon and the praise count both report the position captured at bind time, so
        // the listener has to look up the comment by that index in comments.
        commentHolder.likeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLikeClick(position);
            }
        });
        commentHolder.praiseCountTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLikeClick(position);
            }
        });
        // An is_praise of 0 shows the unliked icon and any other value the liked one; both
        // branches set the drawable, so a recycled holder never keeps a stale icon.
        if (comment.getIs_praise() == 0){
            commentHolder.likeIv.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_like));
        }else {
            commentHolder.likeIv.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_liked));
        }
        ImageLoader.loadCircleImage(context, comment.getUser_avatar(), commentHolder.avatarIv);

        // Visibility is set on both branches, so a recycled holder that showed a parent quote does
        // not keep it for a comment without one.
        if(comment.getParent_comment() != null){
            commentHolder.parentLayout.setVisibility(View.VISIBLE);
            commentHolder.parentContextTv.setText(comment.getParent_comment().getComment_content());
            commentHolder.parentUserNameTv.setText(comment.getParent_comment().getUser_name());
        }else{
            commentHolder.parentLayout.setVisibility(View.GONE);
        }
        // add_time is scaled by 1000 before formatDateSmart receives it.
        commentHolder.timeTv.setText(DateUtils.formatDateSmart(comment.getAdd_time() * 1000));
    }


    @Override
    public int getItemViewType(int position) {
        return (comments.get(position) == null) ? -1 : 0;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * Footer holder; loadMoreText is the layout's loading_tv view, here used as the view-more
     * link.
     */
    class LoadingHolder extends RecyclerView.ViewHolder {
        TextView loadMoreText;

        public LoadingHolder(View itemView) {
            super(itemView);
            loadMoreText = (TextView) itemView.findViewById(R.id.loading_tv);
        }
    }


    class CommentHolder extends RecyclerView.ViewHolder {
        ImageView avatarIv;
        TextView userNameTv;
        TextView contextTv;
        TextView praiseCountTv;
        TextView parentUserNameTv;
        TextView parentContextTv;
        TextView timeTv;
        LinearLayout parentLayout;
        LinearLayout autoLayout;
        ImageView likeIv;

        public CommentHolder(View itemView) {
            super(itemView);
            timeTv = (TextView) itemView.findViewById(R.id.timeTv);
            avatarIv = (ImageView) itemView.findViewById(R.id.userAvatarIv);
            userNameTv = (TextView) itemView.findViewById(R.id.userNameTv);
            praiseCountTv = (TextView) itemView.findViewById(R.id.praiseCountTv);
            parentUserNameTv = (TextView) itemView.findViewById(R.id.parentUserNameTv);
            parentContextTv = (TextView) itemView.findViewById(R.id.parentContextTv);
            contextTv = (TextView) itemView.findViewById(R.id.contextTv);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.parentLl);
            autoLayout = (LinearLayout) itemView.findViewById(R.id.autoLayout);
            likeIv = (ImageView) itemView.findViewById(R.id.likeIv);
        }
    }

    /**
     * Callbacks for the three tap actions; onLikeClick receives an adapter position, not a comment
     * id.
     */
    public interface OnCommentActionListener {
        void onViewMoreClick();
        void onReplyClick(HttpNewsDetailsBean.DataBean.RecommendlistBean item);
        void onLikeClick(int position);
    }

}
