/*
 * Binds highlighted comments into rows that show a sex-dependent background, praise and step icons
 * with their counts, a reply-count line and a comment body clipped to two lines with an expand
 * view. bindData sets all of this on each bind and tags the clickable child views with the
 * position and holder. The shared onClick maps view ids onto the four
 * OnSpecialCommentClickListener callbacks. Clipping waits for a global layout pass, because the
 * body's line count is only known once it has been laid out.
 */
package com.lib.qiuqu.app.qiuqu.main.video.comment;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.home.bean.NewCommentBean;
import com.lib.qiuqu.app.qiuqu.utils.DateUtils;
import com.lib.qiuqu.app.qiuqu.utils.helper.CommentTextHelper;

import java.util.List;

import recyclerview.BaseRecyclerAdapter;
import recyclerview.holder.ItemViewHolder;

public class SpecialCommentAdapter extends BaseRecyclerAdapter<NewCommentBean.DataBean.SpecialdataBean>implements View.OnClickListener {




    /**
     * Each id here is wired to onClick in bindData, and each has a case there; several ids share
     * one callback.
     */
    int[] viewIds = {R.id.tv_comment, R.id.tv_repsone,
            R.id.tv_repsones, R.id.tv_praise,R.id.tv_praises,R.id.tv_cais,R.id.tv_cai,R.id.tv_more_coment};

    public SpecialCommentAdapter(Context mContext, int mItemLayoutId, List<NewCommentBean.DataBean.SpecialdataBean> mDatas) {
        super(mContext, mItemLayoutId, mDatas);
    }

    @Override
    protected void convert(ItemViewHolder holder, NewCommentBean.DataBean.SpecialdataBean o, int position) {
        bindData(holder,o,position);
    }

    protected void bindData(final ItemViewHolder holder, final NewCommentBean.DataBean.SpecialdataBean data, final int position) {
        // A user_sex of 1 selects shape_comment1; every other value selects shape_comment2.
        if (data.getUser_sex()==1){
            holder.getView(R.id.layout_bg).setBackgroundResource(R.drawable.shape_comment1);
        }else {
            holder.getView(R.id.layout_bg).setBackgroundResource(R.drawable.shape_comment2);
        }

        if (data.getIs_praise()==1){
            holder.getView(R.id.tv_praises).setBackgroundResource(R.mipmap.btn_good_no);
        }else {
            holder.getView(R.id.tv_praises).setBackgroundResource(R.mipmap.btn_good);
        }
        // A value of exactly 1 shows btn_bad_no, mirroring the praise icon's rule above.
        if (data.getIs_step()==1){
            holder.getView(R.id.tv_cais).setBackgroundResource(R.mipmap.btn_bad_no);
        }else {
            holder.getView(R.id.tv_cais).setBackgroundResource(R.mipmap.btn_bad);
        }

        holder.setImageUrl(R.id.iv_user_avatar,data.getUser_avatar());

        holder.setText(R.id.tv_name,data.getUser_name());
        holder.setText(R.id.tv_data,DateUtils.formatDateSmart(data.getAdd_time()*1000L));
        holder.setText(R.id.tv_comment,data.getComment_content());
        holder.setText(R.id.tv_praise,""+data.getPraise_count());
        holder.setText(R.id.tv_cai,""+data.getStep_count());
        TextView reply = (TextView) holder.getView(R.id.tv_more_coment);
        // The total is passed as text together with the name of the user who replied.
        CommentTextHelper.setReplyCountText(reply, data.getReplyuser_name(), ""+ data.getSontotal());

        // The expand view is hidden before re-clipping so a recycled holder does not keep it from
        // an earlier long comment; ellipsizeComment shows it again only if the new text needs it.
        holder.getView(R.id.showTv).setVisibility(View.GONE);
        ellipsizeComment((TextView) holder.getView(R.id.tv_comment), (TextView) holder.getView(R.id.showTv));

        // Expanding restores the full comment_content of the row bound here and hides the expand
        // view. The comment view is looked up once, when this listener is created.
        holder.getView(R.id.showTv).setOnClickListener(new View.OnClickListener() {
            TextView commentView = (TextView) holder.getView(R.id.tv_comment);
            @Override
            public void onClick(View view) {
                commentView.setText(data.getComment_content());
                holder.getView(R.id.showTv).setVisibility(View.GONE);
            }
        });

        // Tags every listed view with this row's position and holder, and routes its taps to
        // onClick.
        for (int i = 0; i < viewIds.length; i++) {
            View view = holder.getView(viewIds[i]);
            view.setTag(R.id.position,position);
            view.setTag(R.id.holder,holder);
            view.setOnClickListener(this);
        }
    }

    // cuts the comment to two lines once laid out and reveals the expand view
    private void ellipsizeComment(final TextView commentView, final TextView showView) {
        // Registered on each bind, after the new text is set, so the check below sees the layout
        // for the current comment.
        commentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so each bind clips at most once; left
                // attached, it would run again on every later layout of the view tree.
                commentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Bodies of one or two lines are left untouched and the expand view stays hidden.
                if (commentView.getLineCount() > 2) {
                    int lineEndIndex = commentView.getLayout().getLineEnd(1);
                    // Drops three characters before the end of line two to make room for "...";
                    // with line two ending at 80, the first 77 characters are kept. An end index
                    // below 3 keeps no characters.
                    String text = commentView.getText().subSequence(0, Math.max(0, lineEndIndex - 3)) + "...";
                    commentView.setText(text);
                    showView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public OnSpecialCommentClickListener listener;

    @Override
    public void onClick(View v) {
        // Both values come from the tags set in bindData for the row this view last showed.
        int position = (int) v.getTag(R.id.position);
        ItemViewHolder holder = (ItemViewHolder) v.getTag(R.id.holder);
        switch (v.getId()){

            // A tap on the body or on either reply view starts a reply to this comment.
            case R.id.tv_comment:
            case R.id.tv_repsone:
            case R.id.tv_repsones:
                if (listener!=null){
                    listener.onReplyClick(position,holder);
                }
                break;

            case R.id.tv_more_coment:
                if (listener!=null){
                    listener.onMoreClick(position,holder);
                }
                break;
            case R.id.tv_praises:
            case R.id.tv_praise:
                if (listener!=null){
                    listener.onPraiseClick(position,holder);
                }
                break;
            case R.id.tv_cais:
            case R.id.tv_cai:
                if (listener!=null){
                    listener.onStepClick(position,holder);
                }
                break;
        }
    }

    public interface OnSpecialCommentClickListener{
        void onPraiseClick(int position,ItemViewHolder holder);

        void onStepClick(int position,ItemViewHolder holder);

        void onReplyClick(int position,ItemViewHolder holder);

        void onMoreClick(int position,ItemViewHolder holder);
    }

    /**
     * Replaces any earlier listener; while it is null, taps are ignored.
     */
    public void setListener(OnSpecialCommentClickListener listener) {
        this.listener = listener;
    }
}
