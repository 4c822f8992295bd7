/*
 * Shows a full-screen popup with one comment and all of its replies, loaded from the server. The
 * constructor inflates the layout, finds the header views and attaches AllCommentAdapter over
 * popList; showPopWindow then starts an asynchronous fetch. On a successful first page, the
 * callback shows the popup below the anchor view, fills the header through initTopView, then
 * appends the replies and notifies the adapter. initTopView also records the comment's source type
 * and id, which the reply callback later copies onto a tapped reply.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.home.bean.AllCommentBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.CommentActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.adapter.AllCommentAdapter;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.SonCommentBean;
import com.lib.qiuqu.app.qiuqu.utils.DateUtils;
import com.lib.qiuqu.app.qiuqu.utils.ImageLoader;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllCommentPopwindow {


    View popView;
    private TextView tvComment;
    private PopupWindow popupWindow;
    RecyclerView popRecycView;
    View tvClose;
    TextView tvData,tvName,tvPraise,tvCommentNum;
    ImageView ivUserAvatar;
    /**
     * Backing list given to AllCommentAdapter; the load callback clears it on page 1, appends each
     * page, then calls notifyDataSetChanged.
     */
    ArrayList<SonCommentBean> popList =new ArrayList<>();
    AllCommentAdapter commentAdapter;
    View top_view;
    /**
     * Request page and page size, sent as the strings "1" and "20" on the first load.
     */
    int page=1;
    int count=20;
    Context mContext;
    /**
     * Anchor view below which the popup drops on a successful first page.
     */
    View bar;
    public AllCommentPopwindow( Context context,View view) {
        super();
        this.bar=view;
        this.mContext = context;
        initPopWindow();
    }

    private void initPopWindow() {
        popView = LayoutInflater.from(mContext).inflate(
                R.layout.pop_comment, null);
        popupWindow = new PopupWindow(popView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        // Setting a background, here the fully transparent color 0, lets a focusable PopupWindow
        // close on outside touches and the back key.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popRecycView= (RecyclerView) popView.findViewById(R.id.recycler_view);
        popRecycView.setNestedScrollingEnabled(false);
        tvClose= popView.findViewById(R.id.tv_close);
        tvComment=(TextView)popView.findViewById(R.id.tv_respon_mi);
        tvCommentNum=(TextView)popView.findViewById(R.id.tv_comment_num);
        tvData=(TextView)popView.findViewById(R.id.tv_data);
        tvName=(TextView)popView.findViewById(R.id.tv_name);
        tvPraise=(TextView)popView.findViewById(R.id.tv_praise);
        ivUserAvatar= (ImageView) popView.findViewById(R.id.iv_user_avatar);
        commentAdapter=new AllCommentAdapter(mContext,R.layout.item_list_pop_comment,popList);
        popRecycView.setLayoutManager(new LinearLayoutManager(mContext));
        popRecycView.setAdapter(commentAdapter);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        commentAdapter.setResponseCall(new AllCommentAdapter.OnitemCLickListener() {
            @Override
            public void Call(SonCommentBean son_comment) {
                if(mContext instanceof CommentActivity){
                    // A tapped reply gets the source type and id saved by initTopView only when
                    // the host is CommentActivity; in any other context the reply is left
                    // unchanged.
                    son_comment.setSource_type(source_type);
                    son_comment.setSource_id(source_id);
                    CommentActivity activity=(CommentActivity)mContext;
                }

            }
        });
    }
    //show the popupWindow
    public void showPopWindow(int comment_id) {
        if(popupWindow ==null){
            initPopWindow();
        }
        // The request is asynchronous, so popList is emptied here before its callback runs.
        loadMoreComment(page,comment_id,count);
        popList.clear();
    }

    public void dismissPopwindow() {
       if(popupWindow!=null&&popupWindow.isShowing()){
           popupWindow.dismiss();
       }
    }
    /**
     * Set from the header comment in initTopView; both stay 0 until a first page has loaded.
     */
    int source_type,source_id;
    /**
     * The source_id parameter shadows the field of the same name and carries the comment id from
     * showPopWindow; it is sent as a string along with page and count.
     */
    private void loadMoreComment(final int page, int source_id, int count) {
        ApiClient apiClient = new ApiClient(mContext);
        ApiService apiService = apiClient.create(ApiService.class);
        apiService.getAllComments("" + source_id, ""+page, ""+count).enqueue(new Callback<AllCommentBean>() {
                    @Override
                    public void onResponse(Call<AllCommentBean> call, Response<AllCommentBean> response) {
                        // A response that fails at the HTTP level gives a null body and is ignored.
                        if (response.body() == null) {
                            return;
                        }
                        Log.e("msg", "respone==" + response.body().toString());
                        // Only an errno equal to the string "200" is applied; any other errno,
                        // like onFailure, leaves the popup and list as they were.
                        if (response.body().getErrno().equals("200")){
                            // Only the first page shows the popup, resets the list and fills the
                            // header; any other page only appends.
                            if(page==1){
                                popList.clear();
                                popupWindow.showAsDropDown(bar,0,0);
                                initTopView(response.body().getData().getComment(), response.body().getData().getSontotal());
                            }
                            popList.addAll(response.body().getData().getSon_comment());
                            commentAdapter.notifyDataSetChanged();
                        }
                    }
                    @Override
                    public void onFailure(Call<AllCommentBean> call, Throwable t) {


                    }
                });
    }


    private void initTopView(final AllCommentBean.DataBean.CommentBean bean,int sontotal) {

        source_type=bean.getSource_type();
        source_id=bean.getSource_id();
        ImageLoader.loadCircleImageWithSize(mContext, bean.getUser_avatar(),
                R.mipmap.icon_pic, ivUserAvatar);
        tvName.setText(bean.getUser_name());
        tvData.setText(DateUtils.formatDateSmart(bean.getAdd_time() * 1000L));
        tvComment.setText(bean.getComment_content());
        // The header count uses the server's sontotal, not the number of replies loaded so far.
        tvCommentNum.setText("全部评论（"+sontotal+"）");

    }


}
