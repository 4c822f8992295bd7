/*
 * Paged list of system messages with pull-to-refresh, load-more and a clear-all button. mList is
 * shared by reference with SystemNewsAdapter, which is wrapped in RecyclerAdapterWithHF.
 * loadSystemNewsData fills the list and loadComplete notifies the wrapper and ends the spinners. A
 * refresh sets page to 1 and replaces the list, while load-more raises page and appends the next
 * batch of count items. The clear button asks the server to delete all messages and then empties
 * the same list.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.BaseActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.adapter.SystemNewsAdapter;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.StateBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.SystemMessageBean;
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;
import com.lib.qiuqu.app.qiuqu.utils.helper.ToastUtils;
import com.lib.qiuqu.app.qiuqu.view.calendarview.EmptyView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 消息
 */
public class SystemNewsAcitivty extends BaseActivity {

    @Bind(R.id.returnIv)
    ImageView returnIv;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_ok)
    TextView tvOk;
    @Bind(R.id.ptr_class_framelayout)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Current page, starting at 1; refresh, load-more and the failure rollback in
     * loadSystemNewsData all change it.
     */
    int page = 1;
    /**
     * Page size sent with each request.
     */
    int count = 10;
    private LinearLayoutManager layoutManager;
    private RecyclerAdapterWithHF mAdapter;
    @Bind(R.id.empty_view)
    EmptyView empty_view;
    SystemNewsAdapter systemNewsAdapter;
    private List<SystemMessageBean.DataBean.ListdataBean> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_news);
        ButterKnife.bind(this);
        tvOk.setText("清空");
        tvTitle.setText("系统消息");
        tvOk.setVisibility(View.VISIBLE);
        initRecycView();
        empty_view.setOnBtnFreshListener(new EmptyView.OnRefreshListener() {
            @Override
            public void refresh() {
                // autoRefresh ends in onRefreshBegin, which also sets page to 1, so the list is
                // reloaded from the first page.
                page = 1;
                ptrClassicFrameLayout.autoRefresh();

            }
        });

    }

    @OnClick({R.id.returnIv, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.returnIv:
                finish();
                break;
            case R.id.tv_ok:
                clearMessage();
                break;
        }
    }

    private void clearMessage() {
        ApiClient client = new ApiClient(getApplicationContext());
        ApiService service = client.create(ApiService.class);
        Call<StateBean> loginCall = service.clearSystemMessages();
        loginCall.enqueue(new Callback<StateBean>() {
            @Override
            public void onResponse(Call<StateBean> call, Response<StateBean> response) {
                if (response.body() != null && response.body().getErrno().equals("200")) {
                    // Clearing mList empties the adapter's data because they are the same list
                    // object; the wrapper must then be notified to redraw.
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    empty_view.setState(8);
                } else {
                    new ToastUtils(getApplicationContext()).showFail(
                            response.body() != null ? response.body().getErrmsg() : "清除失败");
                }
            }

            @Override
            public void onFailure(Call<StateBean> call, Throwable t) {
                new ToastUtils(getApplicationContext()).showFail("清除失败");
            }
        });
    }

    /**
     * The page parameter shadows the field: it is the page this request was made for, while
     * SystemNewsAcitivty.this.page may have moved on by the time the reply arrives.
     */
    private void loadSystemNewsData(final int page, int count) {
        ApiClient client = new ApiClient(getApplication());
        ApiService service = client.create(ApiService.class);
        Call<SystemMessageBean> loginCall = service.getSystemMessages(page, count);
        loginCall.enqueue(new Callback<SystemMessageBean>() {
            @Override
            public void onResponse(Call<SystemMessageBean> call, Response<SystemMessageBean> response) {
                if (response.body() != null && response.body().getErrno().equals("200")) {
                    // Only a first-page reply replaces the list and sets the empty view state from
                    // the total (8 when it is 0, otherwise 3); later pages only append.
                    if (page == 1) {
                        mList.clear();
                        if (response.body().getData().getTotal() == 0) {
                            empty_view.setState(8);
                        } else {
                            empty_view.setState(3);
                        }
                    }
                    mList.addAll(response.body().getData().getListdata());
                    // More pages remain while fewer items are held than the server's total: with
                    // total 25, page 2 leaves 20 < 25 (true), and page 3 brings 25, so it is
                    // false.
                    loadComplete(page, mList.size() < response.body().getData().getTotal());
                } else {
                    // A body-less or non-200 reply still ends the loading spinner and keeps
                    // load-more available, for the same page.
                    if (page > 1 && SystemNewsAcitivty.this.page == page) {
                        SystemNewsAcitivty.this.page--;
                    }
                    loadComplete(page, true);
                }

            }

            @Override
            public void onFailure(Call<SystemMessageBean> call, Throwable t) {
                // The rollback happens only if no newer refresh or load-more changed the field:
                // load-more moves page from 1 to 2, the request fails, and page goes back to 1 so
                // the next load-more asks for page 2 again.
                if (page > 1 && SystemNewsAcitivty.this.page == page) {
                    SystemNewsAcitivty.this.page--;
                }
                loadComplete(page, true);
                // With nothing shown, the empty view takes state 1; otherwise the list stays and
                // only a toast appears.
                if (mList.size() == 0) {
                    empty_view.setState(1);
                } else {
                    Toast.makeText(SystemNewsAcitivty.this, "网络出错啦", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initRecycView() {
        mList = new ArrayList<>();

        // The plain adapter is attached first, then replaced below by the header/footer wrapper
        // around it. The wrapper is the adapter the list finally shows, and the one loadComplete
        // notifies.
        systemNewsAdapter = new SystemNewsAdapter(this, R.layout.item_list_system, mList);
        recyclerView.setAdapter(systemNewsAdapter);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new RecyclerAdapterWithHF(systemNewsAdapter);
        recyclerView.setAdapter(mAdapter);


        ptrClassicFrameLayout.getHeader().setCource_type(PrefsHelper.getCatId(getApplicationContext()));
        // The first load is posted 150 ms later, so the PtrHandler registered just below is
        // already set when autoRefresh fires onRefreshBegin.
        ptrClassicFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrClassicFrameLayout.autoRefresh(true);
            }
        }, 150);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Every pull restarts from the first page, and its reply replaces the whole list.
                page = 1;
                loadSystemNewsData(page, count);
            }

            @Override
            public void onRefreshY(int height) {

            }
        });
        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void loadMore() {
                // page is raised before the request, and lowered again if the request fails.
                page++;
                loadSystemNewsData(page, count);
            }
        });


    }

    /**
     * hasMore matters only for pages after the first; a first-page load decides load-more from
     * whether the list can still scroll.
     */
    private void loadComplete(final int pageIndex, Boolean hasMore) {
        mAdapter.notifyDataSetChanged();
        if (pageIndex == 1) {
            // After 500 ms the refresh header is closed. Load-more is enabled only if the list can
            // scroll further down, so a first page that fits on screen shows no load-more footer.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptrClassicFrameLayout.refreshComplete();
                    ptrClassicFrameLayout.setLoadMoreEnable(recyclerView.canScrollVertically(1));
                }
            }, 500);
        } else {
            // A true hasMore ends this load-more and keeps it available; false ends it and shows
            // the str_no_more text.
            if (hasMore) {
                ptrClassicFrameLayout.loadMoreComplete(hasMore);
            } else {
                ptrClassicFrameLayout.loadMoreEnd(hasMore, getString(R.string.str_no_more));
            }
        }


    }
}
