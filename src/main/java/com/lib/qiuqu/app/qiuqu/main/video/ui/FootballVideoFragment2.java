/*
 * Shows a paged list of football videos in a pull-to-refresh RecyclerView and auto-plays the video
 * in the row that settles at the top. onCreateView builds the view once and wires refresh,
 * load-more and the list; loadVideoList fetches a page and replaces or appends rows, and
 * finishLoading ends the refresh or load-more state. Playback runs through shared fields:
 * currentPlayer is the row chosen to play, playTimer starts it 1.5 s after a choice or a resume,
 * and handler polls until it plays so its thumbnail can be hidden. onPause cancels the timer and
 * the polling and releases all players.
 */
package com.lib.qiuqu.app.qiuqu.main.video.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.home.ui.NewHomeActivity;
import com.lib.qiuqu.app.qiuqu.main.video.bean.HttpVideoListBean;
import com.lib.qiuqu.app.qiuqu.main.video.comment.VideoItemAdapter;
import com.lib.qiuqu.app.qiuqu.utils.helper.AppUtils;
import com.lib.qiuqu.app.qiuqu.utils.helper.ToastUtils;
import com.lib.qiuqu.app.qiuqu.view.VideoNodesView;
import com.lib.qiuqu.app.qiuqu.view.calendarview.EmptyView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 视频列表页 基于RecyclerView
 */
@ContentView(R.layout.frag_football_video)
public class FootballVideoFragment2 extends Fragment {

    /**
     * Kept across calls, so onCreateView injects the layout and sets up refresh and the list only
     * on its first call; later calls return the same view.
     */
    View rootView;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.empty_view)
    EmptyView emptyView;
    LinearLayoutManager layoutManager;
    VideoItemAdapter adapter;
    /**
     * The player of the row chosen to play. It is set when scrolling settles or 1 s after a first
     * page loads, and it is read by playTimer and handler.
     */
    public StandardGSYVideoPlayer currentPlayer;
    /**
     * Created in onResume and set to null in onPause, so every restart elsewhere checks for null
     * first; while paused, choosing a row starts nothing.
     */
    public CountDownTimer playTimer;
    /**
     * The last value the caller asked for. The adapter's touch callback restores it when isTouch
     * is true and turns pull refresh off otherwise.
     */
    boolean pullRefreshEnabled;

    @ViewInject(R.id.ptr_class_framelayout)
    PtrClassicFrameLayout refreshLayout;

    /**
     * The cast in onAttach throws ClassCastException if the host is any other activity type.
     */
    NewHomeActivity homeActivity;
    /**
     * The RecyclerView is given this wrapper, not adapter, and loadVideoList announces list
     * changes through it.
     */
    private com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF wrapperAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = x.view().inject(this, inflater, container);
            initRefreshView();
        }
        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume makes a new 1.5 s timer. Its ticks do nothing; only onFinish acts.
        playTimer = new CountDownTimer(1500, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (currentPlayer != null) {
                    // Marks a start made by this timer. The handler hides the thumbnail only while
                    // this is true, and choosing a new row clears it.
                    playPending = true;
                    currentPlayer.startPlayLogic();
                    // Drops any older poll so that only one poll chain runs. The handler never
                    // reads the message code.
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessage(500);
                }
            }
        };
        playTimer.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playTimer != null) {
            playTimer.cancel();
        }
        playTimer = null;
        // Ends any running poll chain along with the timer.
        handler.removeCallbacksAndMessages(null);

        if (currentPlayer != null) {
            // Shows the row's thumbnail again, because the video stops here.
            currentPlayer.getThumbImageViewLayout().setVisibility(View.VISIBLE);
        }
        GSYVideoManager.onPause();
        GSYVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * refreshLayout is injected in onCreateView, so this must not be called before it.
     */
    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        this.pullRefreshEnabled = pullRefreshEnabled;
        refreshLayout.setPullRefresh(pullRefreshEnabled);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        homeActivity = (NewHomeActivity) getActivity();
    }


    /**
     * Passed to VideoItemAdapter. Rows are added, cleared and removed here, and each change is
     * followed by an adapter notification.
     */
    List<HttpVideoListBean.DataBean.ListdataBean> videoList = new ArrayList<>();
    /**
     * Cleared when a new row is chosen and set when the timer starts playback.
     */
    private boolean playPending;

    /**
     * Holds the dy of the last scroll event that passed the 20 px test, not a scroll position.
     */
    int lastScrollY = 0;

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // Also runs again on every successful first-page load, so the layout manager and both
        // adapters are rebuilt each time.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A row is chosen only after scrolling has stopped, not during a fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int position = layoutManager.findFirstVisibleItemPosition();
                        // The next item is taken first. Only while less than half of the first
                        // visible item has scrolled out of view does that item win. If the
                        // item is missing, the NullPointerException is caught below and nothing
                        // changes.
                        View firstVisibleItem = layoutManager.findViewByPosition(position + 1);
                        View topItem = layoutManager.findViewByPosition(position);
                        // Example: with a 600 px row whose top is at -250, 250 < 300, so that row
                        // wins; at -350 the next row wins.
                        if (-topItem.getTop() < topItem.getHeight() / 2) {
                            firstVisibleItem = topItem;
                        }
                        if (firstVisibleItem.findViewById(R.id.video_player) instanceof StandardGSYVideoPlayer) {
                            StandardGSYVideoPlayer thisCurrentPlayer = (StandardGSYVideoPlayer) firstVisibleItem.findViewById(R.id.video_player);
                            // When a different row wins, the playing video is paused and its
                            // thumbnail shown again.
                            if (currentPlayer != null && currentPlayer.getPlayTag() != thisCurrentPlayer.getPlayTag()) {
                                GSYVideoManager.onPause();
                                currentPlayer.getThumbImageViewLayout().setVisibility(View.VISIBLE);
                            }
                            // The same row staying on top keeps playing; the timer is not
                            // restarted.
                            if (currentPlayer == thisCurrentPlayer) {
                                return;
                            }
                            currentPlayer = thisCurrentPlayer;
                            // A new row starts 1.5 s after scrolling settles, through the
                            // restarted timer.
                            playPending = false;
                            if (playTimer != null) {
                                playTimer.cancel();
                                playTimer.start();
                            }
                        }
                    } catch (Exception e) {
                        org.xutils.common.util.LogUtil.d("videodev" + e.toString() + ">>>>错误");
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Compares this event's dy with the last stored dy, not with a position.
                org.xutils.common.util.LogUtil.d(">>>>>><<<<" + (dy - lastScrollY));
                // Example: stored 0 and dy 25 gives 25 > 20, so 25 is stored and a playing video
                // is paused. A next dy of 30 gives 5, which triggers neither this test nor the 5
                // px one below.
                if (dy - lastScrollY < -20 || dy - lastScrollY > 20) {
                    lastScrollY = dy;
                    if (GSYVideoManager.instance().getMediaPlayer().isPlaying()) {
                        GSYVideoManager.onPause();
                        if (currentPlayer != null && currentPlayer.getThumbImageViewLayout() != null) {
                            currentPlayer.getThumbImageViewLayout().setVisibility(View.VISIBLE);
                        }
                    }
                }

                // A change of more than 5 px only calls showDefaultBg; a change of more than 20 px
                // also pauses above.
                if (dy - lastScrollY < -5 || dy - lastScrollY > 5) {
                    homeActivity.showDefaultBg();
                }
            }
        });
        adapter = new VideoItemAdapter(getActivity(), videoList, new VideoItemAdapter.OnVideoEventListener() {
            @Override
            public void onTouchChanged(boolean isTouch) {
                if (isTouch) {
                    refreshLayout.setPullRefresh(pullRefreshEnabled);
                } else {
                    refreshLayout.setPullRefresh(false);
                }
            }

            @Override
            public void onNodeClick(int position) {
                // The removal is announced before the list changes. Then the rows from the removed
                // one to the end are rebound so they pick up their new indexes.
                adapter.notifyItemRemoved(position);
                // Run on the same list object that the adapter was built with.
                videoList.remove(position);
                adapter.notifyItemRangeChanged(position, videoList.size() - position);
            }
        });

        wrapperAdapter = new com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF(adapter);
        recyclerView.setAdapter(wrapperAdapter);
    }

    // Polls until playback has started, then hides the thumbnail
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // While playback has not started, this sends itself a new message after 100 ms, so it
            // polls on the main thread until isPlaying is true or currentPlayer becomes null.
            if (currentPlayer == null) {
                return;
            }
            if (GSYVideoManager.instance().getMediaPlayer().isPlaying()) {
                // Once playing, polling stops. The thumbnail is hidden only for a timer start, and
                // only after 900 ms.
                if (playPending) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // currentPlayer is read when this runs, 900 ms after it was posted,
                            // not when it was posted.
                            currentPlayer.getThumbImageViewLayout().setVisibility(View.INVISIBLE);
                        }
                    }, 900);
                }

            } else {
                handler.sendEmptyMessageDelayed(100, 100);
            }
        }
    };
    /**
     * Set true before a request and false on every result, success or failure.
     */
    public boolean loading = false;
    /**
     * One-based page sent to the server. Refresh sets it to 1, load more raises it, and a failure
     * on any page above 1 lowers it again.
     */
    private int page = 1;

    /**
     * 下拉刷新
     */
    private void initRefreshView() {
        // Any rows are dropped before the first load.
        videoList.clear();
        refreshLayout.getHeader().setCource_type(-1);
        if (homeActivity != null) {
            // Pull refresh is allowed only while the activity's app bar is not collapsed.
            refreshLayout.setPullRefresh(!homeActivity.isAppBarCollapsed);
        }
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.a(true);
            }
        }, 150);
        refreshLayout.setPtrHandler(new com.chanven.lib.cptr.PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Setting page 1 makes loadVideoList replace the list instead of appending.
                page = 1;
                loadVideoList();

            }

            @Override
            public void onRefreshY(int y) {
                if (homeActivity != null) {
                    // Passes the pull offset to the activity.
                    homeActivity.setLoadingVisible(y);
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // page is increased before the request, and it is set back if the request
                // fails.
                page++;
                loadVideoList();
            }
        });
        initRecyclerView();

        // The retry button reloads the current page without changing it.
        emptyView.setOnBtnFreshListener(new EmptyView.OnRefreshListener() {
            @Override
            public void refresh() {
                loadVideoList();
            }
        });
    }

    /**
     * Rows per request; sent as a string with page.
     */
    private int pageSize = 6;

    /**
     * 数据加载
     */
    private void loadVideoList() {
        // Offline, playback is stopped, and the empty view is shown only for a first page with no
        // rows; otherwise a toast is shown.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            GSYVideoManager.onPause();
            GSYVideoPlayer.releaseAllVideos();
            loading = false;
            if (page == 1 && videoList.size() == 0) {
                homeActivity.collapseAppBar();
                emptyView.setState(1);
            } else {
                Toast.makeText(getContext(), R.string.no_nets, Toast.LENGTH_SHORT).show();
            }
            finishLoading(page, true);
            // Example: page 3 fails and page goes back to 2, so the next load more asks for 3
            // again.
            if (page > 1) {
                page--;
            }
            return;
        }

        loading = true;
        ApiClient apiClient = new ApiClient(getActivity());
        ApiService apiService = apiClient.create(ApiService.class);
        // All query values are sent as strings.
        Call<HttpVideoListBean> video = apiService.getVideoList("1", page + "",
                pageSize + "");
        video.enqueue(new Callback<HttpVideoListBean>() {
            @Override
            public void onResponse(Call<HttpVideoListBean> call, final Response<HttpVideoListBean> response) {
                loading = false;
                // The result is applied 100 ms later through a Handler created on the callback
                // thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only an errno of exactly "200" counts as success. Anything else rolls
                        // page back like a network failure, and the server message is shown when
                        // there is one.
                        if (response == null || response.body() == null || !response.body().getErrno().equals("200")) {
                            if (videoList.size() == 0) {
                                emptyView.setState(3);
                            }

                            if (response.body() != null && !TextUtils.isEmpty(response.body().getErrmsg())) {
                                new ToastUtils(getContext()).showFail(response.body().getErrmsg());
                            }
                            finishLoading(page, true);
                            if (page > 1) {
                                page--;
                            }

                            return;
                        }
                        HttpVideoListBean body = response.body();
                        // A first page replaces everything: the list, the adapter's nodes cache
                        // and the child views are cleared and the adapters rebuilt before the new
                        // rows are added.
                        if (page == 1) {
                            videoList.clear();
                            adapter.nodesViewCache.clear();
                            recyclerView.removeAllViews();
                            initRecyclerView();
                            videoList.addAll(body.getData().getListdata());
                            wrapperAdapter.notifyDataSetChanged();
                            // After 1 s the row at position 0 becomes currentPlayer and the timer
                            // is restarted. If that row is not laid out yet, nothing is chosen.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    View itemView = layoutManager.findViewByPosition(0);
                                    if (itemView != null) {
                                        if (itemView.findViewById(R.id.video_player) instanceof StandardGSYVideoPlayer) {
                                            currentPlayer = (StandardGSYVideoPlayer) itemView.findViewById(R.id.video_player);
                                            currentPlayer.getThumbImageViewLayout().setVisibility(View.VISIBLE);
                                            if (playTimer != null) {
                                                playPending = false;
                                                playTimer.cancel();
                                                playTimer.start();
                                            }
                                        }
                                    }

                                }
                            }, 1000);
                            // Example: total 20 with 6 rows gives true, so more pages remain.
                            finishLoading(page, videoList.size() < response.body().getData().getTotal());
                        } else if (response.body().getData().getListdata() != null && response.body().getData().getListdata().size() > 0) {
                            for (int i = 0; i < response.body().getData().getListdata().size(); i++) {
                                VideoNodesView nodesView = new VideoNodesView(getContext());
                                nodesView.setHorizontalFadingEdgeEnabled(false);
                                nodesView.setOffset(1);
                                nodesView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                                nodesView.setVerticalScrollBarEnabled(false);
                                nodesView.setHorizontalFadingEdgeEnabled(false);
                                if (response.body().getData().getListdata() != null && response.body().getData().getListdata().size() > 0) {
                                    nodesView.setItems(response.body().getData().getListdata().get(i).getEventlist());
                                    adapter.cacheNodesView(response.body().getData().getListdata().get(i).getMatch_id(), nodesView);
                                } else {
                                    adapter.cacheNodesView(response.body().getData().getListdata().get(i).getMatch_id(), null);
                                }
                            }

                            videoList.addAll(response.body().getData().getListdata());
                            wrapperAdapter.notifyDataSetChanged();
                            // Example: total 20 with 18 rows gives true; with 24 rows it gives
                            // false.
                            finishLoading(page, videoList.size() >= response.body().getData().getTotal() ? false : true);
                        } else {
                            // An empty later page adds no rows but applies the same total test.
                            finishLoading(page, videoList.size() >= response.body().getData().getTotal() ? false : true);
                        }
                        // State 2 is set only when a successful answer leaves the list empty.
                        if (videoList.size() == 0) {
                            emptyView.setState(2);
                        } else {
                            emptyView.setState(3);
                        }
                    }
                }, 100);
            }

            @Override
            public void onFailure(Call<HttpVideoListBean> call, Throwable t) {
                // page is rolled back before the test below, so a failed page 2 is tested as page
                // 1.
                finishLoading(page, true);
                if (page > 1) {
                    page--;
                }
                loading = false;
                if (page == 1 && videoList.size() == 0) {
                    homeActivity.collapseAppBar();
                    emptyView.setState(1);
                } else {
                    Toast.makeText(getContext(), R.string.no_nets, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * @param page       当前请求的页码
     * @param isLoadMore 是否还有更多数据
     */
    private void finishLoading(int page, Boolean isLoadMore) {
        // Notifies adapter directly, not through wrapperAdapter.
        adapter.notifyDataSetChanged();
        // On page 1, isLoadMore is ignored: after 500 ms load more is enabled only if the list can
        // still scroll down.
        if (page == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.c();
                    refreshLayout.setLoadMoreEnable(recyclerView.canScrollVertically(1));
                }
            }, 500);
        } else {
            // On later pages, isLoadMore chooses between refreshLayout.b and refreshLayout.a, and
            // the latter gets the all-loaded text.
            if (isLoadMore) {
                refreshLayout.b(isLoadMore);
            } else {
                refreshLayout.a(isLoadMore, getString(R.string.str_onall_load));
            }
        }
    }
}
