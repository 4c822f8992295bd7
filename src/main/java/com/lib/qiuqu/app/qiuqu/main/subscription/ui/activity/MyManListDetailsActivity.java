/*
 * Shows one player's page: a collapsing header with the player's logo, background image, name and
 * subscribe state, a paged list driven by pull-to-refresh and load-more, and a four-column grid of
 * other players. The player id comes from the intent extra player_id and is held in playerId,
 * which every request reads. Tapping a grid item replaces that id and reruns initViews, so the
 * requests go out again for the new player. The page field is shared by the refresh and load-more
 * handlers and the list callbacks, which roll it back when a later page fails. A subscribe that
 * needs login or phone binding is resent when that screen returns through onActivityResult.
 */
package com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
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

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.BaseActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.UmentUtil;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.ForgetActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.LoginActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.StateBean;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.adapter.ManListAdapter;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.adapter.MoreManAdapter;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean.ManListBean;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean.MoreManBean;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean.PlayerInfoBean;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.view.ScrollHideHelper;
import com.lib.qiuqu.app.qiuqu.utils.AppBarStateChangeListener;
import com.lib.qiuqu.app.qiuqu.utils.ImageLoader;
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;
import com.lib.qiuqu.app.qiuqu.utils.helper.ToastUtils;
import com.lib.qiuqu.app.qiuqu.view.calendarview.EmptyView;
import recyclerview.RecyclerItemListener;
import com.zhy.autolayout.AutoFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyManListDetailsActivity extends BaseActivity {


    @ViewInject(R.id.appbar)
    AppBarLayout appBarLayout;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.titleImg)
    ImageView titleImage;
    @ViewInject(R.id.iv_logo)
    ImageView logoImage;
    @ViewInject(R.id.iv_sub)
    TextView subIconText;
    @ViewInject(R.id.tv_sub)
    TextView subTipText;
    @ViewInject(R.id.titleName)
    TextView titleName;
    @ViewInject(R.id.autoLayout)
    AutoFrameLayout autoLayout;
    @ViewInject(R.id.returnIv)
    ImageView returnIcon;
    @ViewInject(R.id.topTitleName)
    TextView topTitleName;
    @ViewInject(R.id.subscribe_tv)
    TextView subscribeText;
    @ViewInject(R.id.layout_sub)
    LinearLayout layoutSub;
    /**
     * A value of -1 means no player id was passed: player info and the list are then not
     * requested, but the grid request still sends -1.
     */
    int playerId;


    @ViewInject(R.id.test_recycler_view_frame)
    PtrClassicFrameLayout refreshLayout;
    @ViewInject(R.id.tb_toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.ot_recycler_view)
    private RecyclerView otRecyclerView;
    @ViewInject(R.id.tv_mysub)
    private TextView mySubButton;

    @ViewInject(R.id.layout)
    private View rootLayout;
    @ViewInject(R.id.empty_view)
    private EmptyView emptyView;
    private ManListAdapter manAdapter;

    /**
     * Backs manAdapter; it is created once in initPullRefresh and refilled in place by
     * loadManList, so the adapter always holds the same list object.
     */
    private ArrayList<ManListBean.DataBean.ListdataBean> manList;
    /**
     * Backs moreManAdapter; loadMoreMen clears and refills it in place.
     */
    private ArrayList<MoreManBean.DataBean.ListdataBean> moreManList;
    private MoreManAdapter moreManAdapter;


    /**
     * The total the server reports for the current player's list, overwritten on each successful
     * list reply.
     */
    private int totalCount;
    /**
     * Read from PrefsHelper.getCatId and sent as the sourceType argument of the grid request.
     */
    private int userId;
    private boolean firstLoad = true;
    private ScrollHideHelper touchHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 19 and up the title bar is removed and the window goes fullscreen;
        // requestWindowFeature has to run before setContentView or Android throws.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // A missing extra yields -1, which initViews treats as having no player.
        playerId = getIntent().getIntExtra("player_id", -1);
        userId = PrefsHelper.getCatId(this);
        setContentView(R.layout.activity_manlist_my);
        // Injection looks the views up in the content view, so it must follow setContentView.
        x.view().inject(this);
        // The requests started here fill manList in their callbacks, which Retrofit delivers on
        // the main thread only after onCreate returns, by which time initPullRefresh has created
        // the list and adapters.
        initViews();
        initPullRefresh();
        // Created last; dispatchTouchEvent hands it every touch, and touches only arrive after
        // onCreate.
        touchHandler = new ScrollHideHelper(rootLayout);

    }

    /**
     * Resets page to 1, wires the subscribe and return controls and starts loading for the current
     * playerId; the grid click runs it again to switch players.
     */
    private void initViews() {
        subTipText.setText("下面给你看更多喔~");

        page = 1;
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        layoutSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "3" with the player id is sent by both subscribe controls and by the retry
                // in onActivityResult.
                subscribe("3", playerId + "");
            }
        });
        subIconText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subscribe("3", playerId + "");
            }
        });

        returnIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same result code 200 as the back key in onKeyDown.
                setResult(200);
                finish();
            }
        });

        appBarLayout.addOnOffsetChangedListener(offsetListener);

        initTeamGrid();
        // Without a player id only the grid request below is sent.
        if (playerId != -1) {
            loadPlayerInfo(playerId);
            Log.e("msg", "onCreate: 加载请求");
            loadManList(playerId, page, count);
        }
        // Passed to getMoreMan as id, sourceType, listType and listSource in that order.
        loadMoreMen(playerId, "" + userId, "1", "4");
    }

    private void initTeamGrid() {
        moreManList = new ArrayList<>();
        moreManAdapter = new MoreManAdapter(this, R.layout.item_list_team_man1, moreManList);
        // Four columns, and the layout manager refuses vertical scrolling, so the grid itself
        // never scrolls vertically.
        otRecyclerView.setLayoutManager(new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        otRecyclerView.setAdapter(moreManAdapter);
        moreManAdapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Switch to the tapped player and reload the page for it.
                playerId = moreManList.get(position).getPlayer_id();
                initViews();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    String logTag = "msg";
    AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarStateChangeListener() {
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state) {
            // Hides the compact title and small subscribe control on each state change;
            // onPercentageChanged shows them again above 0.7.
            titleName.setVisibility(View.GONE);
            subIconText.setVisibility(View.GONE);

        }

        @Override
        public void onPercentageChanged(State state, float percentage) {
            Log.e(logTag, "onOffsetChanged: " + percentage);
            // Pull-to-refresh is allowed only when percentage is exactly 0; any other value, even
            // 0.01, turns it off.
            refreshLayout.setPullRefresh(percentage == 0);
            // Above 0.7 the compact title, the other return icon and the small subscribe control
            // show and autoLayout hides; at 0.5, for example, the else branch restores the
            // opposite. INVISIBLE keeps autoLayout's space in the layout.
            if (percentage > 0.7) {
                titleName.setVisibility(View.VISIBLE);
                returnIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_nav_returnb));
                autoLayout.setVisibility(View.INVISIBLE);
                subIconText.setVisibility(View.VISIBLE);

            } else {
                titleName.setVisibility(View.GONE);
                returnIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_nav_return01));
                autoLayout.setVisibility(View.VISIBLE);
                subIconText.setVisibility(View.GONE);
            }

        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e(logTag, "onTouchEvent: " + event.getAction());
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch reaches touchHandler before normal dispatch, so it also sees events that
        // child views go on to consume.
        touchHandler.handleTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Sends the subscribe request and sets the controls from the reply: the subscribed look needs
     * errno "200" and errmsg equal to the success text, while any other message under "200" shows
     * the unsubscribed look.
     */
    public void subscribe(final String type, final String id) {
        ApiService service = new ApiClient(getApplicationContext()).create(ApiService.class);
        Call<StateBean> call = service.subscribe(type, id);
        call.enqueue(new Callback<StateBean>() {
            @Override
            public void onResponse(Call<StateBean> call, Response<StateBean> response) {
                if (response.body() != null && response.body().getErrno().equals("200")) {
                    Log.e("msg", "onResponse: ===");
                    new ToastUtils(MyManListDetailsActivity.this).showSuccess(response.body().getErrmsg());
                    if (response.body().getErrmsg().equals("订阅成功")) {
                        UmentUtil.addSubUmeng(MyManListDetailsActivity.this, type, id);
                        setSubscribeState(1);
                    } else {
                        setSubscribeState(2);
                    }
                } else if (response.body() == null) {
                    new ToastUtils(MyManListDetailsActivity.this.getApplicationContext()).showFail(getString(R.string.str_check_net));
                } else if (response.body().getErrno().equals("110107")) {
                    startActivityForResult(new Intent(MyManListDetailsActivity.this, ForgetActivity.class)
                            .putExtra("title", "绑定手机号")
                            .putExtra("source_type", 1), 100);
                } else if (response.body().getErrno().equals("110013")) {
                    startActivityForResult(new Intent(MyManListDetailsActivity.this, LoginActivity.class), 101);
                } else {
                    setSubscribeState(2);
                    new ToastUtils(getApplicationContext()).showFail(response.body().getErrmsg());
                }
            }

            @Override
            public void onFailure(Call<StateBean> call, Throwable t) {
                new ToastUtils(MyManListDetailsActivity.this.getApplicationContext()).showFail(getString(R.string.str_check_net));
            }
        });
    }

    /**
     * State 1 shows the subscribed texts and icon; any other value shows the unsubscribed ones.
     */
    private void setSubscribeState(int state) {
        if (state == 1) {
            subscribeText.setText("已订阅");
            mySubButton.setBackgroundResource(R.mipmap.icon_zx_subscribed);
            subIconText.setText("已订阅");
        } else {
            subscribeText.setText("订阅");
            mySubButton.setBackgroundResource(R.mipmap.icon_zx_subscribe);
            subIconText.setText("订阅");
        }
    }

    /**
     * Fetches one page of the player's list; page is final so the callbacks can compare it with
     * the activity's page field, which this parameter shadows.
     */
    public void loadManList(int playerId, final int page, int count) {
        ApiService service = new ApiClient(getApplicationContext()).create(ApiService.class);
        Call<ManListBean> call;
        call = service.getManList("" + playerId, "" + page, "" + count);

        call.enqueue(new Callback<ManListBean>() {
            @Override
            public void onResponse(Call<ManListBean> call, Response<ManListBean> response) {
                if (response.body() != null && response.body().getErrno().equals("200")) {
                    totalCount = response.body().getData().getTotal();
                    // A first page replaces the list; later pages append to it.
                    if (page == 1) {
                        manList.clear();
                    }
                    manList.addAll(response.body().getData().getListdata()); //添加
                    // The empty view gets state 2 for an empty list and 3 otherwise.
                    if (manList.size() == 0) {
                        emptyView.setState(2);
                    } else {
                        emptyView.setState(3);
                    }

                    // More remains while the loaded count is below the total: with total 25 and 10
                    // rows after page 1, 10 < 25 keeps load-more on; once page 3 brings the count
                    // to 25, 25 < 25 is false.
                    onLoadComplete(page, manList.size() < response.body().getData().getTotal());

                } else {
                    // Roll back only if this page is still the current one; if a refresh has reset
                    // page to 1, a failed page 3 leaves it at 1.
                    if (page > 1 && MyManListDetailsActivity.this.page == page) {
                        MyManListDetailsActivity.this.page--;
                    }
                    emptyView.setState(2);
                    // hasMore is true on a refused reply, so load-more stays available to retry.
                    onLoadComplete(page, true);
                }
            }

            @Override
            public void onFailure(Call<ManListBean> call, Throwable t) {
                // Same rollback as above; a transport failure leaves the empty view as it was.
                if (page > 1 && MyManListDetailsActivity.this.page == page) {
                    MyManListDetailsActivity.this.page--;
                }
                onLoadComplete(page, true);
            }
        });
    }

    /**
     * Fills the header from the player's info; a failed or refused request leaves the header as it
     * was.
     */
    public void loadPlayerInfo(int playerId) {
        ApiService service = new ApiClient(getApplicationContext()).create(ApiService.class);
        Call<PlayerInfoBean> call = service.getPlayerInfo("" + playerId);

        call.enqueue(new Callback<PlayerInfoBean>() {
            @Override
            public void onResponse(Call<PlayerInfoBean> call, Response<PlayerInfoBean> response) {
                if (response.body() != null && response.body().getErrno().equals("200")) {
                    setSubscribeState(response.body().getData().getIs_subscribe());
                    new org.xutils.e.g.a_2()
                            .a(ImageView.ScaleType.CENTER_CROP)
                            .b(true)
                            .a(R.mipmap.icon_pic)
                            .a(true)
                            .b();
                    ImageLoader.loadCircleImage(getApplicationContext(), response.body().getData().getPlayer_logo(), logoImage);
                    ImageLoader.loadImageWithPlaceholder(getApplicationContext(), response.body().getData().getBg_img(), titleImage);
                    Log.e("msg", "onResponse: img===" + response.body().getData().getBg_img());
                    topTitleName.setText(response.body().getData().getPlayer_name());
                    // The name goes to both the expanded and the compact title.
                    titleName.setText(response.body().getData().getPlayer_name());
                    Log.e("msg", "run: 下载成功");
                }
            }

            @Override
            public void onFailure(Call<PlayerInfoBean> call, Throwable t) {

            }
        });
    }

    /**
     * Replaces the grid with the server's list; on a failed or refused request the previous grid
     * stays.
     */
    private void loadMoreMen(int id, String sourceType, String listType, String listSource) {

        ApiService service = new ApiClient(getApplicationContext()).create(ApiService.class);
        Call<MoreManBean> call = service.getMoreMan("" + id, sourceType, listType, listSource);
        call.enqueue(new Callback<MoreManBean>() {
            @Override
            public void onResponse(Call<MoreManBean> call, Response<MoreManBean> response) {
                if (response.body() != null && response.body().getErrno().equals("200")) {
                    List<MoreManBean.DataBean.ListdataBean> listdata = response.body().getData().getListdata();
                    moreManList.clear();
                    moreManList.addAll(listdata);
                    moreManAdapter.notifyDataSetChanged();
                    Log.e("msg", "onSuccess: ============================================");
                }
            }

            @Override
            public void onFailure(Call<MoreManBean> call, Throwable t) {

            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 200 from the phone-binding or login screen triggers a retry; other results
        // are ignored.
        if (resultCode == 200 && (requestCode == 100 || requestCode == 101)) {
            subscribe("3", playerId + "");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes with result 200 like the return icon and reports the key as not handled;
        // other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.e("msg", "onKeyDown: 返回键");
            setResult(200);
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 下拉刷新
     */
    private com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF ptrAdapter;

    /**
     * Builds the adapter chain: ManListAdapter over manList, wrapped in RecyclerAdapterWithHF,
     * which is what the RecyclerView holds and what onLoadComplete notifies.
     */
    private void initPullRefresh() {
        manList = new ArrayList<>();
        manAdapter = new ManListAdapter(this, manList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ptrAdapter = new com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF(manAdapter);
        ptrAdapter.setOnItemClickListener(new com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                Log.e("msg", "onItemClick: " + position);
            }
        });
        recyclerView.setAdapter(ptrAdapter);
        // The header gets the same PrefsHelper.getCatId value that is stored in userId.
        refreshLayout.getHeader().setCource_type(PrefsHelper.getCatId(getApplicationContext()));
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.a(true);
            }
        }, 150);

        refreshLayout.setPtrHandler(new com.chanven.lib.cptr.PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always restarts at page 1, so loadManList clears the list when the
                // reply comes.
                page = 1;
                loadManList(playerId, page, count);
            }

            @Override
            public void onRefreshY(int y) {

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // page moves forward before the request is sent, and back if it fails on the
                // network or is refused.
                page++;
                loadManList(playerId, page, count);
            }
        });
    }

    /**
     * Runs after every list reply, success or not, to refresh the adapter and the load-more state.
     */
    private void onLoadComplete(int page, Boolean hasMore) {
        ptrAdapter.notifyDataSetChanged();
        // For page 1, load-more is set from hasMore, then 500 ms later set again from whether the
        // list can still scroll down; a first page that fits on screen turns load-more off even
        // when the server has more.
        if (page == 1) {
            refreshLayout.setLoadMoreEnable(hasMore);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.c();
                    refreshLayout.setLoadMoreEnable(recyclerView.canScrollVertically(1));
                }
            }, 500);
        } else {
            // For later pages the branch taken depends on hasMore; only the no-more branch passes
            // the no-more text.
            if (!hasMore) {
                refreshLayout.a(hasMore, getString(R.string.str_no_more));
            } else {
                refreshLayout.b(hasMore);
            }
        }
    }
}
