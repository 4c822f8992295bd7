/*
 * Shows one label's article feed. The label id arrives as the "label_id" intent extra:
 * loadLabelInfo fills the header, loadNewsList fills the paged article list, and loadLabelTabs
 * fills a four-column grid of related labels. Tapping a related label replaces labelId and reruns
 * initViews, which resets the page to 1 and reloads everything for the new label. The page counter
 * is shared by the pull-to-refresh handler, the scroll listener and loadNewsList; only page 1
 * replaces the adapter contents, while higher pages append. Subscription changes go through
 * toggleSubscribe, which may send the user to a binding or login screen and retries when that
 * screen returns result 200.
 */
package com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.BaseActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.BindingActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.LoginActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.StateBean;
import com.lib.qiuqu.app.qiuqu.main.selected.bean.HttpNewsListBean;
import com.lib.qiuqu.app.qiuqu.main.selected.bean.HttpSelectedMoreBean;
import com.lib.qiuqu.app.qiuqu.main.selected.bean.NewLabelBean;
import com.lib.qiuqu.app.qiuqu.main.selected.ui.NewsDetailsActivity;
import com.lib.qiuqu.app.qiuqu.main.selected.ui.ArticleListAdapter;
import com.lib.qiuqu.app.qiuqu.main.selected.ui.SelectedMoreAdapter;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.view.ScrollHideHelper;
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;
import com.lib.qiuqu.app.qiuqu.utils.AppBarStateChangeListener;
import com.lib.qiuqu.app.qiuqu.utils.helper.ToastUtils;
import com.lib.qiuqu.app.qiuqu.utils.IndexCallback;
import com.lib.qiuqu.app.qiuqu.utils.ImageLoader;
import com.lib.qiuqu.app.qiuqu.view.GridSpacingDecoration;
import com.zhy.autolayout.AutoFrameLayout;

import java.util.ArrayList;

import org.xutils.x;
import org.xutils.view.annotation.ViewInject;

import recyclerview.SingleTypeAdapter;
import recyclerview.RecyclerItemListener;
import recyclerview.base.ItemViewHolder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsListDetailsActivity extends BaseActivity {
    @ViewInject(R.id.appbar)
    AppBarLayout appBarLayout;

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;

    @ViewInject(R.id.titleImg)
    ImageView titleImage;

    @ViewInject(R.id.titleName)
    TextView titleNameText;

    @ViewInject(R.id.autoLayout)
    AutoFrameLayout autoLayout;
    @ViewInject(R.id.returnIv)
    ImageView returnIcon;
    @ViewInject(R.id.topTitleName)
    TextView topTitleText;
    @ViewInject(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.topContextTv)
    TextView topContentText;
    @ViewInject(R.id.subscribe_tv)
    TextView subscribeText;
    @ViewInject(R.id.layout_sub)
    LinearLayout subscribeLayout;
    @ViewInject(R.id.tv_mysub)
    TextView mySubscribeText;
    @ViewInject(R.id.layout)
    View contentLayout;
    @ViewInject(R.id.iv_sub)
    TextView subscribeButton;
    @ViewInject(R.id.tb_toolbar)
    private Toolbar toolbar;
    LinearLayoutManager layoutManager;
    @ViewInject(R.id.more_rv)
    RecyclerView moreRecyclerView;
    /**
     * Replaced on pull-to-refresh and on each initViews run; the scroll listener and loadNewsList
     * read whichever instance the field holds at that moment.
     */
    private ArticleListAdapter newsAdapter;
    /** Opens a tapped article; every article adapter this screen makes gets it. */
    private final IndexCallback openArticle = new IndexCallback() {
        @Override
        public void onIndexChanged(int articleId) {
            Bundle bundle = new Bundle();
            bundle.putInt("id", articleId);
            launcherActivity(NewsDetailsActivity.class, bundle);
        }
    };
    private SelectedMoreAdapter labelAdapter;
    /**
     * Receives every touch through dispatchTouchEvent; it is created in onCreate after initViews,
     * once contentLayout has been injected.
     */
    private ScrollHideHelper touchHelper;
    /**
     * Stays -1 when the extra is missing; in that case no label info or article list is requested,
     * but related labels still are, with "-1" as the id.
     */
    private int labelId;
    /**
     * Holds the latest list response; the runnables that onResponse posts to the UI thread read
     * this field when they run.
     */
    private HttpNewsListBean newsListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar is removed and the window made fullscreen only on KitKat and newer;
        // requestWindowFeature has to come before setContentView, because window features must be
        // requested before content is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            //无标题全屏
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_selecteddetails);
        // Binds the @ViewInject fields; it must run after setContentView and before initViews,
        // which dereferences them.
        x.view().inject(this);
        labelId = getIntent().getIntExtra("label_id", -1);
        org.xutils.common.util.LogUtil.d(labelId + ">");
        initViews();
        touchHelper = new ScrollHideHelper(contentLayout);
    }

    private void initViews() {
        // Reset here because initViews also runs again when the user switches to a related label.
        page = 1;
        toolbar.setTitle("");
        returnIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands result 200 to the caller, the same as the back key does in onKeyDown.
                setResult(200);
                finish();
            }
        });
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        swipeRefreshLayout.setColorSchemeResources(R.color.bg_App);
        // The spinner shows at once; the success and failure callbacks of loadNewsList turn it
        // off.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The fresh adapter is not attached here; for a non-empty page 1, loadNewsList
                // puts newsAdapter back on the list when the response arrives.
                threadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        newsAdapter = new ArticleListAdapter(getApplicationContext());
                        newsAdapter.setOnArticleClickListener(openArticle);
                        newsAdapter.notifyDataSetChanged();
                        page = 1;
                        loadNewsList(labelId);
                    }
                });
            }
        });
        subscribeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends type "1" with the label id as a string; the collapsed-toolbar button below
                // makes the same call.
                toggleSubscribe("1", labelId + "");
            }
        });

        appBarLayout.addOnOffsetChangedListener(offsetListener);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);//这里用线性显示 类似于listview
        newsAdapter = new ArticleListAdapter(getApplicationContext());
        newsAdapter.setOnArticleClickListener(openArticle);
        recyclerView.setAdapter(newsAdapter);
        // Clears old listeners first, so that rerunning initViews on a label switch does not stack
        // several load-more listeners.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newsAdapter.items.size() > 0) {
                    //已经滑动到最后一项 网络获取更多信息
                    int visibleItemCount = layoutManager.getChildCount();//当前可见的item数
                    int totalItemCount = layoutManager.getItemCount();//item总数
                    int lastItemPosition = layoutManager.findFirstVisibleItemPosition();//第一个可见的item位置
                    // Example: 5 children visible, first visible at 15, 20 items in total gives 5
                    // + 15 ≥ 20, so the end of the list is reached.
                    if (visibleItemCount + lastItemPosition >= totalItemCount) {
                        // A null last entry is not counted as loaded. With total 20 and 21 items
                        // whose last is null, 20 > 20 is false, so no further page is requested.
                        if (newsAdapter.total > (newsAdapter.items.get(newsAdapter.items.size() - 1) == null ? newsAdapter.items.size() - 1 : newsAdapter.items.size())) {
                            // Loads only once scrolling settles, so one fling to the bottom
                            // triggers one request rather than one per scroll event.
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                page++;
                                loadNewsList(labelId);
                                org.xutils.common.util.LogUtil.d("[加载更多]");
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //列表滑到顶部时才允许下拉刷新
                swipeRefreshLayout.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
            }
        });
        if (labelId != -1) {
            loadLabelInfo(labelId);
            loadNewsList(labelId);
        }
        // Runs even when labelId is -1.
        loadLabelTabs();
        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSubscribe("1", labelId + "");
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The helper sees each event first; the event is then dispatched normally and is never
        // consumed here.
        touchHelper.handleTouch(event);
        return super.dispatchTouchEvent(event);
    }

    float touchStartX = 0;
    float touchStartY = 0;


    boolean isOffsetListening = true;
    /**
     * Above 0.7, the compact title, the dark return icon and the subscribe button show and the
     * header block becomes invisible; at 0.7 or below, the reverse applies.
     */
    AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarStateChangeListener() {
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state) {
            titleNameText.setVisibility(View.GONE);//title消失
            subscribeButton.setVisibility(View.GONE);
        }

        @Override
        public void onPercentageChanged(State state, float percentage) {
            if (percentage > 0.7) {
                titleNameText.setVisibility(View.VISIBLE);
                returnIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_nav_returnb));
                autoLayout.setVisibility(View.INVISIBLE);
                subscribeButton.setVisibility(View.VISIBLE);
            } else {
                titleNameText.setVisibility(View.GONE);//title消失
                returnIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_nav_return01));
                autoLayout.setVisibility(View.VISIBLE);
                subscribeButton.setVisibility(View.GONE);
            }
        }
    };

    public void toggleSubscribe(String type, String subId) {
        ApiService apiService = new ApiClient(getApplicationContext()).create(ApiService.class);
        Call<StateBean> call = apiService.subscribe(type, subId);
        call.enqueue(new Callback<StateBean>() {
            @Override
            public void onResponse(Call<StateBean> call, Response<StateBean> response) {
                if (response.body() != null) {
                    // errno is compared as a string here, while loadLabelTabs compares it as an
                    // int.
                    if (response.body().getErrno().equals("200")) {
                        // On errno "200" the new state is taken from the message text: exactly the
                        // success text means subscribed, and any other message means unsubscribed.
                        if (response.body().getErrmsg().equals("订阅成功")) {
                            updateSubscribeState(1);//订阅成功
                        } else {
                            updateSubscribeState(0);//取消订阅
                        }
                        new ToastUtils(getApplicationContext()).showSuccess(response.body().getErrmsg());
                    } else if (response.body() != null && response.body().getErrno().equals("110107")) {
                        // Request codes 100 (binding) and 101 (login) are the ones
                        // onActivityResult checks before retrying the toggle.
                        startActivityForResult(new Intent(NewsListDetailsActivity.this, BindingActivity.class), 100);
                    } else if (response.body() != null && response.body().getErrno().equals("110013")) {
                        startActivityForResult(new Intent(NewsListDetailsActivity.this, LoginActivity.class), 101);
                    } else {
                        new ToastUtils(getApplicationContext()).showFail(response.body().getErrmsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<StateBean> call, Throwable t) {
                // On network failure only a toast is shown; the subscribe labels keep their
                // previous state.
                new ToastUtils(getApplicationContext()).showFail(getString(R.string.str_check_net));
            }
        });
    }

    /**
     * 刷新订阅状态
     */
    private void updateSubscribeState(int subscribeState) {
        // 1 means subscribed; any other value, 0 included, shows the unsubscribed state on all
        // three views.
        if (subscribeState == 1) {
            subscribeText.setText("已订阅");
            mySubscribeText.setBackgroundResource(R.mipmap.icon_zx_subscribed);
            subscribeButton.setText("已订阅");
        } else {
            subscribeText.setText("订阅");
            mySubscribeText.setBackgroundResource(R.mipmap.icon_zx_subscribe);
            subscribeButton.setText("订阅");
        }
    }

    /**
     * 获取文章列表
     */
    public void loadNewsList(int labelId) {
        ApiService apiService = new ApiClient(getApplicationContext()).create(ApiService.class);
        // The page and count values are read when the call is built, so the scroll listener must
        // increment page before calling.
        Call<HttpNewsListBean> call = apiService.getLabelNewsList("" + labelId, page + "", count + "");
        call.enqueue(new Callback<HttpNewsListBean>() {
            @Override
            public void onResponse(Call<HttpNewsListBean> call, Response<HttpNewsListBean> response) {
                // A null body clears newsListBean, so a failed page never reuses old data and
                // falls through to the error branch below.
                if (response.body() != null) {
                    newsListBean = response.body();
                } else {
                    newsListBean = null;
                }
                if (newsListBean != null && newsListBean.getErrno().equals("200")) {
                    // Page 1 replaces the adapter's contents; any later page is appended.
                    if (page == 1) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                newsAdapter.setNews(newsListBean);
                            }
                        });
                        // An empty first page shows the no-data view instead of the list.
                        if (newsListBean.getData().getListdata().size() == 0) {
                            showEmptyView(2);
                        } else {
                            // Re-attaches newsAdapter, which replaces any empty-view adapter left
                            // by an earlier failure.
                            recyclerView.removeAllViews();
                            recyclerView.setAdapter(newsAdapter);
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                newsAdapter.appendNews(newsListBean);
                                // Re-attached only if an empty view had taken the list over.
                                if (recyclerView.getAdapter() != newsAdapter) {
                                    recyclerView.setAdapter(newsAdapter);
                                }
                            }
                        });
                    }
                } else {
                    // Rolls the counter back so the next scroll retries the same page. Example:
                    // page 3 fails, page returns to 2, and the next load-more asks for 3 again; a
                    // failing page 1 stays 1.
                    if (page > 1) page--;
                    if (newsListBean != null) {
                        showToast(newsListBean.getErrmsg());
                    }
                    // Runs for any page, so an error on a later page also swaps the list for the
                    // no-data view.
                    showEmptyView(2);
                }
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<HttpNewsListBean> call, Throwable t) {
                if (page > 1) page--;
                // Type 1 selects the no-network look; the spinner is stopped either way.
                showEmptyView(1);
                //结束刷新
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 空界面的显示
     */
    private void showEmptyView(final int type) {
        // One dummy entry makes the adapter render exactly one empty-state row.
        ArrayList<String> list = new ArrayList<>();
        list.add("");
        SingleTypeAdapter<String> adapter = new SingleTypeAdapter<String>(this, R.layout.simico_view_empty, list) {
            @Override
            protected void convert(ItemViewHolder helper, String item, int position) {
                ImageView iv_emptyIcon = (ImageView) helper.getView(R.id.iv_icon);
                TextView tv_emptyMessage = (TextView) helper.getView(R.id.tv_message);
                View tv_emptyTip = helper.getView(R.id.tv_tip);
                // Type 1 shows the network icon with the tip visible, and type 2 the no-data icon
                // with the tip hidden; any other value leaves the layout's defaults.
                switch (type) {
                    case 1:
                        iv_emptyIcon.setImageResource(R.mipmap.no_net);
                        tv_emptyMessage.setText(getString(R.string.empty_network));
                        tv_emptyTip.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        iv_emptyIcon.setImageResource(R.mipmap.no_data);
                        tv_emptyMessage.setText(getString(R.string.empty_no_data));
                        tv_emptyTip.setVisibility(View.GONE);
                        break;
                }
            }
        };
        recyclerView.removeAllViews();
        recyclerView.setAdapter(adapter);
        //重新加载
        adapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Retries with the labelId field and the current page, without resetting page to
                // 1.
                loadNewsList(labelId);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
    }

    /**
     * 获取更多标签列表
     */
    private void loadLabelTabs() {
        ApiService apiService = new ApiClient(getApplicationContext()).create(ApiService.class);
        // Passes the stored category id and the literal "4"; the results go into a four-column
        // grid.
        Call<HttpSelectedMoreBean> call = apiService.getRelatedLabels(labelId + "", "" + PrefsHelper.getCatId(getApplicationContext()), "4");
        call.enqueue(new Callback<HttpSelectedMoreBean>() {
            @Override
            public void onResponse(Call<HttpSelectedMoreBean> call, Response<HttpSelectedMoreBean> response) {
                final HttpSelectedMoreBean moreBean = response.body();
                if (moreBean != null && moreBean.getErrno() == 200) {
                    GridLayoutManager labelTabLayout = new GridLayoutManager(getApplicationContext(), 4);
                    moreRecyclerView.setLayoutManager(labelTabLayout);
                    labelAdapter = new SelectedMoreAdapter(getApplicationContext(), moreBean);
                    labelAdapter.setItemClickListener(new SelectedMoreAdapter.MoreItemClickListener() {
                        @Override
                        public void onMoreItemClick(int index) {
                            // An index equal to the list size has no label behind it and is
                            // ignored; any other index switches labelId and rebuilds the screen
                            // through initViews.
                            if (index != moreBean.getData().getListdata().size()) {
                                labelId = moreBean.getData().getListdata().get(index).getLabel_id();
                                initViews();
                            }
                        }
                    });
                    moreRecyclerView.addItemDecoration(new GridSpacingDecoration(0, 0));
                    moreRecyclerView.setAdapter(labelAdapter);
                    labelAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<HttpSelectedMoreBean> call, Throwable t) {
            }
        });
    }

    /**
     * 获取标签详细信息
     */
    public void loadLabelInfo(int labelId) {
        ApiService apiService = new ApiClient(getApplicationContext()).create(ApiService.class);
        Call<NewLabelBean> call = apiService.getLabelInfo(labelId + "");
        call.enqueue(new Callback<NewLabelBean>() {
            @Override
            public void onResponse(Call<NewLabelBean> call, Response<NewLabelBean> response) {
                // The header is filled only on errno "200"; otherwise it keeps its previous
                // content.
                if (response.body() != null && response.body().getErrno().equals("200")) {
                    NewLabelBean.DataBean data = response.body().getData();
                    Log.e("msg", "onResponse: ===logo===" + data.getLabel_logo());
                    ImageLoader.loadImage(getApplicationContext(), response.body().getData().getLabel_logo(), titleImage);
                    topTitleText.setText(data.getLabel_name());
                    titleNameText.setText(data.getLabel_name());
                    topContentText.setText(data.getLabel_intro());
                    // The server's is_subscribe value sets the initial state of the subscribe
                    // views.
                    updateSubscribeState(data.getIs_subscribe());
                }
            }

            @Override
            public void onFailure(Call<NewLabelBean> call, Throwable t) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Retries the toggle only when the binding (100) or login (101) screen finished with
        // result 200.
        if (resultCode == 200) {
            if (requestCode == 100 || requestCode == 101) {
                toggleSubscribe("1", "" + labelId);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back returns result 200 and finishes, matching the return icon; returning false
            // stops the default back handling.
            setResult(200);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
