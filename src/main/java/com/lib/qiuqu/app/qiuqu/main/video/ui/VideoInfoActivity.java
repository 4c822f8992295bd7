/*
 * Shows a match's video event list. onCreate reads an event id and a source type from the intent,
 * starts a Retrofit request for VideoInfoBean, and prepares a non-scrolling RecyclerView whose
 * VideoEventAdapter is wrapped in a HeaderFooterWrapper. When the response arrives, the items of
 * every event list go into listItems, an item flagged as recommended is lifted into a head view
 * with rotating comments, and the top area shows either a title toolbar or team names, logos and
 * scores. Clicks open playback, player, team, browser or share screens, and those that need match
 * data do nothing until videoInfo is set. EmptyView reflects the outcome of the request through
 * its state number.
 */
package com.lib.qiuqu.app.qiuqu.main.video.ui;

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
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;
import com.lib.qiuqu.app.qiuqu.utils.ImageLoader;
import com.lib.qiuqu.app.qiuqu.view.VerticalTextview;
import com.lib.qiuqu.app.qiuqu.view.calendarview.EmptyView;
import com.lib.qiuqu.app.qiuqu.web.BrowserActivity;
import com.lib.qiuqu.app.qiuqu.web.bean.BrowserParams;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

import recyclerview.base.ItemViewHolder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @des 视频详情
 */
public class VideoInfoActivity extends BaseActivity {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;//事件列表
    @Bind(R.id.iv_logo1)
    ImageView ivLogo1;//主logo
    @Bind(R.id.tv_country1)
    TextView tvCountry1;//主国家中文（3个字以内）
    @Bind(R.id.tv_country11)
    TextView tvCountry11;//主国家中文（3个字以上）
    @Bind(R.id.tv_into1)
    TextView tvInto1;//主队进球
    @Bind(R.id.tv_into)
    TextView tvInto;//中间分隔符
    @Bind(R.id.tv_into2)
    TextView tvInto2;//客队进球数
    @Bind(R.id.iv_logo2)
    ImageView ivLogo2;//客队logo
    @Bind(R.id.tv_country2)
    TextView tvCountry2;//客队国家
    @Bind(R.id.tv_country22)
    TextView tvCountry22;//客队国家(3个字以上)
    @Bind(R.id.tv_title)
    TextView tvTitle;//标题
    @Bind(R.id.tv_ok)
    TextView tv_ok;//分享按钮
    @Bind(R.id.layout_video_info)
    View layoutVideoInfo;
    @Bind(R.id.tb_toolbar)
    Toolbar tbToolbar;//toolbar
    @Bind(R.id.empty_view)
    EmptyView empty_view;
    @Bind(R.id.image_view)
    ImageView image_view;
    /**
     * Null until the first successful response; the team and share clicks read it and do nothing
     * while it is null.
     */
    VideoInfoBean videoInfo;
    VideoInfoBean.DataBean.EventlistBean recommendEvent;//推荐事件的详情
    private View bottomView;//底部
    private View headView;//头部

    /**
     * Filled only in onResponse; item clicks index it directly after the header shift.
     */
    List<VideoInfoBean.DataBean.EventlistBean.ListBean> listItems;
    VerticalTextview vtvTitle;
    private VideoEventAdapter adapter;
    private View endView;
    ImageView ivPic1;//球员头像
    TextView tvMessage1;//事件信息
    TextView tvEvenName;//事件名称
    TextView tvVideoTime1;//比赛时间
    private View layoutMessage1;//布局
    private recyclerview.wrapper.HeaderFooterWrapper headerAdapter;
    private TextView tvXbTime;

    /**
     * Starts at 0 but is replaced in onCreate by the intent's "id" extra, which is 229 when
     * absent; the refresh button reloads only while it is not -1.
     */
    int eventId = 0;//id

    private int sourceType;//来源类型，默认-1

    /**
     * Set true in onResponse when any event list's first item is recommended, and never reset; it
     * decides whether headView is added and whether clicked positions are shifted down by one.
     */
    boolean hasRecommend = false;//是否有推荐的


    /**
     * Must run after adapter is created, since the wrapper is built around it; both views are
     * inflated without a parent and are attached to the wrapper only in onResponse.
     */
    private void initHeadViews() {
        bottomView = LayoutInflater.from(this).inflate(R.layout.item_botton, null, false);
        headView = LayoutInflater.from(this).inflate(R.layout.item_head_videoinfo, null, false);
        layoutMessage1 = headView.findViewById(R.id.layout_message1);
        headerAdapter = new recyclerview.wrapper.HeaderFooterWrapper(adapter);
        //点击底部在浏览器中查看更多
        endView = bottomView.findViewById(R.id.layout_end);
        // bottomView is added as a footer only after videoInfo has been assigned in onResponse, so
        // by the time this view can be clicked the data is loaded.
        endView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoInfoBean.DataBean dataBean = videoInfo.getData();
                Intent intent = new Intent(VideoInfoActivity.this, BrowserActivity.class);
                intent.putExtra("onject", new BrowserParams(0, dataBean.getBase_video_url(), "球迷精选"));
                startActivity(intent);
                UmentUtil.addUmeng(getApplicationContext(), IdConstants.gameAllDetailsId);
            }
        });
        // The wrapper is attached while it has no header or footer; onResponse adds them and then
        // notifies it.
        recyclerView.setAdapter(headerAdapter);

        ivPic1 = (ImageView) headView.findViewById(R.id.iv_pic1);
        tvMessage1 = (TextView) headView.findViewById(R.id.tv_message1);
        tvEvenName = (TextView) headView.findViewById(R.id.tv_even_name);
        tvVideoTime1 = (TextView) headView.findViewById(R.id.tv_video_time1);
        vtvTitle = (VerticalTextview) headView.findViewById(R.id.tv_title);
        tvXbTime = (TextView) headView.findViewById(R.id.tv_xb_time);

    }


    /**
     * Fills the head view from the first item of recommendEvent, which onResponse sets before
     * calling this; with no recommended event it does nothing.
     */
    public void setHeadMessage() {
        if (recommendEvent != null) {
            // The list has at least one item here, since onResponse already read get(0) from it to
            // find the recommendation.
            final VideoInfoBean.DataBean.EventlistBean.ListBean listBean = recommendEvent.getList().get(0);
            tvMessage1.setText(listBean.getTitle());
            tvVideoTime1.setText("" + listBean.getVideo_time());
            tvEvenName.setText(listBean.getSection());
            try {
                if (listBean.getComment() != null && listBean.getComment().size() > 0) {
                    vtvTitle.setVisibility(View.VISIBLE);
                    // The isShow flag on the item keeps the comment rotation from being started
                    // twice for the same item if this runs again.
                    if (!listBean.isShow()) {
                        listBean.setShow(true);
                        showComments(vtvTitle, listBean.getComment());
                    }
                } else {
                    vtvTitle.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Log.e("msg", "setHeadMessage: 出错" + e.toString());
            }

            ivPic1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(VideoInfoActivity.this, ManListDetailsActivity.class);
                    intent.putExtra("player_id", listBean.getPlayer_id());
                    // Both head clicks use request code 100, and onActivityResult does not check
                    // the code.
                    startActivityForResult(intent, 100);
                }
            });

            layoutMessage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(VideoInfoActivity.this, NewPlayVideoActivity.class);
                    intent.putExtra("EventNode", listBean.getEvent_id());
                    startActivityForResult(intent, 100);
                }
            });
        }
    }

    /**
     * Wraps each comment in Chinese quotation marks, then configures the rotator and hands it the
     * whole list before starting auto scroll; a failure during setup is only logged.
     */
    private void showComments(VerticalTextview vtvTitle, List<VideoInfoBean.DataBean.EventlistBean.ListBean.CommentBean> comment) {
        List<String> list = new ArrayList();
        for (VideoInfoBean.DataBean.EventlistBean.ListBean.CommentBean commentBean : comment) {
            list.add("“" + commentBean.getComment_content() + "”");
        }
        try {
            vtvTitle.setTextStyle(14, 0,R.color.comment_context);
            vtvTitle.setTextStillTime(3000);
            vtvTitle.setAnimTime(500);
            vtvTitle.setTextList(list);
            vtvTitle.startAutoScroll();
        } catch (Exception e) {
            LogUtil.d("出错");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoinfo);
        ButterKnife.bind(this);
        // Without extras the id is 229 and the source type is -1. The request is enqueued before
        // the views below are set up, but Retrofit delivers its callback on the main thread after
        // onCreate returns, so initHeadViews has already run by then.
        eventId = getIntent().getIntExtra("id", 229);
        sourceType = getIntent().getIntExtra("source_type", -1);
        loadVideoInfo(eventId);
        listItems = new ArrayList<>();
        tv_ok.setText("");
        tv_ok.setBackgroundResource(R.mipmap.icon_share0);
        tv_ok.setVisibility(View.VISIBLE);
        adapter = new VideoEventAdapter(this, R.layout.item_list_viderinfo, listItems);
        // Items are laid out, but the list never scrolls vertically by itself.
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter.setOnItemClickListener(new VideoEventAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // When a head view is present, the clicked position is treated as one past the
                // listItems index, so position 3 opens listItems.get(2).
                if (hasRecommend)
                    position--;
                Log.e("msg", "onClick: " + position);
                Intent intent = new Intent(VideoInfoActivity.this, NewPlayVideoActivity.class);
                intent.putExtra("EventNode", listItems.get(position).getEvent_id());
                Log.e("msg", "onClick: ==id==" + listItems.get(position).getEvent_id());
                startActivityForResult(intent, 100);
                // The read flag is set after playback is launched; on return, onStart re-attaches
                // and notifies the wrapper, which redraws the row with the new flag.
                listItems.get(position).setIs_read(1);
            }
        });
        //刷新
        empty_view.setOnBtnFreshListener(new EmptyView.OnRefreshListener() {
            @Override
            public void refresh() {
                // eventId is -1 only when the intent passed -1 as "id".
                if (eventId != -1)
                    loadVideoInfo(eventId);
                else
                    Toast.makeText(getApplicationContext(), "数据为空啦", Toast.LENGTH_SHORT).show();

            }
        });
        // Called after the request is enqueued; by the time onResponse runs, the views it needs
        // already exist.
        initHeadViews();
        //加载框
        showProgressLoading();

        // Worked cases: source 0 with cat id 1 shows foot2, source 0 with any other cat id shows
        // bassket2, source 1 shows foot2, and any other value, including the default -1, shows
        // bassket2.
        if (sourceType == 0) {
            //判断是足球还是篮球
            if (PrefsHelper.getCatId(getApplicationContext()) == 1) {
                image_view.setBackgroundResource(R.mipmap.foot2);
            } else
                image_view.setBackgroundResource(R.mipmap.bassket2);
        } else if (sourceType == 1) {

            image_view.setBackgroundResource(R.mipmap.foot2);
        } else {
            image_view.setBackgroundResource(R.mipmap.bassket2);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The first start is skipped; each later start re-attaches the wrapper and notifies it,
        // rebuilding the rows that onPause removed.
        if (!isFirst) {
            recyclerView.setAdapter(headerAdapter);
            headerAdapter.notifyDataSetChanged();
        }
        isFirst = false;
    }

    /**
     * 加载视频详情
     *
     * @param eventId 事件id
     */
    private void loadVideoInfo(int eventId) {
        ApiClient apiClient = new ApiClient(getApplicationContext());
        ApiService service = apiClient.create(ApiService.class);
        Call<VideoInfoBean> call = service.getVideoInfo("" + eventId);
        call.enqueue(new Callback<VideoInfoBean>() {
            @Override
            public void onResponse(Call<VideoInfoBean> call, Response<VideoInfoBean> response) {
                // The dialog is dismissed before the body is checked, so it closes on every
                // response.
                dismissProgressDialog();
                if (null != response.body() && response.body().getErrno().equals("200")) {
                    videoInfo = response.body();
                    VideoInfoBean.DataBean dataBean = videoInfo.getData();
                    if (dataBean != null && dataBean.getEventlist() != null) {
                        //获取到数据
                        for (int i = 0; i < dataBean.getEventlist().size(); i++) {
                            // Each event list must hold at least one item, since its first item
                            // alone decides whether the whole list is the recommended one.
                            if (dataBean.getEventlist().get(i).getList().get(0).getIs_recommend() == 1) {//如果是推荐的
                                // Takes the recommended entry i for the head.
                                recommendEvent = dataBean.getEventlist().get(i);
                                // If several lists are recommended, each pass repeats this work
                                // and the last one fills the head.
                                setHeadMessage();
                                hasRecommend = true;
                                //显示联赛名
                                tvXbTime.setText(""+ dataBean.getTime_league_name());
                                // Example: with 4 items already in listItems and a recommended
                                // list of 3, addAll makes 7 and the removal drops index 4, the
                                // recommended item itself, which the head view shows instead.
                                listItems.addAll(dataBean.getEventlist().get(i).getList());
                                // Removes this entry's first item, found where the entry's items
                                // start in listItems after the add.
                                listItems.remove(listItems.size() - dataBean.getEventlist().get(i).getList().size());
                            } else
                                listItems.addAll(dataBean.getEventlist().get(i).getList());
                        }

                        // The footer is added in both branches and the header only when there is a
                        // recommendation; setHeaderCount passes the same 0 or 1 to the inner
                        // adapter.
                        if (hasRecommend) {
                            headerAdapter.addFooterView(bottomView);
                            headerAdapter.addHeaderView(headView);
                            adapter.setHeaderCount(1);
                        } else {
                            adapter.setHeaderCount(0);
                            headerAdapter.addFooterView(bottomView);
                        }
                        // The label is the same league name that the head view's tvXbTime shows.
                        adapter.setTimeLabel(videoInfo.getData().getTime_league_name());
                        headerAdapter.notifyDataSetChanged();
                        ImageLoader.loadImageWithPlaceholder(getApplicationContext(), dataBean.getHome_logo(), ivLogo1);
                        ImageLoader.loadImageWithPlaceholder(getApplicationContext(), dataBean.getAway_logo(), ivLogo2);

                        // An is_jj value of 1 swaps the score layout and the source image for a
                        // toolbar with the title.
                        if (dataBean.getIs_jj() == 1) {
                            tbToolbar.setVisibility(View.VISIBLE);
                            layoutVideoInfo.setVisibility(View.GONE);
                            tvTitle.setText(dataBean.getTitle());
                            image_view.setVisibility(View.GONE);
                        } else {
                            tbToolbar.setVisibility(View.GONE);
                            layoutVideoInfo.setVisibility(View.VISIBLE);
                            image_view.setVisibility(View.VISIBLE);
                            // Names longer than three characters use the second TextView; for
                            // example, a four-character home name goes to tvCountry11 and
                            // tvCountry1 is hidden.
                            if (dataBean.getHome_name().length() > 3) {
                                tvCountry11.setText(dataBean.getHome_name());
                                tvCountry11.setVisibility(View.VISIBLE);
                                tvCountry1.setVisibility(View.GONE);
                            } else {
                                tvCountry1.setText(dataBean.getHome_name());
                                tvCountry1.setVisibility(View.VISIBLE);
                                tvCountry11.setVisibility(View.GONE);

                            }
                            if (dataBean.getAway_name().length() > 3) {
                                tvCountry22.setText(dataBean.getAway_name());
                                tvCountry22.setVisibility(View.VISIBLE);
                                tvCountry2.setVisibility(View.GONE);

                            } else {
                                tvCountry2.setText(dataBean.getAway_name());
                                tvCountry2.setVisibility(View.VISIBLE);
                                tvCountry22.setVisibility(View.GONE);

                            }


                            tvInto1.setText("" + dataBean.getHome_score());
                            tvInto2.setText("" + dataBean.getAway_score());
                            tvInto.setText(" : ");
                        }

                        empty_view.setState(3);
                    }

                } else {
                    empty_view.setState(2);
                }
            }

            @Override
            public void onFailure(Call<VideoInfoBean> call, Throwable t) {
                dismissProgressDialog();
                empty_view.setState(1);
            }
        });
    }


    @OnClick({R.id.returnIv, R.id.layout_1, R.id.layout_2, R.id.iv_share, R.id.tv_ok, R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.returnIv://返回
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_share:
            case R.id.tv_ok://分享按钮
                if (videoInfo != null) {
                    ShareBean shareBean = new ShareBean();
                    shareBean.setText(videoInfo.getData().getShare_desc());
                    shareBean.setTitle(videoInfo.getData().getShare_title());
                    shareBean.setUrl(videoInfo.getData().getShare_url());
                    shareBean.setImgUrl(videoInfo.getData().getShare_img());
                    shareBean.setTitleUrl(videoInfo.getData().getShare_url());
                    // The share is tagged with source type 4, type 1 and the match id.
                    shareBean.setSource_type(4);
                    shareBean.setSource_id(videoInfo.getData().getMatch_id());
                    shareBean.setType(1);
                    ShareDialog2 shareDialog2 = new ShareDialog2(this);
                    shareDialog2.showDialog(view, shareBean);
                }
                break;
            case R.id.layout_1: {//直播详情页主队
                if (videoInfo == null)
                    break;
                UmentUtil.addUmeng(getApplicationContext(), IdConstants.gameLogoId);
                Intent intent = new Intent(getApplicationContext(), TeamListDetailsActivity.class);
                intent.putExtra("team_id", videoInfo.getData().getHome_id());
                startActivity(intent);
                break;
            }
            case R.id.layout_2: {//直播详情页客队
                if (videoInfo == null)
                    break;
                UmentUtil.addUmeng(getApplicationContext(), IdConstants.gameLogoId);
                Intent intent = new Intent(getApplicationContext(), TeamListDetailsActivity.class);
                intent.putExtra("team_id", videoInfo.getData().getAway_id());
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * Walks the attached rows in order and stops at the first index with no child; in each row it
     * stops and clears both comment rotators. It returns at the first listItems entry without
     * comments, leaving later rows untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("数据毁掉");
        for (int i = 0; i < adapter.getItemCount(); i++) {
            //得到itemView
            if (recyclerView.getChildAt(i) == null)
                break;
            ItemViewHolder viewHolder = (ItemViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            VerticalTextview recycleTitle1 = (VerticalTextview) viewHolder.getView(R.id.tv_title1);
            VerticalTextview recycleTitle3 = (VerticalTextview) viewHolder.getView(R.id.tv_title2);
            if (listItems.get(i).getComment() == null || listItems.get(i).getComment().size() == 0)
                return;
            if (recycleTitle1 != null) {
                recycleTitle1.stopAutoScroll();
                recycleTitle1.removeAllViews();
            }
            if (recycleTitle3 != null) {
                recycleTitle3.stopAutoScroll();
                recycleTitle3.removeAllViews();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops the list's child views; onStart puts them back by re-attaching the wrapper.
        recyclerView.removeAllViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
