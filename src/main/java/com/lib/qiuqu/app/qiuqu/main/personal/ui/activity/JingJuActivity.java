/*
 * Shows a paged list of JIngjuBean entries in a pull-to-refresh RecyclerView. Tapping an entry
 * loads its sign detail and opens it in a SignPopupWindow that offers WeChat, QQ and Weibo login.
 * onCreate binds the views and calls initRecycView, which sets up the list, the adapter wrapper
 * and the refresh and load-more handlers. Those handlers set page and call loadJingJu, whose
 * callbacks fill mlist and finish through loadComplete. mlist is the list handed to JingjuAdapter,
 * so its contents appear once the wrapper is notified.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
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
import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.BaseActivity;
import com.lib.qiuqu.app.qiuqu.main.home.bean.HttpSignBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.LoginUtils;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.adapter.JingjuAdapter;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.JIngjuBean;
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;
import com.lib.qiuqu.app.qiuqu.utils.helper.ToastUtils;
import com.lib.qiuqu.app.qiuqu.view.SignPopupWindow;
import com.lib.qiuqu.app.qiuqu.view.calendarview.EmptyView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JingJuActivity extends BaseActivity {

    @Bind(R.id.returnIv)
    ImageView returnIv;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.empty_view)
    EmptyView empty_view;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.ptr_class_framelayout)
    PtrClassicFrameLayout ptrClassicFrameLayout;

    JingjuAdapter adapter;
    private LinearLayoutManager layoutManager;
    ArrayList<JIngjuBean.DataBean.ListdataBean> mlist;
    private RecyclerAdapterWithHF mAdapter;
    private SignPopupWindow mSignPopupWindow;

    /**
     * page is 1-based and holds the last page requested. count is the page size, sent as a string
     * with every list request.
     */
    int page = 1;
    int count = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jingju);
        ButterKnife.bind(this);
        tvTitle.setText("精句");

        // initRecycView creates mlist and the adapters, and the request callbacks use both, so it
        // must run before any load can start.
        initRecycView();
        empty_view.setOnBtnFreshListener(new EmptyView.OnRefreshListener() {
            @Override
            public void refresh() {
                // Resetting page here means a retry from the empty view starts from the first
                // page, not from the last page reached.
                page = 1;
                ptrClassicFrameLayout.d();
            }
        });
    }

    @OnClick(R.id.returnIv)
    public void onViewClicked() {
        finish();
    }

    /**
     * pages is captured by the callbacks, so a late reply is applied to the page it asked for even
     * if page has moved on since. A reply for page 1 replaces mlist, while later pages are
     * appended to it.
     */
    public void loadJingJu(final int pages) {

        new ApiClient(getApplicationContext()).create(ApiService.class).getJingJuList(count+"",pages+"")
                .enqueue(new Callback<JIngjuBean>() {
                    @Override
                    public void onResponse(Call<JIngjuBean> call, Response<JIngjuBean> response) {
                        if (response.body() != null&&response.body().getErrno().equals("200")) {
                            if (pages == 1) {
                                mlist.clear();
                            }
                            mlist.addAll(response.body().getData().getListdata());
                            // The empty view takes state 2 only when no entries exist after the
                            // merge, and state 3 otherwise.
                            if (mlist.size() == 0) {
                                empty_view.setState(2);
                            } else {
                                empty_view.setState(3);
                            }
                            // More remains while the loaded count is below the server total. For
                            // example, with a total of 25 and 20 loaded the result is true, and
                            // after a third page of 5 the check is 25 < 25, which is false.
                            loadComplete(pages, mlist.size() < response.body().getData().getTotal());
                        } else {
                            // A failed or non-200 reply still ends the refresh or load-more
                            // spinner, reporting that more may remain so the user can retry;
                            // a later page is asked for again.
                            if (pages > 1 && page == pages) {
                                page--;
                            }
                            loadComplete(pages, true);
                            if (response.body() != null) {
                                new ToastUtils(getApplicationContext()).showFail(response.body().getErrmsg());
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<JIngjuBean> call, Throwable t) {
                        // The empty view takes state 1 on a network failure whatever is already
                        // listed.
                        empty_view.setState(1);
                        // page is decremented only if no newer request has moved it. For example,
                        // a failed page 3 with page still 3 drops page to 2, so the next load-more
                        // asks for 3 again.
                        if (pages > 1 && page == pages) {
                            page--;
                        }
                        loadComplete(pages, true);
                    }
                });
    }

    private void initRecycView() {
        // mlist is created once here; later code only clears and appends to it and never reassigns
        // it.
        mlist = new ArrayList<>();
        adapter = new JingjuAdapter(this, R.layout.item_list_jingju, mlist);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // It is the wrapper, not JingjuAdapter, that is set on the RecyclerView and notified in
        // loadComplete.
        mAdapter = new RecyclerAdapterWithHF(adapter);
            mAdapter.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                    // The clicked position indexes mlist directly, and that entry's signon_id is
                    // passed to initLoad.
                    Log.e("msg", "onItemClick: "+position );
                    initLoad(mlist.get(position).getSignon_id());
                }


            });
        recyclerView.setAdapter(mAdapter);

        ptrClassicFrameLayout.getHeader().setCource_type(PrefsHelper.getCatId(getApplicationContext()));

        // The delayed runnable runs after initRecycView returns, so the refresh and load-more
        // handlers set below are already installed by then.
        ptrClassicFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrClassicFrameLayout.a(true);
            }
        }, 150);
        ptrClassicFrameLayout.setPtrHandler(new com.chanven.lib.cptr.PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Any refresh restarts at page 1, and loadJingJu clears mlist when that reply
                // succeeds.
                page = 1;
                loadJingJu(page);
            }

            @Override
            public void onRefreshY(int distanceY) {
            }

        });
        ptrClassicFrameLayout.setOnLoadMoreListener(new com.chanven.lib.cptr.loadmore.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is advanced before the request and is rolled back if the request
                // fails on the network.
                page++;
                loadJingJu(page);
            }
        });
    }

    /**
     * Runs after every list reply. It first notifies the wrapper so changes to mlist are drawn.
     * For page 1, hasMore is not consulted: after 500 ms, load-more is enabled only if the
     * RecyclerView can still scroll down, so a first page that fits on screen leaves it off.
     */
    private void loadComplete(int page, Boolean hasMore) {
        mAdapter.notifyDataSetChanged();
        if (page == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptrClassicFrameLayout.c();
                    ptrClassicFrameLayout.setLoadMoreEnable(recyclerView.canScrollVertically(1));
                }
            }, 500);

        } else {

            // For later pages, hasMore picks which layout call ends the load, and the no-more
            // string is passed only when nothing remains.
            if (hasMore) {
                ptrClassicFrameLayout.b(hasMore);
            } else {
                ptrClassicFrameLayout.a(hasMore, getString(R.string.str_no_more));
            }
        }
    }

    /**
     * Fetches the detail for one sign id. The popup opens only for a non-null body whose errno is
     * 200; any other reply is ignored, and a network failure is only logged.
     */
    public void initLoad(int signid) {
        new ApiClient(getApplicationContext()).create(ApiService.class).getSignDetail(signid + "")
                .enqueue(new Callback<HttpSignBean>() {
                             @Override
                             public void onResponse(Call<HttpSignBean> call, Response<HttpSignBean> response) {
                                 if (response.body() != null && response.body().getErrno() != null && response.body().getErrno().equals("200")) {
                                     showPopupWindow(response.body());
                                 }

                             }

                             @Override
                             public void onFailure(Call<HttpSignBean> call, Throwable t) {
                                 org.xutils.common.util.LogUtil.d(t.toString());
                             }
                         }

                );

    }

    /**
     * A new popup is built on every call and replaces the field, so the login callback and
     * LoginUtils below get the popup that is now showing.
     */
    private void showPopupWindow(HttpSignBean httpSignBean) {
        mSignPopupWindow = new SignPopupWindow(this, httpSignBean);
        mSignPopupWindow.setOutsideTouchable(true);
        //设置背景
        mSignPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置可以获取焦点
        mSignPopupWindow.setFocusable(true);
        //可以点击外部去掉
        mSignPopupWindow.setOutsideTouchable(true);


        //监听登陆
        mSignPopupWindow.setOnLoginListener(new SignPopupWindow.OnLoginListener() {
            @Override
            public void onLogin(int position) {
                // Positions 0, 1 and 2 authorize with WeChat, QQ and Sina Weibo through
                // LoginUtils, tagged WX, QQ and WB. Any other position does nothing.
                switch (position) {
                    case 0:
                        Platform wx = ShareSDK.getPlatform(Wechat.NAME);
                        LoginUtils loginUtils1 = new LoginUtils(JingJuActivity.this,mSignPopupWindow);
                        loginUtils1.authorize(wx, "WX");
                        break;
                    case 1:
                        Platform qq = ShareSDK.getPlatform(QQ.NAME);
                        LoginUtils loginUtils2 = new LoginUtils(JingJuActivity.this,mSignPopupWindow);
                        loginUtils2.authorize(qq, "QQ");

                        break;
                    case 2:
                        Platform wb = ShareSDK.getPlatform(SinaWeibo.NAME);
                        LoginUtils loginUtils3 = new LoginUtils(JingJuActivity.this,mSignPopupWindow);
                        loginUtils3.authorize(wb, "WB");
                        break;

                }

            }
        });
        // The popup is centred in the window with an x offset of 550. tvTitle serves only as the
        // view whose window the popup is attached to.
        mSignPopupWindow.showAtLocation(tvTitle, Gravity.CENTER, 550, 0);
        // 弹窗显示时调暗窗口背景
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.3f;
        getWindow().setAttributes(attributes);
    }
}
