/*
 * Displays a single comment: the author's rounded avatar, the author's name and the comment text.
 */
package com.lib.qiuqu.app.qiuqu.main.video.fragment;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.fragment.BaseFragment;
import com.lib.qiuqu.app.qiuqu.main.video.bean.VideoInfoBean;
import com.lib.qiuqu.app.qiuqu.utils.ImageLoader;
import com.zhy.autolayout.AutoLinearLayout;

public class VideoCommentFragment extends BaseFragment {


    /**
     * The views are filled from this field only if it is non-null when initComponents runs; while
     * it is null they keep whatever the layout defines.
     */
    private VideoInfoBean.DataBean.EventlistBean.ListBean.CommentBean comment;

   @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_comment)
    TextView tvComment;
    @Bind(R.id.iv_pic)
    ImageView ivPic;
    @Bind(R.id.layput_comment)
    AutoLinearLayout layputComment;

    @Override
    public void initComponents(View rootView) {
        Log.e("msg", "initComponents:fragment 初始化页面 ");
        if (comment != null) {
            ImageLoader.loadRoundedImage(mContext,comment.getUser_avatar(),ivPic);
            tvComment.setText(comment.getComment_content());
            tvUserName.setText(comment.getUser_name());
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public int getMainContentViewId() {
        return R.layout.frag_right_comment;
    }

}
