/*
 * Shows a paged list of entries fetched five per request, with pull-to-refresh and load-more.
 * onCreate binds the views and calls initRecycView, which wraps JingjuAdapter in
 * RecyclerAdapterWithHF and schedules a call on the pull layout 150 ms later. Refresh and the
 * empty view's retry reset page to 1, and load-more raises it; loadJingJu then clears mlist or
 * appends to it. Tapping an item fetches that entry's detail through initLoad and shows it in a
 * SignPopupWindow, which also offers WeChat, QQ and Weibo authorization.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.BaseActivity;
import com.lib.qiuqu.app.qiuqu.main.home.bean.HttpSignBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.LoginUtils;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.adapter.JingjuAdapter;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.JIngjuBean;
import com.lib.qiuqu.app.qiuqu.view.SignPopupWindow;
import com.lib.qiuqu.app.qiuqu.view.calendarview.EmptyView;

import java.util.ArrayList;

import recyclerview.ItemTypeAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的精句
 */

public class MyJingJuActivity extends BaseActivity {
    @Bind(R.id.returnIv)
    ImageView returnIv;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.empty_view)
    EmptyView empty_view;

    @Bind(R.id.test_recycler_view_frame)
    PtrClassicFrameLayout ptrClassicFrameLayout;

    String TAG = "msgs";

    private SignPopupWindow mSignPopupWindow;

    private TextView textView;

    /**
     * page is the last page requested. It starts at 1, is reset to 1 by refresh, is raised by
     * load-more and is lowered by one when that later page's request fails or is refused. count is
     * sent as the page size.
     */
    int page = 1;
    int count = 5;
    private boolean hasMore = true;
    /**
     * mlist is passed to JingjuAdapter when it is built, and loadJingJu edits it in place before
     * notifying mAdapter.
     */
    ArrayList<JIngjuBean.DataBean.ListdataBean> mlist;
    JingjuAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jingju_my);
        ButterKnife.bind(this);
        tvTitle.setText("精句");
        initRecycView();
        // The empty view's retry reloads from page 1, so a successful reply replaces mlist.
        empty_view.setOnBtnFreshListener(new EmptyView.OnRefreshListener() {
            @Override
            public void refresh() {
                page = 1;
                loadJingJu(page);
            }
        });
    }

    public void setRefreshAndLoadLinstener() {

    }


    /**
     * mAdapter wraps adapter and is the adapter set on the RecyclerView, so loadJingJu notifies
     * mAdapter.
     */
    private RecyclerAdapterWithHF mAdapter;

    private void initRecycView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mlist = new ArrayList<>();
        adapter = new JingjuAdapter(this, R.layout.item_list_jingju, mlist);

        adapter.setOnItemClickListener(new ItemTypeAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int pos) {
                // pos indexes mlist directly, and that entry's signon_id is sent to initLoad for
                // the detail popup.
                initLoad(mlist.get(pos).getSignon_id());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int pos) {
                return false;
            }
        });
        mAdapter = new RecyclerAdapterWithHF(adapter);
        recyclerView.setAdapter(mAdapter);

        //自动刷新初始化数据
        ptrClassicFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "run: 第一次加载");
                ptrClassicFrameLayout.a(true);
            }
        }, 150);
        ptrClassicFrameLayout.setLoadMoreEnable(true);
        // Pull-to-refresh resets page to 1 so that the reply replaces mlist instead of extending
        // it.
        ptrClassicFrameLayout.setPtrHandler(new com.chanven.lib.cptr.PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                Log.e(TAG, "run: 刷新");
                page = 1;
                loadJingJu(page);
            }

            @Override
            public void onRefreshY(int shouldRefreshLoadMore) {

            }
        });
        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                Log.e(TAG, "loadMore: 加载更高===" + page);
                // The page is advanced before the request and rolled back if it fails on the
                // network or is refused, so the next load-more asks for the same page again.
                page = page + 1;
                loadJingJu(page);
            }
        });
    }


    @OnClick(R.id.returnIv)
    public void onViewClicked() {
        finish();
    }

    /**
     * 加载精句数据
     *
     * @param page
     */

    public void loadJingJu(final int page) {

        ApiService service = new ApiClient(getApplicationContext()).create(ApiService.class);
        Call<JIngjuBean> call = service.getJingJuList(count + "", page + "");
        call.enqueue(new Callback<JIngjuBean>() {
            @Override
            public void onResponse(Call<JIngjuBean> call, Response<JIngjuBean> response) {
                if (response.body() != null) {

                    if (response.body().getErrno().equals("200")) {
                        JIngjuBean mJIngjuBean = response.body();
                        // Page 1 replaces the list, and a later page appends after the items
                        // already shown. For example, with count 5 and two full pages, mlist holds
                        // ten items.
                        if (page == 1) {
                            mlist.clear();
                        }
                        mlist.addAll(mJIngjuBean.getData().getListdata());
                        // The empty view state is chosen from the whole list, not from this page
                        // alone, so an empty later page still leaves the non-empty state.
                        if (mlist.size() == 0) {
                            empty_view.setState(2);
                        } else {
                            empty_view.setState(3);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }

                // A refused later page is asked for again, as after a network failure.
                if ((response.body() == null || !response.body().getErrno().equals("200")) && page > 1 && MyJingJuActivity.this.page == page) {
                    // For example, load-more raises the field from 2 to 3, and a refused reply for
                    // page 3 finds both values equal and sets the field back to 2. If a refresh
                    // had reset the field to 1 in the meantime, 1 differs from 3 and nothing
                    // changes.
                    MyJingJuActivity.this.page--;
                }
                // The pull indicator is completed even when the body is null or errno is not
                // "200". onFailure completes it as well.
                if (page == 1) {

                    // The page-1 completion call waits 2000 ms, while a later page's call runs at
                    // once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ptrClassicFrameLayout.c();
                        }
                    }, 2000);


                } else {
                    ptrClassicFrameLayout.b(true);
                }


            }

            @Override
            public void onFailure(Call<JIngjuBean> call, Throwable t) {

                // Any network failure sets the empty view to state 1, even when mlist already
                // holds items from earlier pages.
                empty_view.setState(1);
                // This is the same rollback as in onResponse, so the next load-more asks for the
                // failed page again.
                if (page > 1 && MyJingJuActivity.this.page == page) {
                    MyJingJuActivity.this.page--;
                }
                if (page == 1) {
                    ptrClassicFrameLayout.c();
                } else {
                    ptrClassicFrameLayout.b(true);
                }
            }
        });
    }


    /**
     * 得到具体的是那条精句
     *
     * @param signon_id
     */
    public void initLoad(int signon_id) {

        ApiService service = new ApiClient(getApplicationContext()).create(ApiService.class);
        Call<HttpSignBean> call = service.getSignDetail(signon_id + "");
        call.enqueue(new Callback<HttpSignBean>() {
            @Override
            public void onResponse(Call<HttpSignBean> call, Response<HttpSignBean> response) {
                if (response.body() != null && response.body().getErrno() != null) {
                    if (response.body().getErrno().equals("200")) {

                        showPopupWindow(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpSignBean> call, Throwable t) {
                org.xutils.common.util.LogUtil.d(t.toString());
            }
        });
    }

    /**
     * 弹窗布局页面
     */
    private void showPopupWindow(HttpSignBean signBean) {
        // Each successful detail reply builds a new popup and stores it in mSignPopupWindow, which
        // is the window handed to LoginUtils.
        mSignPopupWindow = new SignPopupWindow(MyJingJuActivity.this, signBean);
        mSignPopupWindow.setOutsideTouchable(true);
        mSignPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mSignPopupWindow.setFocusable(true);
        mSignPopupWindow.setOutsideTouchable(true);
        mSignPopupWindow.setOnLoginListener(new SignPopupWindow.OnLoginListener() {
            @Override
            public void onLogin(int style) {
                Platform sina;
                // Styles 0, 1 and 2 choose WeChat, QQ and Sina Weibo with the tags "WX", "QQ" and
                // "WB". Any other style does nothing.
                switch (style) {
                    case 0:
                        sina = ShareSDK.getPlatform(Wechat.NAME);
                        new LoginUtils(MyJingJuActivity.this, mSignPopupWindow).authorize(sina, "WX");
                        break;
                    case 1:
                        sina = ShareSDK.getPlatform(QQ.NAME);
                        new LoginUtils(MyJingJuActivity.this, mSignPopupWindow).authorize(sina, "QQ");
                        break;
                    case 2:
                        sina = ShareSDK.getPlatform(SinaWeibo.NAME);
                        new LoginUtils(MyJingJuActivity.this, mSignPopupWindow).authorize(sina, "WB");
                        break;
                }
            }
        });
        // The popup is shown centred in the window that holds tvTitle, with an x offset of 550.
        mSignPopupWindow.showAtLocation(tvTitle, Gravity.CENTER, 550, 0);

        // Lowering the activity window's alpha to 0.3 dims the screen behind the popup, and this
        // method does not restore it.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

        layoutParams.alpha = 0.3f;
        getWindow().setAttributes(layoutParams);

    }
}
