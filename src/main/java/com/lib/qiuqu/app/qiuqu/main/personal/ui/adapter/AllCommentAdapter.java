/*
 * Binds each SonCommentBean to a row whose tv_comment text is built by CommentTextHelper, with the
 * signed-in user's id passed along when UserSp holds one. The id is read once in the constructor
 * and shared by every row the adapter binds. Tapping the comment text hands that row's bean to the
 * listener set through setResponseCall.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.db.UserSp;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.PersonBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.SonCommentBean;
import com.lib.qiuqu.app.qiuqu.utils.helper.CommentTextHelper;

import java.util.List;

import recyclerview.base.ItemViewHolder;
import recyclerview.BaseRecyclerAdapter;

public class AllCommentAdapter extends BaseRecyclerAdapter<SonCommentBean> implements View.OnClickListener {

    /**
     * Stays empty when UserSp returns no user, which makes convert use the plain text format.
     */
    String user_id = "";

    public AllCommentAdapter(Context context, int layoutId, List<SonCommentBean> datas) {
        super(context, layoutId, datas);
        PersonBean.DataBean dataBean = UserSp.getUser(mContext);
        if (dataBean != null) {
            user_id = dataBean.getUser_id();
        }
    }

    @Override
    protected void convert(ItemViewHolder holder, final SonCommentBean bean, int position) {
        TextView tv_comment = (TextView) holder.getView(R.id.tv_comment);
        if (CommentTextHelper.isNullOrEmpty(user_id))
            CommentTextHelper.setCommentText(mContext, tv_comment, bean);
        else
            CommentTextHelper.setCommentTextForUser(mContext, tv_comment, bean, user_id);
        // A new listener is set on every bind, so a recycled view reports the bean now bound to
        // it; with no listener set the tap does nothing.
        tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(responseCall != null) responseCall.Call(bean);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 =
     * 5.0, truncated to 5.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    OnitemCLickListener responseCall;

    public void setResponseCall(OnitemCLickListener responseCall) {
        this.responseCall = responseCall;
    }

    public interface OnitemCLickListener {
        void Call(SonCommentBean ison);
    }
}
