/*
 * Shows a paged list of videos for the stored category, fetched with Retrofit through
 * ApiService.getVideoList and drawn by VideoItemAdapter inside a LoadMoreAdapter wrapper.
 * Pull-to-refresh and refresh() reset page to 1, and load-more advances it. The loadData callback
 * then either rebuilds both adapters and autoplays the top item, or appends results, and it rolls
 * page back when a request fails. When scrolling stops, the most visible item's player replaces
 * the current one after one second. onPause releases players and drops queued runnables, while
 * onResume rebuilds the play runnables and restarts playback.
 */
package com.lib.qiuqu.app.qiuqu.main.video.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.IdConstants;
import com.lib.qiuqu.app.qiuqu.main.home.ui.MainActivity;
import com.lib.qiuqu.app.qiuqu.main.video.comment.VideoItemAdapter;
import com.lib.qiuqu.app.qiuqu.main.video.bean.HttpVideoListBean;
import com.lib.qiuqu.app.qiuqu.main.video.fragment.VideoSearchActivity;
import com.lib.qiuqu.app.qiuqu.utils.helper.AppUtils;
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;
import com.lib.qiuqu.app.qiuqu.view.calendarview.EmptyView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tracking.analytics.Analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@ContentView(R.layout.frag_video)
public class VideoListFragment extends Fragment {
    View rootView;
    View loadingView;
    TextView loadingText;
    @ViewInject(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.search_tv)
    public TextView searchTextView;
    @ViewInject(R.id.empty_view)
    public EmptyView emptyView;
    @ViewInject(R.id.search_rl)
    public RelativeLayout searchLayout;
    private recyclerview.wrapper.LoadMoreAdapter wrapperAdapter;
    /**
     * Backing list shared by reference with the adapter; page-1 responses clear and refill it,
     * later pages append to it.
     */
    List<HttpVideoListBean.DataBean.ListdataBean> dataList = new ArrayList<>();
    VideoItemAdapter adapter;
    /**
     * True while a request is in flight; load-more ignores triggers while it is set, so requests
     * do not overlap.
     */
    public boolean loading = false;
    /**
     * Becomes true on each page-1 success and false when a later page comes back empty; load-more
     * does nothing while it is false.
     */
    boolean hasMore;
    LinearLayoutManager layoutManager;
    MainActivity mainActivity;
    /**
     * Player treated as playing; scroll-idle switching, pause and resume all act on it.
     */
    private StandardGSYVideoPlayer currentPlayer;
    /**
     * Player chosen on scroll idle, started by pendingPlayRunnable once its delay passes.
     */
    private StandardGSYVideoPlayer pendingPlayer;
    private Handler handler;
    /**
     * Both runnables are created in onResume, so posting them needs onResume to have run first;
     * onPause removes any still queued.
     */
    private Runnable resumePlayRunnable, pendingPlayRunnable;

    public VideoListFragment() {

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so injection and initViews run once
        // per fragment instance and the same views are returned afterwards.
        if (rootView == null) {
            rootView = x.view().inject(this, inflater, container);
            initViews();
        }
        return rootView;
    }

    @Override
    public void onStop() {
        org.xutils.common.util.LogUtil.d("onStop");
        super.onStop();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts other than MainActivity throw ClassCastException here; mainActivity is used for
        // the first adapter, toasts and launching search.
        mainActivity = (MainActivity) context;
    }




    public void refresh() {
        page = 1;
        loadData();
    }

    int page = 1;

    /**
     * Builds the first adapter pair, wires refresh, load-more, scroll autoplay and search, then
     * starts the first load; each successful page-1 response replaces this adapter and wrapper.
     */
    private void initViews() {
        handler = new Handler();
        adapter = new VideoItemAdapter(mainActivity, dataList, new VideoItemAdapter.OnVideoEventListener() {
            @Override
            public void onTouchChanged(boolean state) {

            }

            @Override
            public void onNodeClick(int node) {

            }
        });
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        searchTextView.setAlpha(0.5f);
        // Shows the spinner before the first load; every path in loadData except an empty later
        // page turns it off.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData();
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.bg_App);
        wrapperAdapter = new recyclerview.wrapper.LoadMoreAdapter<>(adapter);
        loadingView = LayoutInflater.from(getContext()).inflate(R.layout.default_loading_more, null, false);
        loadingText = (TextView) loadingView.findViewById(R.id.loading_text);
        wrapperAdapter.setLoadMoreView(loadingView);
        wrapperAdapter.setOnLoadMoreListener(new recyclerview.wrapper.LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (loading || !hasMore) return;
                // With fewer than two items the footer stays invisible, e.g. one loaded video
                // shows no loading text under it.
                if (dataList.size() < 2)
                    loadingView.setVisibility(View.INVISIBLE);
                else
                    loadingView.setVisibility(View.VISIBLE);
                loadingText.setText(R.string.str_loadling);
                // The page is advanced before the request and rolled back if it fails on the network
                // or is refused.
                page++;
                loadData();

            }
        });
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only once scrolling comes to rest, so flinging past items does not start
                // players.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int firstItemPosition = manager.findFirstVisibleItemPosition();
                        // By default the second visible item is the candidate. The first visible
                        // item is used instead when less of it has scrolled out than half of the
                        // candidate's height.
                        View mChildView = manager.findViewByPosition(firstItemPosition + 1);
                        // E.g. first item top at -300 and candidate height 800: 300 < 400, so the
                        // first item is chosen. A null view, when fewer than two items are laid
                        // out, throws and is caught below.
                        if (-manager.findViewByPosition(firstItemPosition).getTop() < mChildView.getHeight() / 2) {
                            mChildView = manager.findViewByPosition(firstItemPosition);
                        }
                        if (mChildView.findViewById(R.id.video_player) instanceof StandardGSYVideoPlayer) {
                            final StandardGSYVideoPlayer mNewStandardGSYVideoPlayer = (StandardGSYVideoPlayer) mChildView.findViewById(R.id.video_player);
                            // Switches only when a player is already current and the tags differ;
                            // with no current player nothing starts here. The old player is
                            // released and its thumbnail shown before the new one is queued for
                            // one second later.
                            if (currentPlayer != null && currentPlayer.getPlayTag() != mNewStandardGSYVideoPlayer.getPlayTag()) {
                                currentPlayer.release();
                                currentPlayer.getThumbImageViewLayout().setVisibility(View.VISIBLE);
                                pendingPlayer = mNewStandardGSYVideoPlayer;
                                handler.postDelayed(pendingPlayRunnable, 1000);
                            }
                        }
                    } catch (Exception e) {
                        org.xutils.common.util.LogUtil.d("tracer" + e.toString() + ">>>>错误");
                    }
                }
            }
        });
        //视频跳转
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.onEvent(getContext(), IdConstants.searchMenuId, new HashMap(), 1);
                mainActivity.launcherActivity(VideoSearchActivity.class, null);
            }
        });
        loadData();
    }


    @Override
    public void onPause() {
        super.onPause();
        if (currentPlayer != null) {
            currentPlayer.release();
        }
        GSYVideoManager.onPause();
        // Passing null removes every queued runnable and message on this handler, so a pending
        // switch or resume cannot start a player after pausing; the separate Handlers used for
        // hiding thumbnails are not affected.
        handler.removeCallbacksAndMessages(null);
        GSYVideoPlayer.releaseAllVideos();
        org.xutils.common.util.LogUtil.d("tracer,onPause");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilt on each resume; starts the queued player, hides its thumbnail a second later and
        // makes it current.
        pendingPlayRunnable = new Runnable() {
            @Override
            public void run() {
                org.xutils.common.util.LogUtil.d("mNewStandardGSYVideoPlayer");
                pendingPlayer.startPlayLogic();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pendingPlayer.getThumbImageViewLayout().setVisibility(View.INVISIBLE);
                    }
                }, 1000);
                currentPlayer = pendingPlayer;
            }
        };




        //延时延迟播放
        resumePlayRunnable = new Runnable() {
            @Override
            public void run() {
                GSYVideoManager.onResume();
                // Restarts the last current player with its thumbnail shown and hides the
                // thumbnail a second later; without one it falls back to the first holder the
                // adapter has recorded.
                if (currentPlayer != null) {
                    currentPlayer.getThumbImageViewLayout().setVisibility(View.VISIBLE);
                    currentPlayer.startPlayLogic();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            currentPlayer.getThumbImageViewLayout().setVisibility(View.INVISIBLE);
                        }
                    }, 1000);
                } else {

                    if (adapter.holders != null && adapter.holders.size() > 0) {
                        adapter.holders.get(0).videoPlayer.getThumbImageViewLayout().setVisibility(View.VISIBLE);
                        adapter.holders.get(0).videoPlayer.startPlayLogic();
                        currentPlayer = adapter.holders.get(0).videoPlayer;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                currentPlayer.getThumbImageViewLayout().setVisibility(View.INVISIBLE);
                            }
                        }, 1000);
                    }
                }
            }
        };

        // Playback resumes one second after onResume only with a network and at least one loaded
        // item.
        if (AppUtils.isNetworkAvailable(getContext())) {
            //延时一秒后继续播放
            if (!dataList.isEmpty() && dataList.size() > 0) {
                handler.postDelayed(resumePlayRunnable, 1000);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Without a network it stops the spinner, clears loading, shows a toast and sets the empty
     * view to state 1 without sending a request.
     */
    private void loadData() {
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            loading = false;

            mainActivity.showToast("网络异常!");
            emptyView.setState(1);
            return;
        }
        loading = true;
        // Sends the stored category id and page as strings; the callback reads page when it runs,
        // so it sees whatever page holds at that moment.
        new ApiClient(getActivity()).create(ApiService.class).getVideoList(PrefsHelper.getCatId(getContext()) + "", page + "").enqueue(new Callback<HttpVideoListBean>() {
            @Override
            public void onResponse(Call<HttpVideoListBean> call, Response<HttpVideoListBean> response) {
                loading = false;
                // Success needs a body whose errno is the string 200; anything else goes to the
                // refused branch, which sets empty view state 2.
                if (response != null && response.body() != null && response.body().getErrno().equals("200")) {
                    emptyView.setState(3);
                    HttpVideoListBean httpVideoListBean = response.body();
                    // A first page replaces everything: views and players are dropped, the list
                    // refilled, hasMore reset, and a new adapter and wrapper built around the same
                    // list and footer view.
                    if (page == 1) {
                        recyclerView.removeAllViews();
                        GSYVideoPlayer.releaseAllVideos();
                        dataList.clear();
                        hasMore = true;
                        if (httpVideoListBean.getData().getListdata() != null)
                            dataList.addAll(httpVideoListBean.getData().getListdata());
                        adapter = new VideoItemAdapter(getContext(), dataList, new VideoItemAdapter.OnVideoEventListener() {
                            @Override
                            public void onTouchChanged(boolean state) {

                            }

                            @Override
                            public void onNodeClick(int node) {

                            }
                        });
                        wrapperAdapter = new recyclerview.wrapper.LoadMoreAdapter<>(adapter);
                        wrapperAdapter.setLoadMoreView(loadingView);
                        wrapperAdapter.setOnLoadMoreListener(new recyclerview.wrapper.LoadMoreAdapter.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                if (loading || !hasMore) return;
                                if (dataList.size() < 2)
                                    loadingView.setVisibility(View.INVISIBLE);
                                else
                                    loadingView.setVisibility(View.VISIBLE);
                                loadingText.setText(R.string.str_loadling);
                                page++;
                                loadData();

                            }
                        });
                        recyclerView.setAdapter(wrapperAdapter);
                        // The 500 ms delay lets the recycler lay out the new rows before
                        // findViewByPosition(0) is called; the found player starts and its
                        // thumbnail hides 1500 ms later. If the lookup throws, e.g. no view at
                        // position 0 yet, the adapter's first recorded holder is used instead.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    currentPlayer = (StandardGSYVideoPlayer) recyclerView.getLayoutManager().findViewByPosition(0).findViewById(R.id.video_player);
                                    currentPlayer.startPlayLogic();

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            currentPlayer.getThumbImageViewLayout().setVisibility(View.INVISIBLE);
                                        }
                                    }, 1500);
                                } catch (Exception e) {
                                    if (adapter.holders != null && adapter.holders.size() > 0) {
                                        currentPlayer = adapter.holders.get(0).videoPlayer;
                                        currentPlayer.startPlayLogic();

                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                currentPlayer.getThumbImageViewLayout().setVisibility(View.INVISIBLE);
                                            }
                                        }, 1500);
                                    }
                                }

                            }
                        }, 500);

                    } else {
                        // An empty later page ends paging and shows the all-loaded text; the early
                        // return skips the spinner reset at the end.
                        if (httpVideoListBean.getData().getListdata() == null || httpVideoListBean.getData().getListdata().size() <= 0) {
                            hasMore = false;
                            loadingText.setText(R.string.str_onall_load);
                            return;
                        }
                        // Appends to the shared list and notifies the wrapper, so items and footer
                        // update together.
                        dataList.addAll(httpVideoListBean.getData().getListdata());
                        wrapperAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Undoes the load-more page step, e.g. page 3 falls back to 2 so the next
                    // load-more asks for 3 again; page 1 stays 1.
                    if (page > 1) page--;
                    emptyView.setState(2);
                }
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<HttpVideoListBean> call, Throwable throwable) {
                org.xutils.common.util.LogUtil.d(throwable.toString());
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                loading = false;
                // A network failure also rolls page back and shows empty view state 1, the same
                // state as the no-network path.
                if (page > 1) page--;

                emptyView.setState(1);
            }
        });
    }
}
