/*
 * Binds a list of comment records to a RecyclerView, where a null entry in the list is a footer
 * row showing either a loading text or an end text depending on hasMore. getItemViewType maps null
 * to -1 and any other entry to 0, and onCreateViewHolder uses that code to inflate either the
 * comment row or the footer layout. Each bound comment row forwards row taps and like taps to the
 * OnCommentActionListener given at construction, so the owner handles navigation and the like
 * request. The owner also fills comments and sets hasMore; the adapter only reads them when rows
 * are bound.
 */
package com.lib.qiuqu.app.qiuqu.main.heihei.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.home.bean.HttpCommentBean;
import com.lib.qiuqu.app.qiuqu.utils.ImageLoader;
import com.lib.qiuqu.app.qiuqu.utils.DateUtils;
import com.lib.qiuqu.app.qiuqu.utils.StatusBarUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.e.g;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private OnCommentActionListener listener;
    /**
     * Public and changed by the owner. A null element is the footer marker, and the owner must
     * notify the adapter after changing the list for rows to update.
     */
    public List<HttpCommentBean.DataBean.ListdataBean> comments =
            new ArrayList<HttpCommentBean.DataBean.ListdataBean>();
    /** The footer shows "loading" while this is true, else the end text. */
    public boolean hasMore = true;
    g imageOptions = new g.a_2()
            .a(ImageView.ScaleType.CENTER_CROP)
            .b(true)
            .a(true)
            .b();
    /**
     * The listener is stored without a null check and is called on every click in a bound comment
     * row, so it must not be null.
     */
    public CommentAdapter(Context context, OnCommentActionListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the two codes returned by getItemViewType are handled; any other value would return
        // a null holder.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                // Inflated with a null root, so the root layout params declared in item_comment
                // are not applied. The footer below passes parent with attachToRoot false, so its
                // params are kept.
                View itemView = inflater.inflate(R.layout.item_comment, null);
                AutoUtils.auto(itemView);
                holder = new CommentViewHolder(itemView);
                break;
            case -1:
                View moreView = inflater.inflate(R.layout.layout_loading, parent, false);
                AutoUtils.auto(moreView);
                holder = new LoadingViewHolder(moreView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The footer text depends only on hasMore, so after hasMore changes, the footer position
        // has to be rebound for the text to switch.
        if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder temp = (LoadingViewHolder) holder;
            if (hasMore) {
                temp.loadingText.setText("正在加载数据...");
            } else {
                temp.loadingText.setText("------ The end ------");
            }
        } else {
            // Position indexes comments directly, with no header offset, because the footer is
            // itself an element of the list.
            final HttpCommentBean.DataBean.ListdataBean comment = comments.get(position);
            final CommentViewHolder tempHolder = (CommentViewHolder) holder;

            tempHolder.contentView.setText(comment.getComment_content());
            // The praise count arrives as a string. Integer.parseInt throws NumberFormatException
            // on an empty or non-numeric value, so this field must hold digits.
            tempHolder.praiseCountView.setText(StatusBarUtils.formatCount(
                    Integer.parseInt(comment.getPraise_count())));
            tempHolder.userNameView.setText(comment.getUser_name());
            tempHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(comment);
                }
            });
            // The count text and the icon both fire the same praise callback. They pass the views
            // so the listener can update them itself, and they pass the position captured when the
            // row was bound.
            tempHolder.praiseCountView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onPraiseClick(position, tempHolder.likeIcon, tempHolder.praiseCountView);
                }
            });
            tempHolder.likeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onPraiseClick(position, tempHolder.likeIcon, tempHolder.praiseCountView);
                }
            });

            // An is_praise of 0 shows the not-liked icon; any other value shows the liked icon.
            // Both branches set the icon, which matters because the row may be recycled.
            if (comment.getIs_praise() == 0)
                tempHolder.likeIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_like));
            else
                tempHolder.likeIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_liked));

            ImageLoader.loadCircleImage(context, comment.getUser_avatar(), tempHolder.avatarView);


            // Rows are recycled, so the quoted parent block must be hidden when a comment has no
            // parent. Otherwise an earlier row's quote would stay visible.
            if (comment.getParent_comment() != null) {
                tempHolder.parentLayout.setVisibility(View.VISIBLE);
                tempHolder.parentContentView.setText(comment.getParent_comment().getComment_content());
                tempHolder.parentUserNameView.setText(comment.getParent_comment().getUser_name());
            } else {
                tempHolder.parentLayout.setVisibility(View.GONE);
            }
            // add_time is parsed as seconds and multiplied into milliseconds; for example,
            // 1500000000 becomes 1500000000000 before formatting. The multiplication is done in
            // long, so it does not overflow.
            tempHolder.timeView.setText(DateUtils.formatDateSmart(Long.parseLong(comment.getAdd_time()) * 1000));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with comments [c0, c1, null], positions 0 and 1 give type 0 and position 2
        // gives the footer type -1.
        return comments.get(position) == null ? -1 : 0;
    }

    @Override
    public int getItemCount() {
        // The footer marker is counted here because it is a list element.
        return comments.size();
    }

    /**
     * Looks up the row's child views once, so that binding only sets their values.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView, likeIcon;
        TextView userNameView, parentUserNameView, parentContentView,
                contentView, timeView, praiseCountView;
        LinearLayout parentLayout, itemLayout;

        public CommentViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.timeTv);
            avatarView = (ImageView) itemView.findViewById(R.id.userAvatarIv);
            userNameView = (TextView) itemView.findViewById(R.id.userNameTv);
            praiseCountView = (TextView) itemView.findViewById(R.id.praiseCountTv);
            parentUserNameView = (TextView) itemView.findViewById(R.id.parentUserNameTv);
            parentContentView = (TextView) itemView.findViewById(R.id.parentContextTv);
            contentView = (TextView) itemView.findViewById(R.id.contextTv);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.parentLl);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.autoLayout);
            likeIcon = (ImageView) itemView.findViewById(R.id.likeIv);
        }
    }

    class LoadingViewHolder extends RecyclerView.ViewHolder {

        TextView loadingText;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            loadingText = (TextView) itemView.findViewById(R.id.loading_tv);
        }
    }

    /**
     * Implemented by the screen that owns the list. It receives the tapped comment, or the
     * position plus the icon and count views to update after a like request.
     */
    public interface OnCommentActionListener {
        void onItemClick(HttpCommentBean.DataBean.ListdataBean comment);

        void onPraiseClick(int position, ImageView likeIcon, TextView praiseCount);
    }
}
