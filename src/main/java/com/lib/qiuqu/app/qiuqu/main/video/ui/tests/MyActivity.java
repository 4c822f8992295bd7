/*
 * Shows the clip list for one match. onCreate reads the match id from the intent and enqueues a
 * Retrofit request, and its callback fills videoList, which VideoListAdapter and the
 * HeaderFooterWrapper around it share, then shows either the team score header or a toolbar title.
 * A group whose first clip is marked recommended also feeds a separate head view above the list.
 * The empty view shows the load outcome and offers a refresh that repeats the request. onPause
 * strips the list's child views and onStart reattaches the wrapper to rebuild them.
 */
package com.lib.qiuqu.app.qiuqu.main.video.ui.tests;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.BaseActivity;
import com.lib.qiuqu.app.qiuqu.main.IdConstants;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.ShareDialog2;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.UmentUtil;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.ShareBean;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity.ManListDetailsActivity;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity.TeamListDetailsActivity;
import com.lib.qiuqu.app.qiuqu.main.video.bean.VideoInfoBean;
import com.lib.qiuqu.app.qiuqu.main.video.ui.NewPlayVideoActivity;
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;
import com.lib.qiuqu.app.qiuqu.utils.ImageLoader;
import com.lib.qiuqu.app.qiuqu.view.VerticalTextview;
import com.lib.qiuqu.app.qiuqu.view.calendarview.EmptyView;
import com.lib.qiuqu.app.qiuqu.web.WebViewPlayVideo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

import recyclerview.base.ItemViewHolder;
import recyclerview.wrapper.HeaderFooterWrapper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyActivity extends BaseActivity {
    /**
     * -1 means no match id, in which case refresh only shows a toast; onCreate overwrites it from
     * the intent, falling back to 229.
     */
    int    matchId=-1;
    @Bind(R.id.tb_toolbar)
    Toolbar tbToolbar;

    ImageView playerPic; //头像
    TextView  titleText;//描述
    TextView  eventNameText,videoTimeText;
    VerticalTextview commentView;
    private TextView leagueTimeText;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_ok)
    TextView tv_ok;
    @Bind(R.id.layout_video_info)
    View layoutVideoInfo;
    @Bind(R.id.iv_logo1)
    ImageView ivLogo1;
    @Bind(R.id.tv_country1)
    TextView tvCountry1;
    @Bind(R.id.tv_into1)
    TextView tvInto1;
    @Bind(R.id.tv_into)
    TextView tvInto;
    @Bind(R.id.tv_into2)
    TextView tvInto2;
    @Bind(R.id.iv_logo2)
    ImageView ivLogo2;
    @Bind(R.id.tv_country2)
    TextView tvCountry2;
    @Bind(R.id.tv_country22)
    TextView tvCountry22;
    @Bind(R.id.empty_view)
    EmptyView empty_view;

    @Bind(R.id.tv_country11)
    TextView tvCountry11;
    /**
     * messageLayout sits inside the head view and endLayout inside the footer view.
     */
    private View        messageLayout;//视图
    private View        endLayout;
    @Bind(R.id.image_view)
    ImageView   image_view;

    /**
     * Rows backing the adapter; only the request callback fills it, and each change needs a notify
     * on recyclerAdapter.
     */
    List<VideoInfoBean.DataBean.EventlistBean.ListBean>  videoList;
    boolean   hasRecommend=false;//判读是否有推荐的
    private VideoListAdapter adapter;
    private View footerView,headView;
    private HeaderFooterWrapper recyclerAdapter;
    /**
     * Set in the callback to a group whose first clip has is_recommend 1; showHeadMessage reads
     * that first clip.
     */
    private VideoInfoBean.DataBean.EventlistBean headEvent;
    /**
     * Null until a successful response arrives; the share and team click branches check it before
     * reading data.
     */
    VideoInfoBean videoInfo;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoinfo);
        // Binding must follow setContentView so the required views exist; it fills the @Bind
        // fields and attaches onViewClicked.
        ButterKnife.bind(this);
        matchId=getIntent().getIntExtra("id",229);
        // The request is only enqueued here; its callback runs on the main thread after onCreate
        // returns, by which time videoList and the wrapper exist.
        loadVideoInfo(matchId);
        videoList=new ArrayList<>();
        tv_ok.setText("");
        tv_ok.setBackgroundResource(R.mipmap.icon_share0);
        tv_ok.setVisibility(View.VISIBLE);
        // The adapter is given videoList, so clips the callback later appends there show after a
        // notify.
        adapter=new VideoListAdapter(this,videoList);
        // Vertical scrolling is turned off for the list itself.
        recyclerView.setLayoutManager(new LinearLayoutManager(this){
            //设置是否可以纵向滚动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        empty_view.setOnBtnFreshListener(new EmptyView.OnRefreshListener() {
            @Override
            public void refresh() {
                if(matchId!=-1){
                    loadVideoInfo(matchId);
                }
                else
                    Toast.makeText(getApplicationContext(),"数据为空啦",Toast.LENGTH_SHORT).show();
            }
        });
        // Creates recyclerAdapter, which the callback and onStart both use.
        initHeadViews();
        showProgressLoading();

        // A category id of 1 picks one background image, and any other value picks the other.
        if(PrefsHelper.getCatId(getApplicationContext())==1){
            image_view.setBackgroundResource(R.mipmap.foot2);
        }
        else{
            image_view.setBackgroundResource(R.mipmap.bassket2);
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        // isFirst is not declared in this class; on every start after the first, the wrapper is
        // set again and every row rebound, rebuilding the children that onPause removed.
        if(!isFirst){
            recyclerView.setAdapter(recyclerAdapter);
            recyclerAdapter.notifyDataSetChanged();
        }
        isFirst=false;
    }
    /**
     * 创建尾部View
     */
    private void initHeadViews() {
        // Inflated with no parent; the two views are handed to the wrapper as footer and, later,
        // header.
        footerView= LayoutInflater.from(MyActivity.this).inflate(R.layout.item_botton,null,false);
        headView= LayoutInflater.from(MyActivity.this).inflate(R.layout.item_head_videoinfo,null,false);
        messageLayout=headView.findViewById(R.id.layout_message1);
        // The wrapper delegates clip rows to adapter and gets the footer now; the head view is
        // added only when a recommended group arrives.
        recyclerAdapter=new HeaderFooterWrapper(adapter);
        recyclerAdapter.addFooterView(footerView);
        endLayout=footerView.findViewById(R.id.layout_end);
        endLayout.setOnClickListener(new View.OnClickListener() {//点击查看更多
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                // Reads videoInfo to open the page at the base video url in WebViewPlayVideo.
                bundle.putString("url",videoInfo.getData().getBase_video_url());
                bundle.putString("","球迷精选");
                launcherActivity(WebViewPlayVideo.class,bundle);
                UmentUtil.addUmeng(getApplicationContext(), IdConstants.gameAllDetailsId);
            }
        });
        recyclerView.setAdapter(recyclerAdapter);
        // These lookups search headView directly, so they work before the head view is attached to
        // the list.
        playerPic=(ImageView)headView.findViewById(R.id.iv_pic1);
        titleText=(TextView)headView.findViewById(R.id.tv_message1);
        eventNameText=(TextView)headView.findViewById(R.id.tv_even_name);
        videoTimeText=(TextView)headView.findViewById(R.id.tv_video_time1);
        // This tv_title is looked up inside the head layout, so it is a different view from the
        // activity's tvTitle with the same id.
        commentView=(VerticalTextview)headView.findViewById(R.id.tv_title);
        leagueTimeText=(TextView)headView.findViewById(R.id.tv_xb_time);
    }

    /*
   * 设置头推荐的详情信息
  *
  * */
    public void showHeadMessage(){
        // Does nothing until the callback sets headEvent, and needs the group to hold at least one
        // clip.
        if(headEvent!=null){
            final VideoInfoBean.DataBean.EventlistBean.ListBean listBean=headEvent.getList().get(0);
            titleText.setText(listBean.getTitle());
            videoTimeText.setText(""+listBean.getVideo_time());
            eventNameText.setText(listBean.getSection());
            try {
                // A null or empty comment list hides the scroller; the catch logs any error raised
                // while setting it up.
                if(listBean.getComment()==null || listBean.getComment().size()<=0){  //无评论
                    commentView.setVisibility(View.GONE);
                }
                else{  //评论之星滚动效果
                    commentView.setVisibility(View.VISIBLE);
                    //当最开始显示的时

                    if(!listBean.isShow()){
                        listBean.setShow(true);
                        startCommentScroll(commentView,listBean.getComment());
                    }
                }
            }catch (Exception e){
                Log.e("msg", "setHeadMessage: 出错"+e.toString());
            }
            // Both listeners capture listBean, so they open the clip shown when they were set;
            // onActivityResult runs when the opened screen returns, and it does not check the
            // request code 100.
            playerPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(MyActivity.this, ManListDetailsActivity.class);
                    intent.putExtra("player_id",listBean.getPlayer_id());
                    startActivityForResult(intent,100);
                }
            });
            messageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(MyActivity.this,NewPlayVideoActivity.class);
                    intent.putExtra("EventNode",listBean.getEvent_id());
                    startActivityForResult(intent,100);
                }
            });

        }

    }
    /**
     * Collects each comment's text in order and feeds the list to the scroller.
     */
    private void startCommentScroll(VerticalTextview commentView, List<VideoInfoBean.DataBean.EventlistBean.ListBean.CommentBean> listCommentBean) {//创建评论滚动
        ArrayList<String> listComment=new ArrayList<>();
        for(VideoInfoBean.DataBean.EventlistBean.ListBean.CommentBean comment:listCommentBean){
            listComment.add(comment.getComment_content());
        }
        try{
            // Text size 14 and color comment_context; 3000 is how long each line stays and 500 the
            // animation time, in the view's own units.
            commentView.setTextStyle(14.0F, 0, R.color.comment_context);
            commentView.setTextStillTime(3000L);
            commentView.setAnimTime(500L);
            commentView.setTextList(listComment);
            commentView.startAutoScroll();
        }catch (Exception e){
            LogUtil.d("出错");
        }

    }
    private void loadVideoInfo(int id) {
        // The id is sent as text, so a match id of 229 becomes "229".
        new ApiClient(getApplicationContext()).create(ApiService.class)
                .getVideoInfo(""+id)
                .enqueue(new Callback<VideoInfoBean>() {
                    @Override
                    public void onResponse(Call<VideoInfoBean> call, Response<VideoInfoBean> response) {
                        // The progress dialog is dismissed on both the response and the failure
                        // path.
                        dismissProgressDialog();
                        // errno is compared as the string "200"; a null body or any other value
                        // sets the empty view to state 2.
                        if(response.body()!=null && response.body().getErrno().equals("200")) {
                            videoInfo=response.body();
                            VideoInfoBean.DataBean dataBean=videoInfo.getData();
                            // A null data block or null event list leaves the empty view state
                            // untouched.
                            if(dataBean!=null && dataBean.getEventlist()!=null){
                                // Worked example: groups of 3 and 2 clips with the first
                                // recommended give 3 appended, index 3-3=0 removed, then 2 more,
                                // so 4 rows.
                                for(int i=0;i<dataBean.getEventlist().size();i++){
                                    /*
                                    * 先检查数据里有没有推荐视频
                                    * */

                                    if(dataBean.getEventlist().get(i).getList().get(0).getIs_recommend()==1){
                                        //头部推荐视频  设置头部信息
                                        headEvent=dataBean.getEventlist().get(i);
                                        showHeadMessage();  //显示头部
                                        recyclerAdapter.addHeaderView(headView);
                                        hasRecommend=true;
                                        // The league name is shown in the head view's time field.
                                        leagueTimeText.setText(""+dataBean.getTime_league_name());
                                        // For a recommended group, all its clips are appended and
                                        // then the group's first clip, shown in the head, is
                                        // removed from the list.
                                        videoList.addAll(dataBean.getEventlist().get(i).getList());  //加入适配器集合
                                        videoList.remove(videoList.size()-dataBean.getEventlist().get(i).getList().size());
                                    }
                                    else {  //没有头部推荐视频直接加入列表
                                        videoList.addAll(dataBean.getEventlist().get(i).getList());  //加入适配器集合
                                    }
                                }
                                // One notify after all groups are appended refreshes the header,
                                // clip rows and footer together.
                                recyclerAdapter.notifyDataSetChanged();
                                //设置数据
                                ImageLoader.loadImageWithPlaceholder(getApplicationContext(),dataBean.getHome_logo(), ivLogo1);
                                ImageLoader.loadImageWithPlaceholder(getApplicationContext(),dataBean.getAway_logo(), ivLogo2);
                                // is_jj 1 shows the toolbar with the match title and hides the
                                // score header and image; any other value does the reverse.
                                if(dataBean.getIs_jj()==1){
                                    tbToolbar.setVisibility(View.VISIBLE);
                                    layoutVideoInfo.setVisibility(View.GONE);
                                    tvTitle.setText(dataBean.getTitle());
                                    image_view.setVisibility(View.GONE);
                                }else {
                                    tbToolbar.setVisibility(View.GONE);
                                    layoutVideoInfo.setVisibility(View.VISIBLE);
                                    image_view.setVisibility(View.VISIBLE);
                                    // Names longer than 3 characters go to the second text view:
                                    // "ABCD" shows in tvCountry11, while "ABC" shows in
                                    // tvCountry1.
                                    if(dataBean.getHome_name().length()>3){
                                        tvCountry11.setText(dataBean.getHome_name());
                                        tvCountry11.setVisibility(View.VISIBLE);
                                        tvCountry1.setVisibility(View.GONE);
                                    }else{
                                        tvCountry1.setText(dataBean.getHome_name());
                                        tvCountry1.setVisibility(View.VISIBLE);
                                        tvCountry11.setVisibility(View.GONE);
                                    }
                                    if(dataBean.getAway_name().length()>3){
                                        tvCountry22.setText(dataBean.getAway_name());
                                        tvCountry22.setVisibility(View.VISIBLE);
                                        tvCountry2.setVisibility(View.GONE);
                                    }else{
                                        tvCountry2.setText(dataBean.getAway_name());
                                        tvCountry2.setVisibility(View.VISIBLE);
                                        tvCountry22.setVisibility(View.GONE);
                                    }
                                    // The home and away scores show on either side of a " : "
                                    // separator.
                                    tvInto1.setText(""+dataBean.getHome_score());
                                    tvInto2.setText(""+dataBean.getAway_score());
                                    tvInto.setText(" : ");
                                }
                                // State 3 is set only after a non-empty data block has been shown.
                                empty_view.setState(3);
                            }

                        }else {
                            empty_view.setState(2);
                        }

                    }
                    @Override
                    public void onFailure(Call<VideoInfoBean> call, Throwable t) {
                        dismissProgressDialog();
                        // A network failure sets state 1, whose refresh button repeats the
                        // request.
                        empty_view.setState(1);
                    }
                });
    }

    /**
     * Back buttons close the screen. Share buttons only act once videoInfo has loaded. The team
     * layouts open team details once videoInfo has loaded.
     */
    @OnClick({R.id.returnIv, R.id.tv_back,R.id.tv_ok, R.id.iv_share,R.id.layout_1, R.id.layout_2})
    public void onViewClicked(View view) {
        // Both back ids end the screen, and both share ids build the same payload.
        switch (view.getId()) {
            case R.id.returnIv:
            case R.id.tv_back:
                this.finish();
                break;
            case R.id.iv_share:
            case R.id.tv_ok:
                if(videoInfo!=null){
                    ShareBean shareBean=new ShareBean();
                    shareBean.setText(videoInfo.getData().getShare_desc());
                    shareBean.setTitle(videoInfo.getData().getShare_title());
                    shareBean.setUrl(videoInfo.getData().getShare_url());
                    shareBean.setImgUrl(videoInfo.getData().getShare_img());
                    shareBean.setTitleUrl(videoInfo.getData().getShare_url());
                    // Source type 4 and type 1 are fixed for this screen; the source id is the
                    // match id from the response.
                    shareBean.setSource_type(4);
                    shareBean.setSource_id(videoInfo.getData().getMatch_id());
                    shareBean.setType(1);
                    new ShareDialog2(this).showDialog(view, shareBean);
                }
                break;
            case R.id.layout_1:
                if(videoInfo!=null){
                    // Both team branches record the same gameLogoId event, then open team details
                    // with the home or the away id.
                    UmentUtil.addUmeng(getApplicationContext(), IdConstants.gameLogoId);
                    Intent intent1=new Intent(getApplicationContext(), TeamListDetailsActivity.class);
                    intent1.putExtra("team_id", videoInfo.getData().getHome_id());
                    startActivity(intent1);
                }
                break;
            case R.id.layout_2:
                if(videoInfo!=null){
                    UmentUtil.addUmeng(getApplicationContext(), IdConstants.gameLogoId);
                    Intent intent2=new Intent(getApplicationContext(), TeamListDetailsActivity.class);
                    intent2.putExtra("team_id", videoInfo.getData().getAway_id());
                    startActivity(intent2);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("数据毁掉");
        // Walks the attached children and maps each one to its adapter position; rows that are not
        // laid out yet, or are not clip rows, are skipped.
        for(int i=0;i<recyclerView.getChildCount();i++){
            View child=recyclerView.getChildAt(i);
            int pos=recyclerView.getChildAdapterPosition(child);
            // Positions outside the clip list, such as the footer or a row still being laid out,
            // are skipped.
            if(pos<0 || pos>=videoList.size()){
                continue;
            }
            ItemViewHolder myViewHolder= (ItemViewHolder) recyclerView.getChildViewHolder(child);
            VerticalTextview mvTextview= (VerticalTextview) myViewHolder.getView(R.id.tv_title1);
            VerticalTextview  mvTextview2= (VerticalTextview) myViewHolder.getView(R.id.tv_title2);
            // The walk ends at the first clip row with no comments, so attached rows after it keep
            // scrolling.
            if(videoList.get(pos).getComment()==null || videoList.get(pos).getComment().size()==0){
                break;
            }
            if(mvTextview!=null) {
                // Stopping before removing the children keeps the scroller from animating views it
                // no longer holds.
                mvTextview.stopAutoScroll(); //先停止，
                mvTextview.removeAllViews();
            }
            if(mvTextview2!=null) {
                mvTextview2.stopAutoScroll(); //先停止，
                mvTextview2.removeAllViews();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops the attached rows; onStart sets the adapter again to rebuild them.
        recyclerView.removeAllViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
