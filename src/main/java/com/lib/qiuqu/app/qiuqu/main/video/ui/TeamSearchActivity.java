/*
 * Shows a paged list of one team's matches, fetched with ApiService.getTeamMatchList into teamList
 * and drawn by a MatchListAdapter wrapped in a LoadMoreAdapter with a loading footer. onCreate,
 * pull-to-refresh and load-more all go through loadTeams: page 1 replaces the list and later pages
 * append to it. page, totalCount and loadingMore are shared by the listeners and the async
 * callbacks. Load-more raises page and sets loadingMore before its request, and the callback
 * clears loadingMore and calls rollBackPage when the page did not arrive.
 */
package com.lib.qiuqu.app.qiuqu.main.video.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.BaseActivity;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.adapter.MatchListAdapter;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean.TeaminListBean;

import java.util.ArrayList;

import recyclerview.wrapper.LoadMoreAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamSearchActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;

    private ArrayList<TeaminListBean.DataBean.ListdataBean> teamList;
    private MatchListAdapter teamAdapter;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * 加载更多的脚
     */
    private View loadingFooter;
    /**
     * 加载更多提示文本
     */
    private TextView loadingText;

    /**
     * Read from the "team_id" extra, -1 when absent, and reused by refresh and load-more.
     */
    private int teamId;
    /**
     * 总共的个数
     */
    private int totalCount = -1;
    /**
     * 是否正在加载更多
     */
    private boolean loadingMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_seach);
        ButterKnife.bind(this);


        setupRecyclerView();
        Intent intent = getIntent();
        teamId = intent.getIntExtra("team_id", -1);
        tvTitle.setText(intent.getStringExtra("player_name"));
        page = 1;
        swiperefreshlayout.setColorSchemeColors(getResources().getColor(R.color.fresh_ffe100));
        // The spinner is switched on by hand for the first load because setRefreshing(true) does
        // not call the refresh listener; the response or failure callback switches it off.
        swiperefreshlayout.setRefreshing(true);
        loadTeams(teamId, page, count);
    }

    private void setupRecyclerView() {
        teamList = new ArrayList<>();
        teamAdapter = new MatchListAdapter(this, teamList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        loadMoreAdapter = new LoadMoreAdapter(teamAdapter);
        // Inflated with no parent and attachToRoot false so the LoadMoreAdapter can attach it
        // itself as a footer.
        loadingFooter = LayoutInflater.from(this).inflate(R.layout.default_loading_more, null, false);
        loadingText = (TextView) loadingFooter.findViewById(R.id.loading_text);

        loadMoreAdapter.addFooterView(loadingFooter);
        recyclerView.setAdapter(loadMoreAdapter);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, and the page-1 response clears teamList before
                // adding, so the list is replaced instead of extended.
                page = 1;
                loadTeams(teamId, page, count);
            }
        });
        loadMoreAdapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Paging stops once the loaded rows reach the server total. A second load-more
                // is ignored while one is still in flight.
                if (loadingMore) {
                    return;
                }
                // Before the first response totalCount is still -1, so any size passes this check
                // and the footer shows the end text; with a total of 40 and 40 rows loaded, no
                // further page is requested.
                if (teamList.size() >= totalCount) {
                    loadingText.setText("the end");
                    return;
                }
                loadingText.setText("正在加载...");
                Log.e("msg", "onLoadMoreRequested: ===========");
                // page increases before the request and is rolled back on failure or error, so
                // a failed page is requested again on the next load-more.
                loadingMore = true;
                page++;
                loadTeams(teamId, page, count);
            }
        });
    }

    /**
     * pageIndex is final so the callbacks can compare it with page, which may already have moved
     * on by the time this response arrives.
     */
    public void loadTeams(int id, final int pageIndex, int pageSize) {
        ApiService service = new ApiClient(getApplicationContext()).create(ApiService.class);
        Call<TeaminListBean> call = service.getTeamMatchList(id + "", pageIndex + "", pageSize + "");
        call.enqueue(new Callback<TeaminListBean>() {
            @Override
            public void onResponse(Call<TeaminListBean> call, Response<TeaminListBean> response) {
                swiperefreshlayout.setRefreshing(false);
                // Only load-more sets loadingMore, and it always asks for page 2 or later, so
                // page-1 calls leave the flag alone.
                if (pageIndex > 1) {
                    loadingMore = false;
                }
                // A missing body or an errno other than "200" leaves the list unchanged and hands
                // a load-more page back through rollBackPage.
                if (response.body() == null || !response.body().getErrno().equals("200")) {
                    rollBackPage(pageIndex);
                    return;
                }
                if (pageIndex == 1) {
                    teamList.clear();
                }
                TeaminListBean teaminListBean = response.body();
                // The server total is refreshed on every successful page and feeds the end check
                // in onLoadMore.
                totalCount = teaminListBean.getData().getTotal();
                teamList.addAll(teaminListBean.getData().getListdata());
                teamAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(Call<TeaminListBean> call, Throwable t) {
                swiperefreshlayout.setRefreshing(false);
                if (pageIndex > 1) {
                    loadingMore = false;
                }
                rollBackPage(pageIndex);
                Toast.makeText(TeamSearchActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Lowers page only for a load-more page that is still the latest request. If page 3 fails
     * while page is 3, page becomes 2 and the next load-more asks for 3 again. If a refresh has
     * already reset page to 1, it stays 1.
     */
    private void rollBackPage(int pageIndex) {
        if (pageIndex > 1 && page == pageIndex) {
            page = pageIndex - 1;
        }
    }

    @OnClick({R.id.returnIv})
    public void onViewClicked() {
        finish();
    }
}
