/*
 * Shows one player's detail page: a collapsing header with the player's logo, background and name,
 * a subscribe toggle, a four-column grid of related players and a paged, pull-to-refresh list of
 * that player's entries. Startup runs onCreate, then setupViews, which builds both lists before
 * refreshData fires the grid and player-info requests. The main list is fetched by loadManList
 * from the refresh and load-more handlers, and its callbacks pass the outcome to finishLoading.
 * Subscribing goes through subscribe, whose result drives updateSubscribeState, and a login or
 * phone-binding detour retries the call. All requests work from the shared playerId field, and
 * tapping a grid item replaces it and reloads.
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
import com.lib.qiuqu.app.qiuqu.main.db.UserSp;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.UmentUtil;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.LoginActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.StateBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.dialog.logindialog.BindPhoneDialog;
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
import com.zhy.autolayout.AutoFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every network callback writes into the fields and views below, so views must be injected and
 * both lists built before the first request is sent.
 */
public class ManListDetailsActivity extends BaseActivity {
    @ViewInject(R.id.appbar)
    AppBarLayout appBar;
    @ViewInject(R.id.titleImg)
    ImageView titleImage;
    @ViewInject(R.id.iv_logo)
    ImageView logoImage;
    @ViewInject(R.id.iv_sub)
    TextView topSubscribeText;
    @ViewInject(R.id.tv_sub)
    TextView hintText;
    @ViewInject(R.id.titleName)
    TextView titleText;
    @ViewInject((R.id.autoLayout))
    AutoFrameLayout headerLayout;
    @ViewInject(R.id.returnIv)
    ImageView returnButton;
    @ViewInject((R.id.topTitleName))
    TextView topTitleText;
    @ViewInject(R.id.subscribe_tv)
    TextView subscribeText;
    @ViewInject(R.id.layout_sub)
    LinearLayout subscribeLayout;
    LinearLayoutManager linearLayoutManager;
    /**
     * Id of the player on screen; it starts as the "player_id" extra (-1 if absent) and is
     * replaced when a grid item is tapped, so later subscribe and paging calls follow the new
     * player.
     */
    int playerId;
    @ViewInject(R.id.recyclerView)
    RecyclerView mainRecyclerView;
    @ViewInject(R.id.ptr_class_framelayout)
    PtrClassicFrameLayout ptrFrame;

    private ManListAdapter manAdapter;
    private com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF ptrAdapter;
    private ArrayList<ManListBean.DataBean.ListdataBean> manList;
    /**
     * Category id read from preferences once in onCreate and sent with the related-player request.
     */
    private int catId;
    /**
     * Switches the header between its expanded and collapsed look as the app bar scrolls.
     */
    AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarStateChangeListener() {
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state) {

            titleText.setVisibility(View.GONE);
            topSubscribeText.setVisibility(View.GONE);

        }

        // The percentage measures how far the app bar is collapsed, and the pull-refresh call
        // above runs on every change.
        @Override
        public void onPercentageChanged(State state, float percentage) {

            // pull-to-refresh only while the app bar is fully expanded
            ptrFrame.setPullRefresh(percentage == 0.0f);
            // Past 70% the bar counts as collapsed: the small title and top subscribe button show
            // and the large header hides. For example, 0.5 takes the else branch, which keeps the
            // header visible, and it also turns pull-to-refresh off because 0.5 is not 0.
            if (percentage > 0.7) {
                titleText.setVisibility(View.VISIBLE);
                returnButton.setImageDrawable(getResources().getDrawable(R.mipmap.icon_nav_returnb));
                headerLayout.setVisibility(View.INVISIBLE);
                topSubscribeText.setVisibility(View.VISIBLE);

            } else {

                titleText.setVisibility(View.GONE);
                returnButton.setImageDrawable(getResources().getDrawable(R.mipmap.icon_nav_return01));
                headerLayout.setVisibility(View.VISIBLE);
                topSubscribeText.setVisibility(View.GONE);

            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws, so the
        // fullscreen setup has to stay above the layout call.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }
        playerId = getIntent().getIntExtra("player_id", -1);
        catId = PrefsHelper.getCatId(this);
        setContentView(R.layout.activity_manlist);
        // The injected fields stay null until this call, so setupViews and the gesture helper must
        // come after it.
        x.view().inject(this);
        setupViews();

        gestureHelper = new ScrollHideHelper(contentLayout);

    }

    @ViewInject(R.id.tb_toolbar)
    private Toolbar toolbar;
    /**
     * Wires the buttons, the app bar listener and both lists, then starts the first load.
     * initPtrList and initTeamGrid must come before refreshData, because its callbacks fill the
     * lists and adapters they create.
     */
    private void setupViews() {
        hintText.setText("下面给你看更多喔~");
        page = 1;
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        subscribeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // playerId is read at click time, so after a grid tap this subscribes to the newly
                // shown player.
                subscribe("3", playerId + "");
            }
        });
        topSubscribeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subscribe("3", playerId + "");
            }
        });
        // Leaving through this button returns result 200, the same as the back key in onKeyDown.
        returnButton.setOnClickListener(v -> {
            setResult(200);
            finish();
        });
        appBar.addOnOffsetChangedListener(offsetListener);
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        initPtrList();
        initTeamGrid();
        refreshData();

    }

    /**
     * Requests page "1" with 4 items of the related grid plus the player info; the main list is
     * not requested here but by loadManList from the pull-to-refresh handler.
     */
    private void refreshData() {
        ptrFrame.a(true);
        loadTeamList(playerId, catId + "", "1", "4");
        loadPlayerInfo(playerId);
        isLoading = true;
    }

    @ViewInject(R.id.ot_recycler_view)
    private RecyclerView teamRecyclerView;
    private ArrayList<MoreManBean.DataBean.ListdataBean> teamList;
    private MoreManAdapter teamAdapter;

    /**
     * Builds the grid of related players; its vertical scrolling is turned off, so the grid never
     * scrolls on its own.
     */
    private void initTeamGrid() {
        teamList = new ArrayList<>();
        teamAdapter = new MoreManAdapter(this, R.layout.item_list_team_man1, teamList);
        teamRecyclerView.setLayoutManager(new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        teamRecyclerView.setAdapter(teamAdapter);
        teamAdapter.setOnItemClickListener(new recyclerview.RecyclerItemListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Positions outside the list are ignored. A valid tap swaps playerId and reloads
                // the header and grid for that player.
                if (position >= 0 && position < teamList.size()) {
                    playerId = teamList.get(position).getPlayer_id();
                    refreshData();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
    }

    /**
     * Created at the end of onCreate and fed every touch by dispatchTouchEvent before normal
     * dispatch.
     */
    private ScrollHideHelper gestureHelper;

    /**
     * The helper sees the event first but does not consume it; the super call still decides the
     * return value.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureHelper.handleTouch(ev);
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Sends the subscribe request for the given type and player, then updates the buttons, shows a
     * toast or routes to login or phone binding, depending on the reply.
     */
    public void subscribe(final String type, final String playerId) {
        final ApiService service = new ApiClient(getApplicationContext()).create(ApiService.class);
        service.subscribe(type, playerId).enqueue(new Callback<StateBean>() {
            @Override
            public void onResponse(Call<StateBean> call, Response<StateBean> response) {
                // On errno "200" the request toggles: a reply whose message equals the success
                // text marks the player subscribed and logs an analytics event, and any other
                // success message shows the unsubscribed state. The reply's point totals are then
                // stored for the user.
                if (response.body() != null && response.body().getErrno().equals("200")) {
                    ToastUtils toastUtils = new ToastUtils(ManListDetailsActivity.this);
                    toastUtils.showSuccess(response.body().getErrmsg());
                    if (response.body().getErrmsg().equals("订阅成功")) {
                        UmentUtil.addSubUmeng(ManListDetailsActivity.this, type, playerId);
                        updateSubscribeState(1);
                    } else {
                        updateSubscribeState(2);
                    }
                    UserSp.saveUser(ManListDetailsActivity.this, response.body().getData().getTotal_point(), response.body().getData().getPoint());
                } else if (response.body() == null) {
                    updateSubscribeState(2);
                } else if (response.body().getErrno().equals("110107")) {
                    new BindPhoneDialog().setCallBack(new BindPhoneDialog.CallBack() {
                        @Override
                        public void callBack(boolean pass) {
                            if (pass) {
                                // This uses the activity's current playerId, not the parameter, so
                                // it retries for whichever player is shown when the dialog closes.
                                subscribe("3", ManListDetailsActivity.this.playerId + "");

                            }
                        }

                        @Override
                        public void setTitle(TextView tv_tip) {

                        }
                    }).show(getSupportFragmentManager(), "");
                } else if (response.body().getErrno().equals("110013")) {
                    // Errno "110013" opens login with request code 101, and onActivityResult
                    // retries the subscription when login returns 200.
                    Intent intent = new Intent(ManListDetailsActivity.this, LoginActivity.class);
                    startActivityForResult(intent, 101);
                } else {
                    updateSubscribeState(2);
                    ToastUtils toastUtils = new ToastUtils(getApplicationContext());
                    toastUtils.showFail(response.body().getErrmsg());
                }
            }

            // A network failure only shows a toast and leaves both buttons as they were.
            @Override
            public void onFailure(Call<StateBean> callStateBean, Throwable throwable) {
                ToastUtils toastUtils = new ToastUtils(getApplicationContext());
                toastUtils.showFail(getString(R.string.str_check_net));
            }
        });

    }

    /**
     * Applies one state to the bottom button text, its icon and the top button text. Only 1 means
     * subscribed; any other value, including what getIs_subscribe reports, shows the unsubscribed
     * look.
     */
    private void updateSubscribeState(int state) {
        if (state == 1) {
            subscribeText.setText("已订阅");
            mySubscribeView.setBackgroundResource(R.mipmap.icon_zx_subscribed);
            topSubscribeText.setText("已订阅");
        } else {
            subscribeText.setText("订阅");
            mySubscribeView.setBackgroundResource(R.mipmap.icon_zx_subscribe);
            topSubscribeText.setText("订阅");
        }
    }

    /**
     * Fetches one page of the player's list into manList. Page 1 replaces the contents, and later
     * pages append to them.
     */
    public void loadManList(int playerId, final int page, final int count) {
        final ApiService apiService = new ApiClient(getApplicationContext()).create(ApiService.class);
        apiService.getManList(playerId + "", page + "", count + "").enqueue(new Callback<ManListBean>() {
            @Override
            public void onResponse(Call<ManListBean> call, Response<ManListBean> response) {
                if (response.body() != null && response.body().getErrno().equals("200")) {
                    if (page == 1) {
                        manList.clear();
                    }
                    manList.addAll(response.body().getData().getListdata());
                    // Empty view state 2 marks an empty result, and state 3 marks a list with
                    // rows.
                    if (manList.size() == 0) {
                        emptyView.setState(2);
                    } else {
                        emptyView.setState(3);

                    }
                    // More pages remain while the loaded rows are fewer than the server total.
                    // With a total of 25 and 10 rows after page 1, 10 < 25 gives true.
                    finishLoading(page, manList.size() < response.body().getData().getTotal());
                } else {
                    emptyView.setState(2);
                    // Rolls the shared page counter back so the next load-more asks for the same
                    // page again. If load-more raised page from 2 to 3 and the request fails, page
                    // returns to 2, and the next load-more requests 3 again.
                    if (page > 1) {
                        ManListDetailsActivity.this.page = page - 1;
                    }
                    finishLoading(page, true);
                }
            }

            // Network failure sets empty view state 1 and rolls the page back the same way as a
            // server error.
            @Override
            public void onFailure(Call<ManListBean> callStateBean, Throwable throwable) {
                emptyView.setState(1);
                if (page > 1) {
                    ManListDetailsActivity.this.page = page - 1;
                }
                finishLoading(page, true);
            }
        });

    }

    /**
     * Fills the header with the player's subscribe state, logo, background image and name. A
     * failure or a non-200 reply leaves the header unchanged.
     */
    public void loadPlayerInfo(int playerId) {

        final ApiService apiService = new ApiClient(getApplicationContext()).create(ApiService.class);
        apiService.getPlayerInfo(playerId + "").enqueue(new Callback<PlayerInfoBean>() {
            @Override
            public void onResponse(Call<PlayerInfoBean> call, Response<PlayerInfoBean> response) {
                if (response.body() != null && response.body().getErrno().equals("200")) {
                    updateSubscribeState(response.body().getData().getIs_subscribe());
                    new org.xutils.e.g.a_2().a(ImageView.ScaleType.CENTER_CROP).b(true).a(R.mipmap.icon_pic).a(true).b();
                    ImageLoader.loadCircleImage(getApplicationContext(), response.body().getData().getPlayer_logo(), logoImage);
                    ImageLoader.loadImageWithPlaceholder(getApplicationContext(), response.body().getData().getBg_img(), titleImage);
                    topTitleText.setText(response.body().getData().getPlayer_name());
                    titleText.setText(response.body().getData().getPlayer_name());

                }
            }

            @Override
            public void onFailure(Call<PlayerInfoBean> callStateBean, Throwable throwable) {
            }
        });
    }

    /**
     * Loads the related-player grid for this player and category; page and count arrive as strings
     * and are passed through unchanged.
     */
    private void loadTeamList(int player_id, String cat_id, String page, String count) {
        final ApiService apiService = new ApiClient(getApplicationContext()).create(ApiService.class);
        apiService.getMoreMan(player_id + "", cat_id, page, count).enqueue(new Callback<MoreManBean>() {
            @Override
            public void onResponse(Call<MoreManBean> call, Response<MoreManBean> response) {
                if (response.body() != null && response.body().getErrno().equals("200")) {
                    List<MoreManBean.DataBean.ListdataBean> listdataBeans = response.body().getData().getListdata();
                    // Each success replaces the grid rather than appending to it, so repeated
                    // refreshes don't pile up duplicates.
                    teamList.clear();
                    teamList.addAll(listdataBeans);
                    teamAdapter.notifyDataSetChanged();
                }
            }

            // Failure is ignored, so the grid keeps its previous rows.
            @Override
            public void onFailure(Call<MoreManBean> callStateBean, Throwable throwable) {
            }
        });
    }

    /**
     * A returning screen must report 200 for anything to happen. Request code 101 (login) or 200
     * then resends the subscription for the current player.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != 200) {
            return;
        }
        if (requestCode == 200 || requestCode == 101) {
            subscribe("3", playerId + "");

        }
    }

    @ViewInject(R.id.tv_mysub)
    private TextView mySubscribeView;

    @ViewInject(R.id.layout)
    private View contentLayout;

    /**
     * Back sets result 200 and finishes directly, so the caller sees the same result as with the
     * return button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(200);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @ViewInject(R.id.empty_view)
    private EmptyView emptyView;

    /**
     * Builds the main list. Refresh resets the shared page counter, and load-more advances it, and
     * both hand the value to loadManList with the shared count.
     */
    private void initPtrList() {
        manList = new ArrayList<>();
        manAdapter = new ManListAdapter(this, manList);
        mainRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is wrapped for the refresh layout, and finishLoading notifies this wrapper
        // rather than manAdapter.
        ptrAdapter = new com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF(manAdapter);
        mainRecyclerView.setAdapter(ptrAdapter);

        ptrFrame.getHeader().setCource_type(PrefsHelper.getCatId(getApplicationContext()));
        ptrFrame.setPtrHandler(new com.chanven.lib.cptr.PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always restarts from page 1, so loadManList clears old rows before
                // adding new ones.
                page = 1;
                loadManList(playerId, page, count);
            }

            @Override
            public void onRefreshY(int arg) {

            }
        });
        ptrFrame.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is advanced before the request and rolled back by loadManList if the
                // request fails.
                page++;
                loadManList(playerId, page, count);
            }
        });
    }

    /**
     * Runs after every list response and updates the load-more footer. Page 1 ignores canLoadMore
     * and decides from scrolling instead; later pages pick one of two footer calls based on it.
     */
    private void finishLoading(int page, Boolean canLoadMore) {
        ptrAdapter.notifyDataSetChanged();
        if (page == 1) {
            // wait for layout so the list knows whether it can scroll
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Load-more is enabled only when the list can still scroll downward, so a
                    // first page that fits on screen leaves it off.
                    ptrFrame.setLoadMoreEnable(mainRecyclerView.canScrollVertically(1));
                    ptrFrame.c();
                }
            }, 500);
        } else {
            // When no rows remain, the footer is also given the no-more text resource.
            if (canLoadMore) {
                ptrFrame.b(canLoadMore);
            } else {
                ptrFrame.a(canLoadMore, getString(R.string.str_no_more));
            }
        }
    }

}
