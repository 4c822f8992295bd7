/*
 * Shows a paged, pull-to-refresh list of football videos and starts playing the video in the row
 * that comes to rest in view. loadVideos asks the API for one page of pageSize items. On success
 * it waits 100 ms, then replaces the list for page 1 or appends to it for later pages, and
 * finishLoading tells the refresh layout whether more pages remain. For playback, the scroll-idle
 * handler or the page-1 load picks currentPlayer and restarts playTimer. When the timer finishes
 * it starts playback and sends a message to playHandler, which keeps polling until the player is
 * playing and then hides its thumbnail. onPause cancels the timer, drops pending poll messages and
 * releases all players, and onResume creates a new timer.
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

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import retrofit2.Call;
import retrofit2.Response;

@ContentView(R.layout.frag_football_video)
public class FootballVideoFragment extends Fragment {
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.ptr_class_framelayout)
    PtrClassicFrameLayout refreshLayout;
    @ViewInject(R.id.empty_view)
    EmptyView emptyView;

    /**
     * layoutManager and adapter are replaced each time initRecyclerView runs: once when the view
     * is first created and again after each successful page-1 load.
     */
    LinearLayoutManager layoutManager;
    VideoItemAdapter adapter;

    /**
     * The player in the row chosen for playback; it is set on scroll idle and after a page-1 load,
     * and read by playTimer and playHandler.
     */
    public StandardGSYVideoPlayer currentPlayer;

    /**
     * Cached so later onCreateView calls return the same view, and initViews runs only while
     * rootView is still null.
     */
    View rootView;
    /**
     * Created in onResume and set to null in onPause; every restart checks for null, so no
     * playback is scheduled while the fragment is paused.
     */
    public CountDownTimer playTimer;

    /**
     * Holds the last value passed to setRefreshEnabled; onTouchChanged restores it on touch down
     * and turns pull refresh off otherwise.
     */
    boolean pullRefreshEnabled;
    /**
     * The cast throws a ClassCastException if the fragment is attached to any activity other than
     * NewHomeActivity.
     */
    NewHomeActivity homeActivity;
    /**
     * Wraps adapter with header and footer support; changes to appended pages are notified through
     * this wrapper.
     */
    private com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF wrapperAdapter;
    /**
     * Set to false whenever a new player is chosen and to true when playTimer fires; playHandler
     * hides the thumbnail only while it is true.
     */
    private boolean playReady;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = x.view().inject(this, inflater, container);
            initViews();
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

        // The 100 ms ticks do nothing, so this works as a 1.5 s delay that the code restarts with
        // cancel() then start(). If currentPlayer is null when it finishes, nothing happens.
        playTimer = new CountDownTimer(1500, 100) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                if (currentPlayer != null) {
                    playReady = true;
                    currentPlayer.startPlayLogic();
                    // The message's what value is not read; any message starts the polling in
                    // playHandler.
                    playHandler.sendEmptyMessage(500);
                }
            }
        };
        // Playback of the player chosen before the pause therefore resumes about 1.5 s after
        // onResume.
        playTimer.start();

    }

    @Override
    public void onPause() {
        super.onPause();
        if (playTimer != null) {
            playTimer.cancel();
        }
        playTimer = null;
        // Passing null removes every pending message and callback on playHandler. The 900 ms hide
        // runnable is posted on a separate Handler, so it is not removed here.
        playHandler.removeCallbacksAndMessages(null);

        if (currentPlayer != null) {
            // The cover image is shown again, since all players are released just below.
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
     * refreshLayout is only set once onCreateView has injected it, so calling this earlier throws
     * a NullPointerException.
     */
    public void setRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        refreshLayout.setPullRefresh(enabled);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        homeActivity = (NewHomeActivity) getActivity();
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The row to play is chosen only once scrolling has stopped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // 获取第一个可见view的位置
                        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                        // Picks the item below the first visible one unless the first visible item
                        // has scrolled out by less than half the item's height. For example, with
                        // an 800 px item and 300 px of it hidden, the first item is used instead.
                        View currentView = layoutManager.findViewByPosition(firstItemPosition + 1);
                        if (-layoutManager.findViewByPosition(firstItemPosition).getTop() < currentView.getHeight() / 2) {
                            currentView = layoutManager.findViewByPosition(firstItemPosition);
                        }
                        // Rows without a StandardGSYVideoPlayer under video_player leave
                        // currentPlayer and the timer unchanged.
                        if (currentView.findViewById(R.id.video_player) instanceof StandardGSYVideoPlayer) {
                            StandardGSYVideoPlayer player = (StandardGSYVideoPlayer) currentView.findViewById(R.id.video_player);

                            // When the chosen row holds a different video, the one that was
                            // playing is paused and its thumbnail is shown again.
                            if (currentPlayer != null && currentPlayer.getPlayTag() != player.getPlayTag()) {
                                GSYVideoManager.onPause();
                                currentPlayer.getThumbImageViewLayout().setVisibility(View.VISIBLE);
                            }
                            // Playback of the newly chosen player starts 1.5 s after scrolling
                            // stops on it. While paused, playTimer is null and nothing is started.
                            if (currentPlayer != player) {
                                currentPlayer = player;
                                playReady = false;

                                if (playTimer != null) {
                                    playTimer.cancel();
                                    playTimer.start();
                                }
                            }
                        }
                    } catch (Exception e) {
                        org.xutils.common.util.LogUtil.d("tester" + e.toString() + ">>>>错误");
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is the change for this scroll event only, and lastScrollY holds the dy of the
                // last event that passed this 20 px test, so consecutive deltas are compared, not
                // positions. For example, with lastScrollY 0 and dy 25, the difference is 25:
                // lastScrollY becomes 25 and any playing video is paused.
                if (dy - lastScrollY < -20 || dy - lastScrollY > 20) {
                    lastScrollY = dy;
                    if (GSYVideoManager.instance().getMediaPlayer().isPlaying()) {
                        GSYVideoManager.onPause();
                        if (currentPlayer != null && currentPlayer.getThumbImageViewLayout() != null) {
                            currentPlayer.getThumbImageViewLayout().setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Because the block above may just have updated lastScrollY, this test sees 0 in
                // that case. With lastScrollY 0 and dy 25 it does not fire, but with dy 10 only
                // this test fires and showDefaultBg is called.
                if (dy - lastScrollY < -5 || dy - lastScrollY > 5) {
                    homeActivity.showDefaultBg();
                }
            }
        });
        // The adapter is handed videoList itself, so the fragment's later clear, add and remove
        // calls change the adapter's data once they are notified.
        adapter = new VideoItemAdapter(getActivity(), videoList, new VideoItemAdapter.OnVideoEventListener() {
            @Override
            public void onTouchChanged(boolean isDown) {
                // Pull refresh follows setRefreshEnabled only while a touch is down.
                if (isDown) {
                    refreshLayout.setPullRefresh(pullRefreshEnabled);
                } else {
                    refreshLayout.setPullRefresh(false);
                }
            }

            @Override
            public void onNodeClick(int pos) {
                // The removal is notified before the item leaves the list. The rows from the removed
                // one to the end are rebound so they pick up their new indexes.
                adapter.notifyItemRemoved(pos);
                videoList.remove(pos);
                adapter.notifyItemRangeChanged(pos, videoList.size() - pos);
            }
        });
        wrapperAdapter = new com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF(adapter);
        recyclerView.setAdapter(wrapperAdapter);
    }

    private void initViews() {
        videoList.clear();
        refreshLayout.getHeader().setCource_type(-1);
        // Pull refresh starts enabled only when the home activity's app bar is not collapsed.
        if (homeActivity != null) {
            refreshLayout.setPullRefresh(!homeActivity.isAppBarCollapsed);
        }
        initRecyclerView();
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.a(true);
            }
        }, 150);
        refreshLayout.setPtrHandler(new com.chanven.lib.cptr.PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting page to 1 makes the response handler replace the list instead of
                // appending to it.
                page = 1;
                loadVideos();
            }

            @Override
            public void onRefreshY(int percent) {
                if (homeActivity != null) {
                    homeActivity.setLoadingVisible(percent);
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is advanced before the request and is rolled back if the request
                // fails.
                page++;
                loadVideos();
            }
        });

        emptyView.setOnBtnFreshListener(new EmptyView.OnRefreshListener() {
            @Override
            public void refresh() {
                // A retry from the empty view reloads the current page number.
                loadVideos();
            }
        });
    }

    /**
     * true from enqueue until the response or failure callback runs, and false after the
     * no-network path.
     */
    public boolean loading = false;
    /**
     * Page numbers start at 1; page 1 replaces the list, and higher pages append to it.
     */
    private int page = 1;
    List<HttpVideoListBean.DataBean.ListdataBean> videoList = new ArrayList<HttpVideoListBean.DataBean.ListdataBean>();
    private int pageSize = 6;

    private void loadVideos() {
        // With no network, players are released and loading is finished with hasMore true. An
        // empty first page shows empty state 1; otherwise a toast appears and a load-more page is
        // rolled back.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            GSYVideoManager.onPause();
            GSYVideoPlayer.releaseAllVideos();
            loading = false;
            finishLoading(page, true);
            if (page == 1 && videoList.size() == 0) {
                homeActivity.collapseAppBar();
                emptyView.setState(1);
            } else {
                Toast.makeText(getContext(), R.string.no_nets, Toast.LENGTH_SHORT).show();
            }
            if (page > 1) page--;
        } else {
            loading = true;
            ApiService apiService = new ApiClient(getActivity()).create(ApiService.class);
            // page and pageSize are sent as strings.
            Call<HttpVideoListBean> httpLoading = apiService.getVideoList("2", "" + page, "" + pageSize);
            httpLoading.enqueue(new retrofit2.Callback<HttpVideoListBean>() {
                @Override
                public void onResponse(Call<HttpVideoListBean> call, final Response<HttpVideoListBean> response) {
                    loading = false;
                    Handler handler = new Handler();
                    // The response is handled 100 ms later on a new Handler, bound to the thread
                    // that runs the callback.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Only a body whose errno equals "200" is treated as success; anything
                            // else goes to the error branch.
                            if (response != null && response.body() != null && response.body().getErrno().equals("200")) {
                                HttpVideoListBean responseData = response.body();
                                if (page == 1) {
                                    // For page 1 the list, the cached node views and the
                                    // recycler's child views are cleared, and the recycler view is
                                    // set up again before the new data is notified.
                                    videoList.clear();
                                    adapter.nodesViewCache.clear();
                                    recyclerView.removeAllViews();
                                    videoList.addAll(responseData.getData().getListdata());

                                    initRecyclerView();
                                    wrapperAdapter.notifyDataSetChanged();

                                    // Pick the first item's player once the list has been laid out
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            View currentView = layoutManager.findViewByPosition(0);
                                            if (currentView != null && currentView.findViewById(R.id.video_player) instanceof StandardGSYVideoPlayer) {
                                                currentPlayer = (StandardGSYVideoPlayer) currentView.findViewById(R.id.video_player);
                                                currentPlayer.getThumbImageViewLayout().setVisibility(View.VISIBLE);
                                                if (playTimer != null) {
                                                    playReady = false;
                                                    playTimer.cancel();
                                                    playTimer.start();
                                                }
                                            }
                                        }
                                    }, 1000);

                                    // hasMore is whether fewer items than the reported total are
                                    // loaded, for example 6 of 20 gives true.
                                    finishLoading(page, videoList.size() < response.body().getData().getTotal());
                                } else {

                                    if (responseData.getData().getListdata() != null && responseData.getData().getListdata().size() > 0) {

                                        // For each item on a later page, a VideoNodesView is built
                                        // from its event list and cached under its match id before
                                        // the items are appended.
                                        for (int i = 0; i < responseData.getData().getListdata().size(); i++) {
                                            VideoNodesView nodesView = new VideoNodesView(getContext());
                                            nodesView.setHorizontalFadingEdgeEnabled(false);
                                            nodesView.setOffset(1);
                                            nodesView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                                            nodesView.setVerticalScrollBarEnabled(false);
                                            nodesView.setHorizontalFadingEdgeEnabled(false);
                                            if (responseData.getData().getListdata() != null && responseData.getData().getListdata().size() > 0) {
                                                nodesView.setItems(responseData.getData().getListdata().get(i).getEventlist());
                                                adapter.cacheNodesView(responseData.getData().getListdata().get(i).getMatch_id(), nodesView);
                                            } else {
                                                adapter.cacheNodesView(responseData.getData().getListdata().get(i).getMatch_id(), null);
                                            }
                                        }
                                        videoList.addAll(responseData.getData().getListdata());
                                        wrapperAdapter.notifyDataSetChanged();

                                        finishLoading(page, videoList.size() < response.body().getData().getTotal());
                                    } else {
                                        finishLoading(page, videoList.size() >= response.body().getData().getTotal() ? false : true);
                                    }
                                }
                                // State 2 is shown for an empty list and state 3 otherwise.
                                if (videoList.size() == 0) {
                                    emptyView.setState(2);
                                } else {
                                    emptyView.setState(3);
                                }

                            } else {
                                // A server message, when present, is shown as a failure toast;
                                // otherwise empty state 3 is set. In both cases loading finishes
                                // with hasMore true and a load-more page is rolled back.
                                if (response.body() != null && !TextUtils.isEmpty(response.body().getErrmsg())) {
                                    new ToastUtils(getContext()).showFail(response.body().getErrmsg());
                                } else {
                                    emptyView.setState(3);
                                }

                                finishLoading(page, true);
                                if (page > 1) page--;
                            }
                        }
                    }, 100);

                }

                @Override
                public void onFailure(Call<HttpVideoListBean> call, Throwable t) {
                    org.xutils.common.util.LogUtil.d(t.toString());
                    finishLoading(page, true);
                    loading = false;
                    if (page == 1 && videoList.size() == 0) {
                        homeActivity.collapseAppBar();
                        emptyView.setState(1);
                    } else {
                        Toast.makeText(getContext(), R.string.no_nets, Toast.LENGTH_SHORT).show();
                    }
                    if (page > 1) page--;
                }
            });
        }
    }

    /**
     * The page parameter hides the field. For page 1, after 500 ms, load-more is enabled only if
     * the list can still scroll down. Later pages pass hasMore to the layout, and the no-more case
     * also passes the str_onall_load text.
     */
    private void finishLoading(int page, Boolean hasMore) {
        adapter.notifyDataSetChanged();
        if (page == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setLoadMoreEnable(recyclerView.canScrollVertically(1));
                    refreshLayout.c();
                }
            }, 500);
        } else if (hasMore) {
            refreshLayout.b(hasMore);
        } else {
            refreshLayout.a(hasMore, getString(R.string.str_onall_load));
        }
    }

    // Keeps polling until playback has started, then hides the thumbnail
    Handler playHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // If the player is playing but playReady is false, polling stops without hiding the
            // thumbnail.
            if (currentPlayer != null && GSYVideoManager.instance().getMediaPlayer().isPlaying()) {

                if (playReady) {

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // currentPlayer is read when this runs, so the thumbnail hidden is
                            // that of whichever player is current 900 ms later.
                            currentPlayer.getThumbImageViewLayout().setVisibility(View.INVISIBLE);
                        }
                    }, 900);

                }
            } else if (currentPlayer != null) {
                // Polls again every 100 ms until playback starts or currentPlayer becomes null.
                playHandler.sendEmptyMessageDelayed(100, 100);
            }
        }
    };

    /**
     * Holds the dy of the last scroll event that passed the 20 px test in onScrolled, not a scroll
     * position.
     */
    int lastScrollY = 0;

}
