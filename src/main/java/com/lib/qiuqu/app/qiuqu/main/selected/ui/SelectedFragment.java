/*
 * Shows the selected-content feed: a swipe-to-refresh RecyclerView backed by SelectedAdapter, with
 * an EmptyView for network or response failures. loadData drives everything. It fetches the first
 * page using the current time, or a later page using the next_time cursor from the last response,
 * then replaces or appends the adapter data. Refresh gestures, the empty view, refresh() and
 * initial setup all request the first page, while the adapter's load-more callback requests the
 * next one. The root view is built once by xUtils injection and reused across onCreateView calls,
 * and the host context must be a MainActivity, which launches detail screens and shows toasts.
 */
package com.lib.qiuqu.app.qiuqu.main.selected.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.IdConstants;
import com.lib.qiuqu.app.qiuqu.main.QiumiApplication;
import com.lib.qiuqu.app.qiuqu.main.heihei.ui.HeiheiDetail;
import com.lib.qiuqu.app.qiuqu.main.home.bean.HttpSelectedBean;
import com.lib.qiuqu.app.qiuqu.main.home.ui.MainActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.UmentUtil;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity.NewsListDetailsActivity;
import com.lib.qiuqu.app.qiuqu.utils.helper.AppUtils;
import com.lib.qiuqu.app.qiuqu.utils.StatusBarUtils;
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;
import com.lib.qiuqu.app.qiuqu.view.calendarview.EmptyView;

import java.util.HashMap;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@ContentView(R.layout.frag_selected)
public class SelectedFragment extends Fragment {

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.swiperefreshlayout)
    SwipeRefreshLayout refreshLayout;
    @ViewInject(R.id.empty_view)
    private EmptyView emptyView;

    /**
     * Cached root view. Once it is set, onCreateView returns it instead of inflating again, so
     * initViews runs once per fragment instance.
     */
    private View rootView;

    private MainActivity mainActivity;
    /**
     * Last successful response. Its next_time is the cursor for the next page, so this must be
     * non-null before onLoadMore fires.
     */
    private HttpSelectedBean selectedBean;


    private SelectedAdapter newsAdapter;

    /**
     * Set when a request starts; cleared by a successful response, a failed call or the offline
     * check.
     */
    public boolean isLoading = false;

    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view can have only one parent, so the cached view is detached from its previous
        // container before being returned. Adding it while still attached would throw
        // IllegalStateException.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        if (rootView == null) {
            rootView = x.view().inject(SelectedFragment.this,inflater, container);
            initViews();
        }
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casts the host, so attaching this fragment to any other activity type throws
        // ClassCastException.
        mainActivity = (MainActivity) context;
    }

    //清除图片缓存
    public boolean clearImageCache() {
        boolean cleared = false;
        try {
            // Glide's clearMemory must run on the main thread, so off it nothing is cleared and
            // false is returned.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(QiumiApplication
                        .getInstance()).clearMemory();
                cleared = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            cleared = false;
        }
        return cleared;
    }

    @Override
    public void onPause(){
        super.onPause();
        // Drops Glide's memory cache each time the fragment pauses; onPause runs on the main
        // thread, so the clear goes ahead.
        clearImageCache();
    }

    /**
     * An empty nextTime makes loadData anchor on the current time, which means the first page.
     */
    public void refresh() {
        loadData(true, "");
    }

    private void initViews() {
        // Shows the spinner at once, because initViews itself starts the first load further down.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true, "");
            }
        });
        refreshLayout.setColorSchemeResources(R.color.bg_App);

        // The value passed to onPornClick is used as the item id, both in the bundle and in the
        // analytics map, with type heihei and source_type 3.
        newsAdapter = new SelectedAdapter(getActivity(), new SelectedAdapter.PornClickListener() {
            @Override
            public void onPornClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", position);

                HashMap<String, String> videoHashMap = new HashMap<>();
                videoHashMap.put("id", position + "");
                videoHashMap.put("type", "heihei");
                videoHashMap.put("source_type", "3");
                UmentUtil.addUmeng(getContext(), IdConstants.heiheiId, videoHashMap);

                mainActivity.launcherActivity(HeiheiDetail.class, bundle);
            }
        });

        newsAdapter.setActionListener(new SelectedAdapter.SelectedActionListener() {
            @Override
            public void onLoadMore() {
                // Uses the cursor from the last stored response, turned into a string so that
                // loadData treats the call as a later page.
                loadData(false, selectedBean.getData().getListdata().getNext_time()+"");
            }

            @Override
            public void onLabelClick(int labelId) {
                Bundle bundle = new Bundle();
                    bundle.putInt("label_id", labelId);
                mainActivity.launcherActivity(NewsListDetailsActivity.class,bundle);
            }

            @Override
            public void onNewsClick(int id) {
                // Records an article open with source_type 1, then launches the details screen
                // with the same id.
                HashMap<String, String> videoHashMap = new HashMap<>();
                videoHashMap.put("id", id + "");
                videoHashMap.put("type", "article");
                videoHashMap.put("source_type", "1");
                UmentUtil.addUmeng(getContext(), IdConstants.articleListId, videoHashMap);

                Bundle bundle = new Bundle();
                bundle.putInt("id", id);
                mainActivity.launcherActivity(NewsDetailsActivity.class, bundle);
            }



        });

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(newsAdapter);
        // Forces the list to the full screen width reported by StatusBarUtils.
        recyclerView.getLayoutParams().width = StatusBarUtils.getScreenWidth();
        // Skipped when the fragment is detached; loadData also returns early in that case.
        if (getActivity() != null) {
            loadData(true, "");
        }

        // Tapping the empty view retries the first page.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(true, "");
            }
        });
    }

    /**
     * Pool whose overrides only delegate to the default behavior. It is installed after each
     * first-page load, with a cap of 5 holders for the view type at position 0.
     */
    final  RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool(){
        @Override
        public void putRecycledView(RecyclerView.ViewHolder scrap) {
            super.putRecycledView(scrap);
        }
        @Override
        public RecyclerView.ViewHolder getRecycledView(int viewType) {

            return super.getRecycledView(viewType);
        }
    };

    //第一页或加载更多
    public void loadData(final boolean isFrist, final String nextTime) {
        // Returns without doing anything when detached, because both the request and the UI
        // updates need the activity.
        if (getActivity() == null) return;

        // Offline: stop the spinner, clear isLoading, show a toast and set the empty view to state
        // 1, the same state used when the call fails.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            if (refreshLayout != null)
                refreshLayout.setRefreshing(false);//刷新结束
            isLoading = false;
            mainActivity.showToast("网络异常!");
            emptyView.setState(1);
            return;
        }

        // Posts the work to the UI thread, so isLoading is set there before the request is
        // enqueued.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isLoading = true;
                // The current time from StatusBarUtils is the default anchor, and a non-empty
                // nextTime overrides it. Example: refresh passes an empty string, so the current
                // time is sent, while onLoadMore passes the previous next_time.
                String last_time = StatusBarUtils.getCurrentTime() + "";
                if (!TextUtils.isEmpty(nextTime)) {
                    last_time = nextTime;
                }
                //获取首页数据
                new ApiClient(getActivity(),last_time).create(ApiService.class)
                        .getSelectedList(PrefsHelper.getCatId(getContext())+"", last_time)
                        .enqueue(new Callback<HttpSelectedBean>() {
                            @Override
                            public void onResponse(Call<HttpSelectedBean> call, Response<HttpSelectedBean> response) {
                                refreshLayout.setRefreshing(false);//刷新结束
                                // Only a body whose errno equals the string 200 counts as success.
                                // Anything else sets the empty view to state 2 and leaves the
                                // stored response and adapter untouched.
                                if(response.body() != null && response.body().getErrno().equals("200")){

                                    emptyView.setState(3);

                                    selectedBean = response.body();

                                    org.xutils.common.util.LogUtil.d(response.body().toString());
                                    // First page: remove the current child views, reset the
                                    // animator, replace the adapter's data and then attach the
                                    // capped pool. Later pages are appended to what is shown.
                                    if (isFrist) {
                                        recyclerView.removeAllViews();
                                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                                        newsAdapter.replaceBeans(selectedBean);
                                        // Caps at 5 the pooled holders for whatever view type the
                                        // first row has after the replace.
                                        recycledViewPool.setMaxRecycledViews(newsAdapter.getItemViewType(0),5);
                                        recyclerView.setRecycledViewPool(recycledViewPool);
                                    } else {
                                        newsAdapter.appendBean(selectedBean);
                                    }
                                    isLoading = false;
                                }else{
                                    emptyView.setState(2);
                                }
                            }

                            @Override
                            public void onFailure(Call<HttpSelectedBean> call, Throwable t) {
                                // Transport failure: set state 1, stop the spinner and clear
                                // isLoading.
                                emptyView.setState(1);
                                org.xutils.common.util.LogUtil.d(t.toString());
                                if (refreshLayout != null)
                                    refreshLayout.setRefreshing(false);//刷新结束
                                isLoading = false;
                            }
                        });
            }
        });
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        // Hides the root view when the menu becomes invisible and shows it again when visible;
        // before onCreateView there is no view to change.
        if (getView() != null) {
            getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

}
