/*
 * Binds comment rows, each with author, time, text, like count, source title, an unread badge and
 * up to three inline replies, and turns taps into callbacks. convert fills a recycled row and,
 * through setOnclickListener, tags nine views with the row position and holder. The shared onClick
 * reads those tags back, looks the bean up in mDatas and dispatches to the OnItemClickListener by
 * view id. Tapping the title opens NewPlayVideoActivity for the row's source. The user id read
 * once from UserSp in the constructor is passed to CommentTextHelper for each inline reply.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.db.UserSp;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.PersonBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.ResponeBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.SonCommentBean;
import com.lib.qiuqu.app.qiuqu.main.video.ui.NewPlayVideoActivity;
import com.lib.qiuqu.app.qiuqu.utils.DateUtils;
import com.lib.qiuqu.app.qiuqu.utils.helper.CommentTextHelper;

import java.util.List;

import recyclerview.holder.ItemViewHolder;
import recyclerview.BaseRecyclerAdapter;

public class ResPonseAdapter extends BaseRecyclerAdapter<ResponeBean.DataBean.ListdataBean> implements View.OnClickListener{

    /**
     * Stays empty when UserSp has no stored user, so the reply formatter then receives an empty
     * id.
     */
    private String user_id="";
    public ResPonseAdapter(Context context, int layoutId, List<ResponeBean.DataBean.ListdataBean> datas) {
        super(context, layoutId, datas);
        PersonBean.DataBean data = UserSp.getUser(context);
        if (data!=null){
            user_id = data.getUser_id();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Optional: each branch of onClick checks it for null, so these taps do nothing until a
     * listener is set.
     */
    public OnItemClickListener onItemClickListener;

    /**
     * Views routed through the shared onClick; each must exist in the row layout, since
     * setOnclickListener calls setTag on it without a null check.
     */
    int[]ids={R.id.tv_respon_mi,R.id.tv_repsone,R.id.tv_repsones,R.id.tv_praise_my,R.id.tv_praises,R.id.tv_coment1
            ,R.id.tv_coment2,R.id.tv_coment3,R.id.tv_look_more};
    @Override
    protected void convert(ItemViewHolder holder, final ResponeBean.DataBean.ListdataBean bean, int position) {

        holder.setImageUrl(R.id.iv_user_avatar,bean.getUser_avatar(),R.mipmap.icon_pic);
        holder.setText(R.id.tv_name, bean.getUser_name());
        // The long literal 1000L scales the stored time by 1000 in long arithmetic before
        // formatting, so 1,700,000,000 becomes 1,700,000,000,000 without int overflow.
        holder.setText(R.id.tv_data, DateUtils.formatDateSmart(bean.getAdd_time() * 1000L));
        holder.setText(R.id.tv_respon_mi, bean.getComment_content());
        holder.setText(R.id.tv_praise, "赞 " + bean.getPraise_count());
        holder.setText(R.id.tv_title,bean.getTitle());
        final TextView tvComent1 = (TextView) holder.getView(R.id.tv_coment1);
        final TextView tvComent2 = (TextView) holder.getView(R.id.tv_coment2);
        final TextView tvComent3 = (TextView) holder.getView(R.id.tv_coment3);
        final TextView tvLookMore= (TextView) holder.getView(R.id.tv_look_more);
        setOnclickListener(holder,position);
        // Rows are recycled, so the three reply lines and the see-all link are reset to GONE on
        // every bind before this bean's replies are applied.
        tvComent1.setVisibility(View.GONE);
        tvComent2.setVisibility(View.GONE);
        tvComent3.setVisibility(View.GONE);
        tvLookMore.setVisibility(View.GONE);
        // Only an unread value of exactly 1 shows the badge; 0 or any other value hides it.
        if (bean.getUnread() == 1) {
            holder.getView(R.id.iv_new_info).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_new_info).setVisibility(View.GONE);
        }

        // A null reply holder or an empty list hides the whole reply block; otherwise the loop
        // walks the full list, but only indexes 0, 1 and 2 have a target view, so any later reply
        // is read and skipped.
        if (bean.getSon_commentarray() != null && bean.getSon_commentarray().getSon_comment().size() != 0) {
            holder.getView(R.id.ll_layout).setVisibility(View.VISIBLE);
            // only the first three replies are shown inline
            for (int i = 0; i < bean.getSon_commentarray().getSon_comment().size(); i++) {
                SonCommentBean son_comment = bean.getSon_commentarray().getSon_comment().get(i);

                if (i == 0) {
                    CommentTextHelper.setCommentTextForUser(mContext,tvComent1,son_comment,user_id);
                } else if (i == 1) {
                    CommentTextHelper.setCommentTextForUser(mContext,tvComent2,son_comment,user_id);

                } else if (i == 2) {
                    CommentTextHelper.setCommentTextForUser(mContext,tvComent3,son_comment,user_id);
                }
            }

            // The link depends on the server total, not on the inline list size: sontotal 5 shows
            // a link naming 5 comments, while 3 leaves it hidden.
            if(bean.getSontotal()>3){
                tvLookMore.setText("查看全部"+bean.getSontotal()+"条评论〉");
                tvLookMore.setVisibility(View.VISIBLE);
            }

        } else {
            holder.getView(R.id.ll_layout).setVisibility(View.GONE);
        }

        holder.getView(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(mContext,NewPlayVideoActivity.class);
                intent.putExtra("EventNode",bean.getSource_id());
                intent.putExtra("source_type",bean.getSource_type());
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity;
                // the player gets the source id under the key EventNode and the type under
                // source_type.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK) ;
                mContext.startActivity(intent);

            }
        });

    }

    // tags each clickable view with its position and holder for onClick
    private void setOnclickListener(ItemViewHolder holder,int position) {
        View v=null;
        for(int i=0;i<ids.length;i++){
            v=holder.getView(ids[i]);
            // Tags are rewritten on every bind, so a recycled view reports its current position
            // rather than the one it was first bound at.
            v.setTag(R.id.position,position);
            v.setTag(R.id.holder,holder);
            v.setOnClickListener(this);
        }

    }

    /**
     * Rounds half up by adding 0.5 before the int cast: at density 1.5, 3 dp gives 4.5 + 0.5 =
     * 5.0, so 5, and 10 dp gives 15.5, so 15.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    public void onClick(View v) {
        int position= (int) v.getTag(R.id.position);
        ItemViewHolder holder= (ItemViewHolder)v.getTag(R.id.holder);
        // The bean is looked up fresh in mDatas at the tagged position, not captured at bind time.
        ResponeBean.DataBean.ListdataBean bean = mDatas.get(position);
        SonCommentBean son_comment;
        switch (v.getId()) {

            // The comment text and both reply buttons build a new SonCommentBean from the parent
            // comment's ids and source, so the listener receives the top-level comment rather than
            // a reply.
            case R.id.tv_respon_mi:
            case R.id.tv_repsone:
            case R.id.tv_repsones:
                if (onItemClickListener != null) {
                    SonCommentBean commentBean =new SonCommentBean();
                    commentBean.setSource_id(bean.getSource_id());
                    commentBean.setComment_id(bean.getComment_id());
                    commentBean.setUser_id(bean.getUser_id());
                    commentBean.setSource_type(bean.getSource_type());
                    onItemClickListener.onResponse(commentBean, position, holder);
                }

                break;

            case R.id.tv_praises:
            case R.id.tv_praise_my:
                if (onItemClickListener != null) {
                    onItemClickListener.onPraiserClick(position, holder);
                }
                break;
            // Each reply line reads the reply at the same index convert bound to it, then writes
            // the parent's source type and id onto that reply object before handing it to the
            // listener.
            case R.id.tv_coment1:
                if (onItemClickListener != null) {
                    son_comment= bean.getSon_commentarray().getSon_comment().get(0);
                    son_comment.setSource_type(bean.getSource_type());
                    son_comment.setSource_id(bean.getSource_id());
                    onItemClickListener.onResponse(son_comment, position, holder);
                }
                break;
            case R.id.tv_coment2:
                if (onItemClickListener != null) {
                    son_comment= bean.getSon_commentarray().getSon_comment().get(1);
                    son_comment.setSource_type(bean.getSource_type());
                    son_comment.setSource_id(bean.getSource_id());
                    onItemClickListener.onResponse(son_comment, position, holder);
                }
                break;
            case R.id.tv_coment3:
                if (onItemClickListener != null) {
                    son_comment= bean.getSon_commentarray().getSon_comment().get(2);
                    son_comment.setSource_type(bean.getSource_type());
                    son_comment.setSource_id(bean.getSource_id());
                    onItemClickListener.onResponse(son_comment, position, holder);
                }
                break;
            // The see-all link hands over the whole row bean, including its inline replies and
            // total.
            case R.id.tv_look_more:
                if (onItemClickListener != null) {
                    onItemClickListener.onClickMOreComent(bean, position, holder);
                }
                break;
        }
    }

    /**
     * Every callback receives the row position and its ItemViewHolder, along with a bean where one
     * applies.
     */
    public interface OnItemClickListener {
        void onResponse(SonCommentBean bean, int position, ItemViewHolder holder);

        void onPraiserClick(int position, ItemViewHolder holder);

        void onClickMOreComent(ResponeBean.DataBean.ListdataBean bean, int position, ItemViewHolder holder);
    }
}
