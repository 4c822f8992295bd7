/*
 * Shows a team's page: a collapsing header with the team's images, name and subscribe state, a
 * four-column grid of teams, and a paged list of matches under pull-to-refresh and load-more.
 * onCreate injects the views, then initViews wires the buttons, the grid and the match list and
 * calls loadAll, which fetches the team info and the grid teams for the current teamId. Picking a
 * team in the grid replaces teamId and calls loadAll again, so every later request uses the new
 * team. Match pages share the inherited page counter: refresh resets it to 1, load-more raises it
 * first, and a failed later page lowers it back. A subscribe request may open a phone-binding
 * dialog or the login screen, and is sent again once either reports success.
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
import com.lib.qiuqu.app.qiuqu.main.db.UserSp;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.UmentUtil;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.LoginActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.StateBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.dialog.logindialog.BindPhoneDialog;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.adapter.MatchListAdapter;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.adapter.TeamAdapter2;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean.TeamBean;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean.TeamInfoBean;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean.TeaminListBean;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.view.ScrollHideHelper;
import com.lib.qiuqu.app.qiuqu.main.video.ui.NewVideoInfoActivity;
import com.lib.qiuqu.app.qiuqu.utils.AppBarStateChangeListener;
import com.lib.qiuqu.app.qiuqu.utils.ImageLoader;
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;
import com.lib.qiuqu.app.qiuqu.utils.helper.ToastUtils;
import com.lib.qiuqu.app.qiuqu.view.calendarview.EmptyView;
import com.zhy.autolayout.AutoFrameLayout;

import java.util.ArrayList;

import org.xutils.x;
import org.xutils.view.annotation.ViewInject;

import recyclerview.RecyclerItemListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamListDetailsActivity extends BaseActivity {

    @ViewInject(R.id.appbar)
    AppBarLayout appBar;
    @ViewInject(R.id.titleImg)
    ImageView titleImage;
    @ViewInject(R.id.iv_logo)
    ImageView teamLogo;
    @ViewInject(R.id.titleName)
    TextView titleName;
    @ViewInject(R.id.autoLayout)
    AutoFrameLayout autoLayout;
    @ViewInject(R.id.returnIv)
    ImageView returnButton;
    @ViewInject(R.id.topTitleName)
    TextView topTitle;
    @ViewInject(R.id.ot_recycler_view)
    RecyclerView gridRecycler;
    @ViewInject(R.id.layout_sub)
    LinearLayout subscribeLayout;
    @ViewInject(R.id.empty_view)
    EmptyView emptyView;
    @ViewInject(R.id.subscribe_tv)
    TextView subscribeText;
    /**
     * Team whose data is shown; starts from the team_id intent extra (-1 when absent) and is
     * overwritten when a grid team is clicked, so every request and the subscribe retries read the
     * latest value.
     */
    int teamId;
    @ViewInject(R.id.recyclerView)
    RecyclerView listRecycler;
    @ViewInject(R.id.ptr_class_framelayout)
    PtrClassicFrameLayout refreshLayout;
    /**
     * Gets every touch first through dispatchTouchEvent; it is built in onCreate only after
     * injection, because it wraps contentLayout, which is null until then.
     */
    ScrollHideHelper touchHelper;
    @ViewInject(R.id.tb_toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.tv_mysub)
    private TextView mySubText;
    @ViewInject(R.id.iv_sub)
    private TextView subText;
    @ViewInject(R.id.layout)
    private View contentLayout;
    private MatchListAdapter matchAdapter;
    /**
     * Backing list shared by matchAdapter and wrapperAdapter; loadMatches clears it for page 1 and
     * appends to it for later pages, and item clicks index into it.
     */
    private ArrayList<TeaminListBean.DataBean.ListdataBean> matchList;
    /**
     * Backing list of the grid; loadTeams replaces its whole content on each successful reply
     * instead of appending.
     */
    private ArrayList<TeamBean.DataBean.ListdataBean> teamList;
    private TeamAdapter2 teamAdapter;
    // 总数量
    private int totalCount = -1;
    private boolean canLoad = true;
    /**
     * Read with PrefsHelper.getCatId and sent as the user argument of the team-list request.
     */
    private int userId;
    /**
     * Wraps matchAdapter; showLoadResult notifies this wrapper rather than matchAdapter, and match
     * clicks are taken from it.
     */
    private com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF wrapperAdapter;
    /**
     * Switches the header between its expanded and collapsed look as the app bar scrolls, and
     * limits pull-to-refresh to the fully expanded header.
     */
    AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarStateChangeListener() {
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state) {
            // Any state change first hides the collapsed title and the small subscribe text;
            // onPercentageChanged shows them again when the header is mostly collapsed.
            titleName.setVisibility(View.GONE);
            subText.setVisibility(View.GONE);
        }

        @Override
        public void onPercentageChanged(State state, float percentage) {
            // Pull-to-refresh works only at offset 0, so a pull on a partly collapsed header
            // scrolls the app bar instead of starting a refresh.
            refreshLayout.setPullRefresh(percentage == 0);
            // Past 70% collapse (for example 0.8) the bar shows the title, the dark return icon
            // and the small subscribe text and hides the header block; at 0.5 the reverse holds.
            if (percentage > 0.7) {
                titleName.setVisibility(View.VISIBLE);
                returnButton.setImageDrawable(getResources().getDrawable(R.mipmap.icon_nav_returnb));
                autoLayout.setVisibility(View.INVISIBLE);
                subText.setVisibility(View.VISIBLE);
            } else {
                titleName.setVisibility(View.GONE);
                returnButton.setImageDrawable(getResources().getDrawable(R.mipmap.icon_nav_return01));
                autoLayout.setVisibility(View.VISIBLE);
                subText.setVisibility(View.GONE);
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, which is why the window is set up
        // before the layout is loaded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        }
        teamId = getIntent().getIntExtra("team_id", -1);
        userId = PrefsHelper.getCatId(TeamListDetailsActivity.this);
        setContentView(R.layout.activity_manlist);
        // Fills every @ViewInject field from the layout set just above; the views are null before
        // this call, so initViews and the touch helper must follow it.
        x.view().inject(this);
        initViews();
        touchHelper = new ScrollHideHelper(contentLayout);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The helper sees the event before normal dispatch; the event still reaches the views
        // because super is always called.
        touchHelper.handleTouch(event);
        return super.dispatchTouchEvent(event);
    }

    private void initViews() {
        // page, count and isLoading are inherited fields; page starts at 1 so the first match
        // request fetches the first page.
        page = 1;
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // Both the toolbar title and the action bar title are cleared so that only the custom
        // header views show the team name.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        subscribeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("msg", "onClick: 订阅");
                // Type "2" stands for a team subscription, as the subscribe method's own doc says;
                // the id is the current teamId.
                subscribe("2", teamId + "");
            }
        });
        subText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subscribe("2", teamId + "");
            }
        });

        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 200 is set both here and on the back key, so the caller always gets
                // the same code when the page closes.
                setResult(200);
                finish();
            }
        });
        appBar.addOnOffsetChangedListener(offsetListener);
        initMatchList();
        teamList = new ArrayList<>();
        teamAdapter = new TeamAdapter2(this,R.layout.item_list_team1,teamList);
        // Four columns match the page size of "4" that loadAll asks for, so the grid shows one
        // row; its own scrolling is turned off so it moves with the page.
        gridRecycler.setLayoutManager(new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                //禁止网格自身纵向滚动
                return false;
            }
        });
        gridRecycler.setAdapter(teamAdapter);
        teamAdapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {
            @Override
            public void onItemClick(View childView, RecyclerView.ViewHolder recyclerView, int position) {
                // The bounds check skips clicks whose position no longer falls within teamList,
                // such as one that lands after the list has been cleared and refilled.
                if (position >= 0 && position < teamList.size()) {
                    teamId = teamList.get(position).getTeam_id();
                    loadAll();
                }
            }

            @Override
            public boolean onItemLongClick(View childView, RecyclerView.ViewHolder recyclerView, int position) {
                return false;
            }
        });
        loadAll();
    }

    /**
     * Fetches one page of matches for a team and updates the list, the empty view and the
     * load-more state; the page argument is fixed per call, while the page field may have changed
     * by the time the reply arrives.
     */
    public void loadMatches(final int teamId, final int page, final int pageSize) {
        new ApiClient(getApplicationContext()).create(ApiService.class).getTeamMatchList(teamId + "", page + "", pageSize + "").enqueue(new Callback<TeaminListBean>() {
            @Override
            public void onResponse(retrofit2.Call<TeaminListBean> call, Response<TeaminListBean> response) {
                if (response.body() != null && response.body().getErrno().equals("200")) {
                    // On success, page 1 replaces the list and later pages add to it; the empty
                    // view gets state 2 for no matches and 3 otherwise.
                    totalCount = response.body().getData().getTotal();
                    if (page == 1) matchList.clear();
                    matchList.addAll(response.body().getData().getListdata());
                    if (matchList.size() == 0) {
                        emptyView.setState(2);
                    } else {
                        emptyView.setState(3);
                    }
                    // A full page means more may follow: with pageSize 10, a reply of 10 items
                    // passes true, while 7 items passes false and ends load-more.
                    showLoadResult(page, response.body().getData().getListdata().size() == pageSize);
                } else {
                    // Only a later page is rolled back, and only when the page field still equals
                    // this request's page: if page 3 fails and the field is still 3, it becomes 2,
                    // so the next load-more asks for 3 again.
                    if (page > 1 && TeamListDetailsActivity.this.page == page) {
                        TeamListDetailsActivity.this.page--;
                    }
                    showLoadResult(page, true);
                    emptyView.setState(2);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<TeaminListBean> call, Throwable t) {
                if (page > 1 && TeamListDetailsActivity.this.page == page) {
                    TeamListDetailsActivity.this.page--;
                }
                showLoadResult(page, true);
                emptyView.setState(1);
            }
        });
    }

    /**
     * Fetches the team header data; on success it sets the subscribe state, the background and
     * logo images, and both title views from the same team name. A failed request changes nothing,
     * so the header keeps what it showed before.
     */
    public void loadTeamInfo(int teamId) {
        new ApiClient(getApplicationContext()).create(ApiService.class).getTeamInfo(teamId + "").enqueue(new Callback<TeamInfoBean>() {
            @Override
            public void onResponse(retrofit2.Call<TeamInfoBean> call, Response<TeamInfoBean> response) {
                if (response.body() != null && response.body().getErrno().equals("200")) {
                    updateSubscribeState(response.body().getData().getIs_subscribe());
                    ImageLoader.loadImage(getApplicationContext(), response.body().getData().getBg_img(), titleImage);
                    ImageLoader.loadImage(getApplicationContext(), response.body().getData().getTeam_logo(), teamLogo);
                    Log.e("msg", "onResponse: img===" + response.body().getData().getBg_img());
                    topTitle.setText(response.body().getData().getTeam_name());
                    titleName.setText(response.body().getData().getTeam_name());
                }
            }

            @Override
            public void onFailure(retrofit2.Call<TeamInfoBean> call, Throwable t) {

            }
        });
    }

    /**
     * Value 1 means subscribed; any other value, including errors, shows the unsubscribed text and
     * icon. All three subscribe views change together so they always agree.
     */
    private void updateSubscribeState(int i) {
        if (i == 1) {
            subscribeText.setText("已订阅");
            mySubText.setBackgroundResource(R.mipmap.icon_zx_subscribed);
            subText.setText("已订阅");
        } else {
            subscribeText.setText("订阅");
            mySubText.setBackgroundResource(R.mipmap.icon_zx_subscribe);
            subText.setText("订阅");
        }
    }

    /**
     * Refills the grid from the first reply page; loadAll passes the current teamId as leagueId,
     * page "1" and size "4". A failed or refused reply leaves the grid as it was.
     */
    private void loadTeams(int leagueId, String userId, String page, String pageSize) {
        new ApiClient(getApplicationContext()).create(ApiService.class).getTeamList(leagueId + "", userId + "", page + "", pageSize + "").enqueue(new Callback<TeamBean>() {
            @Override
            public void onResponse(retrofit2.Call<TeamBean> call, Response<TeamBean> response) {
                if (response.body() != null && response.body().getErrno().equals("200")) {
                    teamList.clear();
                    teamList.addAll(response.body().getData().getListdata());
                    teamAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<TeamBean> call, Throwable t) {

            }
        });
    }

    /**
     * 订阅
     *
     * @param type 订阅类型，球队为2
     * @param id 订阅对象id
     */
    public void subscribe(final String type, final String id) {
        // Sends the team subscribe request and sets the buttons from the reply; the success
        // message text decides the new state, so a 200 reply with any other message is shown as
        // unsubscribed.
        new ApiClient(TeamListDetailsActivity.this.getApplicationContext()).create(ApiService.class).subscribe(type, id).enqueue(new Callback<StateBean>() {
            @Override
            public void onResponse(Call<StateBean> call, retrofit2.Response<StateBean> response) {
                if (response.body() != null && response.body().getErrno().equals("200")) {
                    if (response.body().getErrmsg().equals("订阅成功")) {
                        //添加订阅事件
                        UmentUtil.addSubUmeng(TeamListDetailsActivity.this, type, id);
                        updateSubscribeState(1);
                    } else {
                        updateSubscribeState(0);
                    }
                    new ToastUtils(getApplicationContext()).showSuccess(response.body().getErrmsg());
                    // Points returned with a 200 reply are saved for the user whether the call
                    // subscribed or unsubscribed.
                    UserSp.saveUser(TeamListDetailsActivity.this, response.body().getData().getTotal_point(), response.body().getData().getPoint());
                } else if (response.body() != null && response.body().getErrno().equals("110107")) {
                    // Errno 110107 opens the phone-binding dialog; when it reports OK the request
                    // is sent again with type "2" and the current teamId, not the original
                    // arguments.
                    new BindPhoneDialog().setCallBack(new BindPhoneDialog.CallBack() {
                        @Override
                        public void setTitle(TextView textView) {
                        }

                        @Override
                        public void callBack(boolean isOK) {
                            if (isOK) {
                                subscribe("2", teamId + "");
                            }
                        }
                    }).show(getSupportFragmentManager(), "");
                }else if (response.body() != null && response.body().getErrno().equals("110013")) {
                    // Errno 110013 opens the login screen with request code 101; onActivityResult
                    // sends the request again when login returns result 200.
                    startActivityForResult(new Intent(TeamListDetailsActivity.this,LoginActivity.class),101);
                }
                else {
                    // Any other errno resets the buttons to unsubscribed and shows the server
                    // message as a failure when a body exists; with no body, only the reset
                    // happens.
                    updateSubscribeState(0);
                    if (response.body() != null) {
                        new ToastUtils(getApplicationContext()).showFail(response.body().getErrmsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<StateBean> call, Throwable t) {
                updateSubscribeState(0);
                // A network failure also shows unsubscribed and shows the check-network message
                // through the success toast.
                new ToastUtils(getApplicationContext()).showSuccess(getString(R.string.str_check_net));
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes 100 and 101 lead to a retry, but only when the started screen
        // returned 200; any other result leaves the state as it is.
        if (resultCode == 200 && (requestCode == 100 || requestCode == 101)) {
            subscribe("2", teamId + "");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        // The back key closes the page with result 200 and returns false; every other key goes to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.e("msg", "onKeyDown: 返回键");
            setResult(200);
            finish();
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    private void initMatchList() {
        matchList = new ArrayList<>();
        matchAdapter = new MatchListAdapter(this, matchList);
        listRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Clicks are set on the wrapper, and the position it reports indexes matchList directly to
        // get the match_id for the video screen.
        wrapperAdapter = new com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF(matchAdapter);
        wrapperAdapter.setOnItemClickListener(new com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                Log.e("msg", "onItemClick: " + position);
                Intent i = new Intent(TeamListDetailsActivity.this, NewVideoInfoActivity.class);
                i.putExtra("id", matchList.get(position).getMatch_id());
                startActivity(i);
            }
        });
        listRecycler.setAdapter(wrapperAdapter);
        // The refresh header is given the same stored value that supplies userId.
        refreshLayout.getHeader().setCource_type(PrefsHelper.getCatId(getApplicationContext()));
        refreshLayout.setPtrHandler(new com.chanven.lib.cptr.PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always restarts at page 1, which makes loadMatches clear the list when
                // the reply arrives.
                page = 1;
                loadMatches(teamId, page, count);
            }

            @Override
            public void onRefreshY(int y) {
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is advanced before the request and is rolled back on a network
                // failure or a refused reply.
                page++;
                loadMatches(teamId, page, count);
            }
        });
    }

    /**
     * Updates the list, then sets the load-more state: enable is true when more pages may exist.
     */
    private void showLoadResult(final int page, Boolean enable) {
        wrapperAdapter.notifyDataSetChanged();
        if (page == 1) {
            // For page 1, load-more is set at once from enable and then, after 500 ms, set again
            // from whether the list can still scroll down; a first page that fits on screen
            // therefore ends with load-more off, and isLoading is cleared only then.
            refreshLayout.setLoadMoreEnable(enable);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.c();
                    refreshLayout.setLoadMoreEnable(listRecycler.canScrollVertically(1));
                    isLoading = false;
                }
            }, 500);
        } else {
            // For later pages the outcome goes to the refresh layout: true when more may follow,
            // false together with the no-more text.
            if (enable) {
                refreshLayout.b(enable);
            } else {
                refreshLayout.a(enable, getString(R.string.str_no_more));
            }

        }
    }

    /**
     * Reloads the header and the first four grid teams for the current teamId, then calls the
     * refresh layout with true; the match list is not requested directly here.
     */
    private void loadAll() {
        loadTeamInfo(teamId);
        loadTeams(teamId, userId + "", "1", "4");
        refreshLayout.a(true);
    }
}
