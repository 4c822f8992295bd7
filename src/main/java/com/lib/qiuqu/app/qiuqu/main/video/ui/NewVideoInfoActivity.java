/*
 * Shows one match's video clips. onCreate reads the id and source type, picks a background for
 * image_view and calls loadVideoInfo, whose Retrofit callback fills the header (logos, names,
 * scores) and the clip list. The callback flattens every event's clips into videoList, the list
 * given to VideoInfoAdapter, marks the first clip, adds a header row at index 0 and a base-video
 * row at the end, then notifies the adapter. A successful load also starts autoScrollHandler,
 * which reposts itself every 2 seconds to advance multi-page pagers in visible rows until
 * onDestroy clears it.
 */
package com.lib.qiuqu.app.qiuqu.main.video.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity.TeamListDetailsActivity;
import com.lib.qiuqu.app.qiuqu.main.video.bean.VideoInfoBean;
import com.lib.qiuqu.app.qiuqu.main.video.comment.VideoInfoAdapter;
import com.lib.qiuqu.app.qiuqu.utils.ImageLoader;
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;
import com.lib.qiuqu.app.qiuqu.view.calendarview.EmptyView;
import com.lib.qiuqu.app.qiuqu.view.yviewpager.YViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import recyclerview.base.ItemViewHolder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewVideoInfoActivity extends BaseActivity {


    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.iv_logo1)
    ImageView ivLogo1;
    @Bind(R.id.tv_country1)
    TextView tvCountry1;
    @Bind(R.id.tv_country11)
    TextView tvCountry11;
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
    @Bind(R.id.layout_video_info)
    View layoutVideoInfo;
    /**
     * Assigned only when a response arrives with errno "200"; onViewClicked treats it as the sign
     * that share data and team ids are available.
     */
    VideoInfoBean videoInfo;
    /**
     * Taken from the "id" extra, 301 when the extra is absent; the refresh button skips the
     * request only when it is -1.
     */
    int videoId = 0;
    @Bind(R.id.image_view)
    ImageView image_view;
    private int sourceType;
    private VideoInfoAdapter adapter;
    /**
     * The same list handed to the adapter in setupRecyclerView; loadVideoInfo changes it in place
     * and then calls notifyDataSetChanged.
     */
    List<VideoInfoBean.DataBean.EventlistBean.ListBean> videoList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoinfo);
        // Binding must come before setupRecyclerView and the image_view calls, which both use
        // bound fields.
        ButterKnife.bind(this);
        videoId = getIntent().getIntExtra("id", 301);
        setupRecyclerView();

        sourceType = getIntent().getIntExtra("source_type", 0);
        // Type 0 follows the stored category from PrefsHelper (1 gives foot2, anything else
        // bassket2); type 1 forces foot2, and any other value gives bassket2.
        if (sourceType == 0) {

            if (PrefsHelper.getCatId(getApplicationContext()) == 1) {
                image_view.setBackgroundResource(R.mipmap.foot2);
            } else {
                image_view.setBackgroundResource(R.mipmap.bassket2);
            }
        } else if (sourceType == 1) {
            image_view.setBackgroundResource(R.mipmap.foot2);
        } else {
            image_view.setBackgroundResource(R.mipmap.bassket2);
        }
        loadVideoInfo(videoId);
        empty_view.setOnBtnFreshListener(new EmptyView.OnRefreshListener() {

            @Override
            public void refresh() {
                // A failed load leaves videoId as it was, so the empty view's button retries the
                // same id.
                if (videoId != -1) {
                    loadVideoInfo(videoId);
                } else {
                    Toast.makeText(getApplicationContext(), "数据为空啦", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Removing every pending message ends the self-rescheduling scroll loop so it stops
        // walking the list once the activity is gone.
        autoScrollHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void setupRecyclerView() {
        videoList = new ArrayList<VideoInfoBean.DataBean.EventlistBean.ListBean>();
        adapter = new VideoInfoAdapter(this, videoList);
        // The layout manager is kept in a field because the scroll handler reads its visible
        // range.
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Picks a value in [min, max] by taking nextInt(max) modulo the range width: for 100 and 900,
     * a draw of 850 gives 850 % 801 + 100 = 149. max must be positive or nextInt throws.
     */
    public int randomBetween(int min, int max) {
        return new Random().nextInt(max) % (max - min + 1) + min;

    }

    LinearLayoutManager layoutManager;
    /**
     * Created in a field initializer on the UI thread, so it handles messages on the main looper.
     * Each message first queues the next one 2 seconds later, so a single start in loadVideoInfo
     * keeps it ticking until onDestroy.
     */
    Handler autoScrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            sendEmptyMessageDelayed(1, 2000);
            // Walks visible positions from the first visible one up to, but not including, the
            // last; positions with no attached view are skipped.
            int last = layoutManager.findLastVisibleItemPosition();
            for (int i = layoutManager.findFirstVisibleItemPosition(); i < last; i++) {
                if (recyclerView.getLayoutManager().findViewByPosition(i) == null)
                    continue;
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(recyclerView.getLayoutManager().findViewByPosition(i));
                // Only ItemViewHolder rows can hold a view_pager; a row whose view_pager is absent
                // or not a YViewPager leaves finalPager null and is passed over.
                if (viewHolder instanceof ItemViewHolder) {
                    View v = ((ItemViewHolder) viewHolder).getView(R.id.view_pager);
                    final YViewPager finalPager;
                    if (v instanceof YViewPager) {
                        finalPager = (YViewPager) v;
                    } else {
                        finalPager = null;
                    }
                    // A pager with no adapter is skipped before getCount would be called on it.
                    if (finalPager != null && finalPager.getAdapter() == null)
                        continue;
                    // A pager with a single page has nothing to advance.
                    if (finalPager != null && finalPager.getAdapter().getCount() > 1) {
                        // Each pager gets its own short thread that waits a random 100 to 900 ms
                        // so visible pagers do not all turn together. The page change is posted
                        // back with runOnUiThread because views may only be changed on the main
                        // thread.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    sleep(randomBetween(100, 900));
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        finalPager.setDuration(1000);
                                        // Advances one page and wraps: with 3 pages, page 2 goes
                                        // to (2 + 1) % 3 = 0.
                                        finalPager.setCurrentItem((finalPager.getCurrentItem() + 1) % finalPager.getAdapter().getCount());
                                    }
                                });

                            }
                        }.start();
                    }
                }
            }
        }
    };

    private void loadVideoInfo(int id) {
        ApiService service = new ApiClient(getApplicationContext()).create(ApiService.class);
        // The numeric id is sent to the service as a string.
        Call<VideoInfoBean> call = service.getVideoInfo(id + "");
        call.enqueue(new Callback<VideoInfoBean>() {
            @Override
            public void onResponse(Call<VideoInfoBean> call, Response<VideoInfoBean> response) {
                dismissProgressDialog();
                // errno is compared as the string "200"; a missing body or any other code shows
                // empty state 2 and leaves the rest of the screen as it was.
                if (response.body() == null || !response.body().getErrno().equals("200")) {
                    empty_view.setState(2);
                } else {
                    videoInfo = response.body();
                    VideoInfoBean.DataBean data;
                    data = videoInfo.getData();
                    if (data != null && data.getEventlist() != null) {
                        // Clips from every event are appended to one flat list, in event order.
                        for (int i = 0; i < data.getEventlist().size(); i++) {
                            videoList.addAll(data.getEventlist().get(i).getList());
                        }
                        // No clip at all shows the empty state; one clip is shown like more.
                        if (videoList.size() < 1) {
                            empty_view.setState(2);
                            return;
                        }
                        // When the first clip is recommended it is marked with team -1, and the
                        // top flag moves to the second clip, if there is one.
                        if (videoList.get(0).getIs_recommend() == 1) {
                            videoList.get(0).setTeam(-1);
                            if (videoList.size() > 1) videoList.get(1).setTop(true);
                        } else {
                            videoList.get(0).setTop(true);
                        }
                        ImageLoader.loadImageWithPlaceholder(getApplicationContext(),
                                data.getHome_logo(), ivLogo1);
                        ImageLoader.loadImageWithPlaceholder(getApplicationContext(),
                                data.getAway_logo(), ivLogo2);
                        // The header and image_view become visible only here, after a load that
                        // returned data with an event list.
                        layoutVideoInfo.setVisibility(View.VISIBLE);
                        image_view.setVisibility(View.VISIBLE);
                        // Names longer than 3 characters go to tvCountry11 and the short-name view
                        // is hidden: a 5-character name uses tvCountry11, a 3-character one
                        // tvCountry1. The away side follows the same rule with tvCountry22 and
                        // tvCountry2.
                        if (data.getHome_name().length() > 3) {
                            tvCountry11.setText(data.getHome_name());
                            tvCountry11.setVisibility(View.VISIBLE);
                            tvCountry1.setVisibility(View.GONE);
                        } else {
                            tvCountry1.setText(data.getHome_name());
                            tvCountry1.setVisibility(View.VISIBLE);
                            tvCountry11.setVisibility(View.GONE);
                        }
                        if (data.getAway_name().length() > 3) {
                            tvCountry22.setText(data.getAway_name());
                            tvCountry22.setVisibility(View.VISIBLE);
                            tvCountry2.setVisibility(View.GONE);
                        } else {
                            tvCountry2.setText(data.getAway_name());
                            tvCountry2.setVisibility(View.VISIBLE);
                            tvCountry22.setVisibility(View.GONE);
                        }
                        // Appending "" turns the score into a String, so setText shows it as text.
                        tvInto1.setText(data.getHome_score() + "");
                        tvInto2.setText(data.getAway_score() + "");
                        tvInto.setText(" : ");

                        empty_view.setState(3);

                        // Two rows built here rather than taken from the response are marked by
                        // team: -2 on a trailing row whose section holds base_video_url, and -3 on
                        // a header row holding the league title.
                        VideoInfoBean.DataBean.EventlistBean.ListBean listBean = new VideoInfoBean.DataBean.EventlistBean.ListBean();
                        listBean.setSection(data.getBase_video_url());
                        listBean.setTeam(-2);
                        VideoInfoBean.DataBean.EventlistBean.ListBean listBean1 = new VideoInfoBean.DataBean.EventlistBean.ListBean();
                        listBean.setSection(data.getBase_video_url());
                        listBean1.setTeam(-3);
                        listBean1.setTitle(data.getTime_league_name());
                        // Inserting the header at index 0 after the first clip was marked shifts
                        // that clip to position 1 and its neighbour to 2.
                        videoList.add(0, listBean1);
                        videoList.add(listBean);
                        // A single notify covers the clips, the markings and both added rows.
                        adapter.notifyDataSetChanged();
                        // The auto-scroll loop starts 2 seconds after the list is filled.
                        autoScrollHandler.sendEmptyMessageDelayed(1, 2000);
                    }
                }
            }

            @Override
            public void onFailure(Call<VideoInfoBean> call, Throwable t) {
                dismissProgressDialog();
                // A network failure shows state 1, separate from the state 2 used for empty or
                // non-200 responses.
                empty_view.setState(1);
            }
        });

    }

    /**
     * One handler serves six ids; the binder passes the clicked view so the switch can tell them
     * apart.
     */
    @OnClick({R.id.tv_back, R.id.tv_ok, R.id.layout_1, R.id.layout_2, R.id.returnIv, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
            case R.id.returnIv:
                finish();
                break;
            case R.id.iv_share:
            case R.id.tv_ok:
                // Sharing needs a loaded videoInfo, so the tap does nothing until a response with
                // errno "200" has arrived.
                if (videoInfo != null) {
                    ShareBean shareBean = new ShareBean();
                    shareBean.setText(videoInfo.getData().getShare_desc());
                    shareBean.setTitle(videoInfo.getData().getShare_title());
                    shareBean.setUrl(videoInfo.getData().getShare_url());
                    shareBean.setImgUrl(videoInfo.getData().getShare_img());
                    shareBean.setTitleUrl(videoInfo.getData().getShare_url());
                    // The bean carries share source type 4, type 1 and the match id alongside the
                    // share texts and links.
                    shareBean.setSource_type(4);
                    shareBean.setSource_id(videoInfo.getData().getMatch_id());
                    shareBean.setType(1);
                    ShareDialog2 shareDialog = new ShareDialog2(this);
                    shareDialog.showDialog(view, shareBean);
                }
                break;
            case R.id.layout_1:
                // The home and away areas open the team screen with home_id or away_id as
                // "team_id", each first recording IdConstants.gameLogoId through
                // UmentUtil.addUmeng.
                if (videoInfo != null) {
                    UmentUtil.addUmeng(getApplicationContext(), IdConstants.gameLogoId);
                    Intent logoIntent = new Intent(getApplicationContext(), TeamListDetailsActivity.class);
                    logoIntent.putExtra("team_id", videoInfo.getData().getHome_id());
                    startActivity(logoIntent);
                }

                break;
            case R.id.layout_2:
                if (videoInfo != null) {
                    UmentUtil.addUmeng(getApplicationContext(), IdConstants.gameLogoId);
                    Intent logoIntent2 = new Intent(getApplicationContext(), TeamListDetailsActivity.class);
                    logoIntent2.putExtra("team_id", videoInfo.getData().getAway_id());
                    startActivity(logoIntent2);
                }
                break;
        }
    }


}
