/*
 * Binds each top-level comment into a list row, showing its avatar, name, formatted time, floor
 * number, praise state and count, up to three inline replies and a "see all" link. convert hands
 * every row to bindData, which fills the views and tags the row's clickable child views with the
 * position and holder. The single onClick reads those tags back, looks the comment up in mDatas
 * and forwards the tap to the OnCommentClickListener given through setListener. The current user's
 * id is read once in the constructor and passed to CommentTextHelper for every reply line. Every
 * tap case is dropped while no listener is set.
 */
package com.lib.qiuqu.app.qiuqu.main.video.comment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.db.UserSp;
import com.lib.qiuqu.app.qiuqu.main.home.bean.NewCommentBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.PersonBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.SonCommentBean;
import com.lib.qiuqu.app.qiuqu.utils.DateUtils;
import com.lib.qiuqu.app.qiuqu.utils.helper.CommentTextHelper;

import java.util.List;

import recyclerview.BaseRecyclerAdapter;
import recyclerview.holder.ItemViewHolder;

public class CommentListAdapter extends BaseRecyclerAdapter<NewCommentBean.DataBean.ListdataBean>implements View.OnClickListener {


    /**
     * Every callback gets the adapter position and holder of the tapped row, and onReplyClick also
     * gets a SonCommentBean that describes whom the reply is aimed at.
     */
    public interface OnCommentClickListener{

        void onPraiseClick(int position, ItemViewHolder holder);

        void onReplyClick(SonCommentBean commentBean, int position, ItemViewHolder holder);

        void onLookMoreClick(int position, ItemViewHolder holder);
    }

    public OnCommentClickListener listener;

    /**
     * Stays empty when UserSp returns no user, and it is set only in the constructor, so a later
     * login is not seen by an adapter that already exists.
     */
    String userId="";

    /**
     * Every id here receives the position and holder tags and this adapter as its click listener;
     * each one has a matching case in onClick, and a new id added here does nothing until it gets
     * one.
     */
    int[] subViewIds={R.id.tv_respon_mi,R.id.tv_repsone,R.id.tv_repsones,
            R.id.tv_praise_my,R.id.tv_praises,R.id.tv_coment1,R.id.tv_coment2,R.id.tv_coment3,R.id.tv_look_more};

    public CommentListAdapter(Context mContext, int mItemLayoutId, List<NewCommentBean.DataBean.ListdataBean> mDatas) {
        super(mContext, mItemLayoutId, mDatas);
        PersonBean.DataBean user = UserSp.getUser(mContext);
        if (user!=null){
            userId = user.getUser_id();
        }
    }

    @Override
    protected void convert(ItemViewHolder holder, NewCommentBean.DataBean.ListdataBean o, int position) {
        bindData(holder,o,position);
    }

    /**
     * Runs on every bind, including for recycled holders, so each view state below is set on both
     * branches or reset first. The floor label is position+1, so row 0 reads "1楼". add_time is
     * scaled by 1000L in long arithmetic, e.g. 1500000000 seconds becomes 1500000000000 ms, a
     * value an int could not hold.
     */
    protected void bindData(final ItemViewHolder holder, final NewCommentBean.DataBean.ListdataBean data, final int position) {
        holder.getView(R.id.ll_praise_num).setVisibility(View.VISIBLE);

        holder.setImageUrl(R.id.iv_user_avatar,data.getUser_avatar());

        holder.setText(R.id.tv_name,data.getUser_name());
        holder.setText(R.id.tv_data,DateUtils.formatDateSmart(data.getAdd_time()*1000L));
        holder.setText(R.id.tv_respon_mi,data.getComment_content());

        holder.setText(R.id.tv_praise,(position+1)+"楼");
        holder.getView(R.id.layout_title).setVisibility(View.GONE);
        holder.getView(R.id.view_line).setVisibility(View.GONE);
        holder.getView(R.id.ll_praise_num).setVisibility(View.VISIBLE);

        // A value of exactly 1 picks btn_good_no; any other value picks btn_good.
        if (data.getIs_praise()==1){
            holder.getView(R.id.tv_praises).setBackgroundResource(R.mipmap.btn_good_no);
        }else {
            holder.getView(R.id.tv_praises).setBackgroundResource(R.mipmap.btn_good);
        }
        holder.setText(R.id.tv_praise_my,""+data.getPraise_count());
        TextView coment1 = (TextView) holder.getView(R.id.tv_coment1);
        TextView coment2 = (TextView) holder.getView(R.id.tv_coment2);
        TextView coment3 = (TextView) holder.getView(R.id.tv_coment3);
        TextView looMore = (TextView) holder.getView(R.id.tv_look_more);

        // Re-tagging on each bind keeps a recycled view's tags pointing at the row it now shows
        // rather than its previous one.
        setClickListeners(holder, position);

        // All three reply lines and the link are hidden before filling, so a recycled holder never
        // keeps a previous row's replies visible; the loop below does not change their visibility
        // itself.
        coment1.setVisibility(View.GONE);
        coment2.setVisibility(View.GONE);
        coment3.setVisibility(View.GONE);
        looMore.setVisibility(View.GONE);
        // The reply block appears only when the reply list has at least one entry; otherwise the
        // whole ll_layout is hidden.
        if (data.getSon_commentarray()!=null
                &&data.getSon_commentarray().getSon_comment().size()!=0){
            holder.getView(R.id.ll_layout).setVisibility(View.VISIBLE);
            // at most the first three replies are shown inline
            for (int i = 0; i < data.getSon_commentarray().getSon_comment().size(); i++) {
                final SonCommentBean commentBean = data.getSon_commentarray().getSon_comment().get(i);
                if (i==0){
                    CommentTextHelper.setCommentTextForUser(mContext,coment1,commentBean,userId);
                }else if (i==1){
                    CommentTextHelper.setCommentTextForUser(mContext,coment2,commentBean,userId);
                }else if (i==2){
                    CommentTextHelper.setCommentTextForUser(mContext,coment3,commentBean,userId);
                }
            }
            // The link depends on sontotal, not on the size of the list: a sontotal of 5 shows
            // "查看全部5条评论〉" even if only three replies were delivered.
            if (data.getSontotal()>3){
                looMore.setText("查看全部"+data.getSontotal()+"条评论〉");
                looMore.setVisibility(View.VISIBLE);
            }
        }else {
            holder.getView(R.id.ll_layout).setVisibility(View.GONE);
        }

    }

    /**
     * Stores the position and holder under the R.id.position and R.id.holder keys that onClick
     * reads, so one listener object can serve every row.
     */
    private void setClickListeners(ItemViewHolder holder,int position) {

        for (int i = 0; i < subViewIds.length; i++) {
            View view = holder.getView(subViewIds[i]);
            view.setTag(R.id.position,position);
            view.setTag(R.id.holder,holder);
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The position is the one stored at the last bind, and it indexes mDatas directly.
        int position = (int) v.getTag(R.id.position);
        ItemViewHolder holder = (ItemViewHolder) v.getTag(R.id.holder);
        NewCommentBean.DataBean.ListdataBean commentBean = mDatas.get(position);
        switch (v.getId()){

            // Replying to the top comment builds a new SonCommentBean that copies the parent's
            // source, comment and user ids, its source type and user name, with response type 3.
            case R.id.tv_repsone:
            case R.id.tv_repsones:
            case R.id.tv_respon_mi:
                if (listener!=null){
                    SonCommentBean sonComment = new SonCommentBean();
                    sonComment.setSource_id(commentBean.getSource_id());
                    sonComment.setComment_id(commentBean.getComment_id());
                    sonComment.setUser_id(commentBean.getUser_id());
                    sonComment.setSource_type(commentBean.getSource_type());
                    sonComment.setUser_name(commentBean.getUser_name());
                    sonComment.setRepsonse_type(3);
                    listener.onReplyClick(sonComment,position,holder);
                }
                break;

            case R.id.tv_praises:
            case R.id.tv_praise_my:
                if (listener!=null){
                    listener.onPraiseClick(position,holder);
                }
                break;

            // Passes the stored reply object itself rather than a copy, so the source type,
            // response type 3, position and source id set here stay on that entry in mDatas.
            case R.id.tv_coment1:
                if (listener!=null){
                    SonCommentBean sonCommentBean = commentBean.getSon_commentarray().getSon_comment().get(0);
                    sonCommentBean.setSource_type(commentBean.getSource_type());
                    sonCommentBean.setRepsonse_type(3);
                    sonCommentBean.setPosition(position);
                    sonCommentBean.setSource_id(commentBean.getSource_id());
                    listener.onReplyClick(sonCommentBean,position,holder);
                }
                break;
            // Same as the first reply, but for index 1; position is not set on the bean in this
            // case.
            case R.id.tv_coment2:
                if (listener!=null){
                    SonCommentBean sonCommentBean = commentBean.getSon_commentarray().getSon_comment().get(1);
                    sonCommentBean.setSource_type(commentBean.getSource_type());
                    sonCommentBean.setSource_id(commentBean.getSource_id());
                    sonCommentBean.setRepsonse_type(3);
                    listener.onReplyClick(sonCommentBean,position,holder);
                }
                break;
            // Same again for index 2, the last reply shown inline.
            case R.id.tv_coment3:
                if (listener!=null){
                    SonCommentBean sonCommentBean = commentBean.getSon_commentarray().getSon_comment().get(2);
                    sonCommentBean.setRepsonse_type(3);
                    sonCommentBean.setSource_type(commentBean.getSource_type());
                    sonCommentBean.setSource_id(commentBean.getSource_id());
                    listener.onReplyClick(sonCommentBean,position,holder);
                }
                break;
            case R.id.tv_look_more:
                if (listener!=null){
                    listener.onLookMoreClick(position,holder);
                }
                break;
        }
    }

    /**
     * Replaces any earlier listener; passing null makes every tap a no-op.
     */
    public void setListener(OnCommentClickListener listener) {
        this.listener = listener;
    }
}
