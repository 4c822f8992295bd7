/*
 * Shows one player's list, loaded page by page from the API, with pull-to-refresh and a load-more
 * footer. onCreate reads the player id, name and select mode from the intent, builds the adapter
 * chain and starts the first load. loadList sends the request; a good reply replaces the rows on
 * page 1 or appends them on later pages, and sets hasMore. The refresh listener resets page to 1,
 * and the load-more listener advances page only while hasMore holds, so dataList, page and hasMore
 * are shared by all three paths.
 */
package com.lib.qiuqu.app.qiuqu.main.video.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.BaseActivity;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.adapter.ManListAdapter;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean.ManListBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

import recyclerview.loadmore.LoadMoreAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManSearchActivity extends BaseActivity {


    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * ManListAdapter holds this same list object, so rows changed here appear after
     * notifyDataSetChanged on the wrapping loadMoreAdapter.
     */
    private List<ManListBean.DataBean.ListdataBean> dataList;
    private ManListAdapter adapter;
    private LoadMoreAdapter loadMoreAdapter;
    private View loadMoreView;
    private TextView loadingText;
    /**
     * It starts false, so a load-more before any good reply shows the no-more text instead of
     * fetching.
     */
    private boolean hasMore;

    private int total = -1;
    int playerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_man);
        ButterKnife.bind(this);
        setupViews();
        Intent intent = getIntent();
        // If the intent has no player_id extra, 563 is used.
        playerId = intent.getIntExtra("player_id", 563);
        tvTitle.setText(intent.getStringExtra("player_name"));

        swiperefreshlayout.setColorSchemeColors(getResources().getColor(R.color.fresh_ffe100));

        // setRefreshing does not fire onRefresh, so the first load is started by hand with the
        // current page.
        swiperefreshlayout.setRefreshing(true);
        loadList(playerId, page, count);
    }

    private void setupViews() {
        dataList = new ArrayList<>();
        adapter = new ManListAdapter(this, dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadMoreAdapter = new LoadMoreAdapter<>(adapter);
        // The footer is inflated with no parent and stays hidden until the first load-more call.
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.default_loading_more, null, false);
        loadingText = (TextView) loadMoreView.findViewById(R.id.loading_text);
        loadMoreAdapter.setLoadMoreView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
        // The status extra switches the adapter's select mode and defaults to false.
        adapter.setSelectMode(getIntent().getBooleanExtra("status", false), this);
        recyclerView.setAdapter(loadMoreAdapter);

        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With page at 1, the reply clears dataList before adding rows, so the list is
                // replaced rather than extended.
                page = 1;
                loadList(playerId, page, count);
            }
        });

        loadMoreAdapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Sums the nested entries of every loaded row.
                int entryCount = 0;

                for (int i = 0; i < dataList.size(); i++) {
                    entryCount += dataList.get(i).getList().size();
                }

                LogUtil.d("====================" + entryCount);

                // For example, with no more data and 4 nested entries, the footer goes INVISIBLE
                // and keeps its space; with 10 entries it shows the no-more text.
                if (!hasMore) {
                    /**
                     * 没有更多数据：总条目少于6条时隐藏底部提示
                     */
                    if (entryCount < 6) {
                        loadMoreView.setVisibility(View.INVISIBLE);
                    } else {
                        loadMoreView.setVisibility(View.VISIBLE);
                    }
                    loadingText.setText(R.string.str_no_more);
                } else {
                    loadMoreView.setVisibility(View.VISIBLE);
                    loadingText.setText(R.string.str_loadling);
                    // The page is advanced before the response arrives; a network failure or a
                    // refused reply moves it back.
                    page++;
                    loadList(playerId, page, count);
                }
            }
        });

    }

    @OnClick(R.id.returnIv)
    public void onViewClicked() {

        finish();
    }

    /**
     * page and count are final copies captured by the callback, so a reply can be matched against
     * the field page, which may have moved since the request.
     */
    public void loadList(int playerId, final int page, final int count) {
        new ApiClient(this.getApplicationContext()).create(ApiService.class)
                .getManList(playerId + "", page + "", count + "")
                .enqueue(new Callback<ManListBean>() {

                    @Override
                    public void onResponse(Call<ManListBean> call, Response<ManListBean> response) {
                        swiperefreshlayout.setRefreshing(false);
                        // errno is compared as a string. Any other value, or a null body, only
                        // stops the spinner and winds a later page back.
                        if (response.body() != null && response.body().getErrno().equals("200")) {
                            ManListBean bean = response.body();
                            total = bean.getData().getTotal();
                            if (page == 1) {
                                dataList.clear();
                            }
                            dataList.addAll(bean.getData().getListdata());
                            loadMoreAdapter.notifyDataSetChanged();
                            // With count 10, a page of 10 rows leaves hasMore true and the next
                            // load-more fetches again; 7 rows sets it false.
                            if (response.body().getData().getListdata().size() < count) {
                                hasMore = false;
                            } else {
                                hasMore = true;
                            }
                        } else if (page > 1 && ManSearchActivity.this.page == page) {
                            ManSearchActivity.this.page--;
                        }
                    }

                    @Override
                    public void onFailure(Call<ManListBean> call, Throwable t) {
                        // The spinner is stopped here too, so a failed refresh does not leave it
                        // spinning.
                        swiperefreshlayout.setRefreshing(false);
                        if (page > 1 && ManSearchActivity.this.page == page) {
                            ManSearchActivity.this.page--;
                        }
                    }
                });
    }
}
