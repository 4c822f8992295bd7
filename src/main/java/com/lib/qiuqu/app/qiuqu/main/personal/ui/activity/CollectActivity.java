/*
 * Shows the user's collected items in a list with pull-to-refresh, load-more and swipe-to-delete.
 * onCreate binds views, reads the category id from preferences and calls initRecycView, which
 * creates the shared list, wraps RecyclerAdapter in a header/footer adapter and installs the
 * refresh, load-more and swipe handlers. Refresh, load-more and the empty view's refresh listener
 * all go through getMycollection, which fills the list page by page and then calls loadComplete. A
 * swiped row shows the menu built by create, whose delete item calls addLove to delete on the
 * server and then drop the row.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.BaseActivity;
import com.lib.qiuqu.app.qiuqu.main.heihei.ui.HeiheiDetail;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.adapter.RecyclerAdapter;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.CollectBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.StateBean;
import com.lib.qiuqu.app.qiuqu.main.selected.ui.NewsDetailsActivity;
import com.lib.qiuqu.app.qiuqu.main.video.ui.NewPlayVideoActivity;
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;
import com.lib.qiuqu.app.qiuqu.utils.StatusBarUtils;
import com.lib.qiuqu.app.qiuqu.utils.helper.ToastUtils;
import com.lib.qiuqu.app.qiuqu.view.calendarview.EmptyView;

import java.util.ArrayList;
import java.util.List;

import recyclerview.delterecyelerview.SwapRecyclerView;
import recyclerview.delterecyelerview.SwipeMenuCreator;
import recyclerview.delterecyelerview.menu.SwipeMenu;
import recyclerview.delterecyelerview.menu.SwipeMenuItem;
import recyclerview.delterecyelerview.view.SwipeMenuView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CollectActivity extends BaseActivity implements SwipeMenuCreator{

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tb_toolbar)
    Toolbar toolbar;
    @Bind(R.id.empty_view)
    EmptyView empty_view;

    private RecyclerAdapter adapter;
    //SwapReclerview
    @Bind(R.id.swap_recyclerview)
    SwapRecyclerView recyclerView;
    @Bind(R.id.ptr_class_framelayout)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    private com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF mAdapter;

    /**
     * One list is shared by RecyclerAdapter and every callback here; it is created in
     * initRecycView, the last step of onCreate.
     */
    private List<CollectBean.DataBean.ListdataBean> list;
    /**
     * Last page requested, counted from 1: reset to 1 by refresh, raised by load-more, and lowered
     * again when that load-more fails.
     */
    private int pages=1;
    /**
     * Page size, sent unchanged with every request.
     */
    private int counts = 10;
    private int catId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        ButterKnife.bind(this);
        tvTitle.setText("我的收藏");
        catId = PrefsHelper.getCatId(CollectActivity.this);

        // From API 19 on, the status bar is made translucent, and padding the toolbar by the
        // status bar height keeps its content from being drawn under the bar.
        if(Build.VERSION.SDK_INT>=19){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            toolbar.setPadding(0,StatusBarUtils.getStatusBarHeight(this),0,0);
        }
        // The empty view's refresh listener restarts at page one, the same as pull-to-refresh.
        empty_view.setOnBtnFreshListener(new EmptyView.OnRefreshListener() {
            @Override
            public void refresh() {
                pages=1;
                getMycollection(catId,pages,counts);
            }
        });
        initRecycView();
    }

    /**
     * The position check skips a menu click for a row past the end of the list, for example after
     * a refresh has emptied it; the row's source_type and source_id go to addLove as strings.
     */
    private SwipeMenuView.OnMenuItemClickListener mOnSwipeItemClickListener = new SwipeMenuView.OnMenuItemClickListener() {
        @Override
        public void onMenuItemClick(int position, SwipeMenu menuBridge, int direction) {
            if (position < list.size()) {
                addLove(list.get(position).getSource_type()+"",list.get(position).getSource_id()+"",position);
            }
        }
    };

    /**
     * Builds a one-item menu with a white label on a red background, and every menu built here
     * shares mOnSwipeItemClickListener.
     */
    @Override
    public SwipeMenuView create() {
        SwipeMenu swipeMenu = new SwipeMenu(this);
        SwipeMenuItem defOpenItem = new SwipeMenuItem(this);
        defOpenItem.setTitle("删除").setTitleColor(Color.WHITE).setTitleSize(15).
                setBackground(new ColorDrawable(getResources().getColor(R.color.color_ff2400)));
        swipeMenu.addMenuItem(defOpenItem);
        SwipeMenuView swipeMenuView = new SwipeMenuView(swipeMenu);
             /* 设置菜单点击监听 */
        swipeMenuView.setOnMenuItemClickListener(mOnSwipeItemClickListener);
        return swipeMenuView;
    }

    /**
     * 我的收藏
     */
    private void getMycollection(int cat,final int pages, int counts) {
        // The final pages parameter is captured by both callbacks and compared with the field, so
        // a reply can tell whether a newer request has changed it since.
        new ApiClient(getApplication()).create(ApiService.class).getCollectList(
                cat+"",pages+"",counts+"").enqueue(new Callback<CollectBean>() {
            @Override
            public void onResponse(Call<CollectBean> call, Response<CollectBean> response) {
                // A null body shows this toast and then also fails the check below, so it still
                // takes the error branch with its rollback and error state.
                if (response.body()==null){
                    Toast.makeText(getApplicationContext(), "服务器出错啦", Toast.LENGTH_SHORT).show();
                }
                if (response.body()!=null&&response.body().getErrno().equals("200")){
                    // Page one replaces the list contents, while later pages append to them.
                    if (pages==1){
                        list.clear();
                    }
                    list.addAll(response.body().getData().getListdata());
                    if(list.size()==0){
                        empty_view.setState(4);
                    }else{
                        empty_view.setState(3);
                    }
                    // More remains while the loaded count is below the server total; with total 25
                    // and 10 per page, page 2 leaves 20 < 25 (true) and page 3 leaves 25 < 25
                    // (false).
                    loadComplete(pages,list.size()<response.body().getData().getTotal());
                }else{
                    // If load-more asked for page 3 and the field is still 3, it drops back to 2;
                    // a refresh that already reset the field to 1 is left alone.
                    if (pages > 1 && CollectActivity.this.pages == pages) {
                        CollectActivity.this.pages--;
                    }
                    empty_view.setState(1);
                    loadComplete(pages,true);
                }
            }

            @Override
            public void onFailure(Call<CollectBean> call, Throwable t) {
                if (pages > 1 && CollectActivity.this.pages == pages) {
                    CollectActivity.this.pages--;
                }
                loadComplete(pages,true);
                empty_view.setState(1);
            }
        });
    }


    /**
     * On success the row at pos is closed, removed from the shared list and the whole adapter is
     * redrawn; a reply whose body is not null but is refused shows its error message instead.
     */
    public void addLove(String article_id, String comment,final int pos) {
        new ApiClient(getApplication()).create(ApiService.class).deleteCollect(
                article_id,comment).enqueue(new Callback<StateBean>() {
            @Override
            public void onResponse(Call<StateBean> call, Response<StateBean> response) {
                if (response.body()!=null&&response.body().getErrno().equals("200")){
                    recyclerView.closeMenu(pos);
                    list.remove(pos);
                    mAdapter.notifyDataSetChanged();
                    new ToastUtils(getApplicationContext()).showSuccess(response.body().getErrmsg());
                }else if (response.body()!=null){
                    new ToastUtils(getApplicationContext()).showFail(response.body().getErrmsg());
                }
                // This runs after either kind of reply, so the empty state appears once the last
                // item is deleted.
                if (list!=null&&list.size()==0){
                    empty_view.setState(4);
                }

            }

            // A network failure changes nothing, so the row and its open menu stay as they were.
            @Override
            public void onFailure(Call<StateBean> call, Throwable t) {

            }
        });
    }

    @OnClick({R.id.returnIv, R.id.empty_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.returnIv:
                finish();
                break;
        }
    }

    private void initRecycView() {
        list = new ArrayList<>();

        // adapter holds the same list object, so changes to list show up once mAdapter is
        // notified.
        adapter = new RecyclerAdapter(list,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF(adapter);

        mAdapter.setOnItemClickListener(new com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                Log.e("msg", "onItemClick: "+position );
                Intent intent = null;
                // The click position indexes list directly, and source_type picks the screen: 1, 2
                // or 3, with any other value starting nothing.
                CollectBean.DataBean.ListdataBean listdataBean = list.get(position);
                if (listdataBean.getSource_type()==1){
                    intent = new Intent(CollectActivity.this, NewsDetailsActivity.class);

                }else if(listdataBean.getSource_type()==2){
                    intent = new Intent(CollectActivity.this, NewPlayVideoActivity.class);
                    intent.putExtra("EventNode",listdataBean.getSource_id());

                }else if(listdataBean.getSource_type() ==3){
                    intent = new Intent(CollectActivity.this, HeiheiDetail.class);
                }
                if (intent!=null){
                    // Every started screen gets source_id under both "source_id" and "id", plus
                    // source_type; type 2 also gets it as "EventNode".
                    intent.putExtra("source_id",listdataBean.getSource_id());
                    intent.putExtra("id",listdataBean.getSource_id());
                    intent.putExtra("source_type",listdataBean.getSource_type());
                    startActivity(intent);
                }


            }
        });
        recyclerView.setAdapter(mAdapter);

        ptrClassicFrameLayout.getHeader().setCource_type(PrefsHelper.getCatId(getApplicationContext()));
        // Posted with a 150 ms delay, so it runs after onCreate has finished its setup.
        ptrClassicFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrClassicFrameLayout.a(true);
            }
        }, 150);
        ptrClassicFrameLayout.setPtrHandler(new com.chanven.lib.cptr.PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pages=1;
                getMycollection(catId,pages,counts);
            }

            @Override
            public void onRefreshY(int currentPositon) {

            }
        });
        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {


            @Override
            public void loadMore() {
                // The page is incremented before the request and is rolled back on a network
                // failure or a refused reply, so a failed load-more asks for that page again.
                pages++;
                getMycollection(catId,pages,counts);
            }
        });

        /**
         * 设置movable view的滑动开启和关闭联动反应
         */
        recyclerView.setOnSwipeListener(new SwapRecyclerView.OnSwipeListener () {
            // Pull-to-refresh is turned off while a row is swiped and turned back on only when
            // onSwipeEnd reports position -1.
            @Override
            public void onSwipeStart(int pos) {
                ptrClassicFrameLayout.setPullRefresh(false);
            }

            @Override
            public void onSwipeEnd(int pos) {
                if (pos == -1) {
                    ptrClassicFrameLayout.setPullRefresh(true);

                }
            }
        });
    }


    /**
     * Redraws the list first. For page one it waits 500 ms, then enables load-more only if the
     * list can still scroll down, so a list that fits on screen gets no load-more; for later pages
     * a true flag calls b and a false one calls a with the "no more" string.
     */
    private void loadComplete(int pages,Boolean flag) {
        mAdapter.notifyDataSetChanged();
        if (pages==1){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptrClassicFrameLayout.c();
                    ptrClassicFrameLayout.setLoadMoreEnable(recyclerView.canScrollVertically(1));
                }
            }, 500);
        }else {
            if(flag){
                ptrClassicFrameLayout.b(flag);
            }else{
                ptrClassicFrameLayout.a(flag, getString(R.string.str_no_more));
            }

        }

    }
}
