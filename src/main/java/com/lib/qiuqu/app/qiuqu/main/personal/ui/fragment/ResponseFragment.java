/*
 * Shows a paged list of comment entries for the current category inside a pull-to-refresh layout
 * with load-more. Entries are fetched by Retrofit from one of two endpoints, chosen by type.
 * initComponents wires up the list, the adapters and the listeners, and initData schedules
 * autoFresh. A pull-to-refresh or the empty view's button resets the page to 1 before calling
 * initLoad, while load-more advances the page first. Each response fills the shared list, sets the
 * empty view and the host activity's tab marker, then loadComplete redraws and updates the
 * layout's loading state. Replies come back from the activity through notidataChange.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.fragment;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.CommentActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.adapter.ResPonseAdapter;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.ResponeBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.SonCommentBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.dialog.AllCommentPopwindow;
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;
import com.lib.qiuqu.app.qiuqu.view.calendarview.EmptyView;
import recyclerview.holder.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResponseFragment extends BaseFragment {

    @Bind(R.id.empty_view)
    EmptyView emptyView;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.ptr_class_framelayout)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    private ResPonseAdapter resPoneseAdapter;
    private TextView textView;
    /**
     * Shared backing list for both adapters: a page-1 response clears it and every successful
     * response appends to it, so its size is the number of loaded entries.
     */
    private List<ResponeBean.DataBean.ListdataBean> list;
    /**
     * Category id read once from preferences in initComponents and sent with every list request.
     */
    private int catId;
    CommentActivity activity;
    private RecyclerAdapterWithHF mAdapter;
    AllCommentPopwindow allCommentPopwindow;

    @Override
    public void initComponents(View rootView) {
        catId = PrefsHelper.getCatId(mContext);
        // The cast requires the fragment to be hosted by CommentActivity; any other host throws
        // ClassCastException here.
        activity = (CommentActivity) getActivity();
        initRecycView();
        emptyView.setOnBtnFreshListener(new EmptyView.OnRefreshListener() {
            @Override
            public void refresh() {
                // Resetting to 1 makes the next successful response clear the list before adding,
                // so a retry replaces the entries instead of appending to them.
                page = 1;
                initLoad(catId, page, count);
            }
        });


    }

    @Override
    public void initData() {
        autoFresh();
    }

    /**
     * For the first page, it waits 500 ms and then enables load-more only if the list can still
     * scroll down, so a list that fits on screen never offers it. For later pages, hasMore picks
     * which layout call runs; the second call carries the no-more text.
     */
    private void loadComplete(final int page, Boolean hasMore) {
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
            if (hasMore) {
                ptrClassicFrameLayout.b(hasMore);
            } else {
                ptrClassicFrameLayout.a(hasMore, getString(R.string.str_no_more));
            }
        }
    }

    @Override
    public int getMainContentViewId() {
        return R.layout.frag_response;
    }

    private void initRecycView() {
        list = new ArrayList<ResponeBean.DataBean.ListdataBean>();
        resPoneseAdapter = new ResPonseAdapter(mContext, R.layout.item_list_response, list);
        resPoneseAdapter.setOnItemClickListener(new ResPonseAdapter.OnItemClickListener() {
            @Override
            public void onPraiserClick(int position, ItemViewHolder holder) {

            }

            @Override
            public void onClickMOreComent(ResponeBean.DataBean.ListdataBean data, int position, ItemViewHolder holder) {
                activity.loadComment(data.getComment_id());

            }

            @Override
            public void onResponse(SonCommentBean checkBean, int position, ItemViewHolder holder) {
                Log.e("msg", "onResponse: 点击回复");
                // The position and type are stored on the bean so the activity can hand it back to
                // notidataChange, which uses the position to find the parent entry.
                checkBean.setPosition(position);
                checkBean.setRepsonse_type(type);
                activity.upKey(checkBean);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Change notifications elsewhere go to this wrapper, not to the inner adapter.
        mAdapter = new RecyclerAdapterWithHF(resPoneseAdapter);
        recyclerView.setAdapter(mAdapter);
        ptrClassicFrameLayout.getHeader().setCource_type(PrefsHelper.getCatId(mContext));
        ptrClassicFrameLayout.setPtrHandler(new com.chanven.lib.cptr.PtrDefaultHandler() {
            @Override
            public void onRefreshY(int wl) {

            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                page = 1;
                initLoad(catId, page, count);
            }

        });
        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page counter is advanced before the request is made, and a failed request
                // rolls it back.
                page++;
                initLoad(catId, page, count);
            }
        });
    }

    /**
     * Page number of the latest request; count is the page size sent with each request.
     */
    int page = 1;
    int count = 10;

    public void autoFresh() {
        ptrClassicFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrClassicFrameLayout.a(true);
            }
        }, 150);
    }

    /**
     * The callbacks capture the page argument, while ResponseFragment.this.page is the live
     * counter; comparing the two tells a callback whether its request is still the latest one.
     */
    private void initLoad(int catId, final int page, int count) {
        // Type 1 requests the response list and any other value requests the reply list. The two
        // branches differ only in the empty-view state, the tab index and the unread scan.
        if (type == 1) {
            new ApiClient(mContext).create(ApiService.class).getResponseList(catId + "", page + "", count
                    + "").enqueue(new Callback<ResponeBean>() {
                @Override
                public void onResponse(Call<ResponeBean> call, Response<ResponeBean> response) {
                    // Success means a body whose errno is the string "200"; a null body or any
                    // other code takes the error branch.
                    if (response.body() != null && response.body().getErrno().equals("200")) {
                        if (ResponseFragment.this.page == 1) {
                            list.clear();

                        }
                        list.addAll(response.body().getData().getListdata());
                        if (list.size() == 0) {
                            emptyView.setState(6);
                        } else {
                            emptyView.setState(3);
                        }
                        // Flags the activity's tab at index 1 once an unread entry is found, then
                        // stops scanning.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getUnread() == 1) {
                                activity.initTab(true, 1);
                                break;
                            }
                        }
                        // hasMore holds while fewer entries are loaded than the server's total.
                        // With a total of 25, page 2 leaves 20 loaded and more remain; page 3
                        // reaches 25 and hasMore becomes false.
                        loadComplete(page, list.size() < response.body().getData().getTotal() ? true : false);
                    } else {
                        // Rolls back only for a later page whose request is still the latest. For
                        // example, a failed page 3 returns the counter to 2 so the next load-more
                        // asks for 3 again, while a counter already reset to 1 by a refresh is
                        // left alone.
                        if (page > 1 && ResponseFragment.this.page == page) {
                            ResponseFragment.this.page--;
                        }
                        emptyView.setState(6);
                        loadComplete(page, true);
                    }

                }

                @Override
                public void onFailure(Call<ResponeBean> call, Throwable t) {
                    emptyView.setState(1);
                    if (page > 1 && ResponseFragment.this.page == page) {
                        ResponseFragment.this.page--;
                    }

                    loadComplete(page, true);
                }
            });
        } else {
            new ApiClient(mContext).create(ApiService.class).getReplyList(catId + "", page + "", count
                    + "").enqueue(new Callback<ResponeBean>() {
                @Override
                public void onResponse(Call<ResponeBean> call, Response<ResponeBean> response) {
                    if (response.body() != null && response.body().getErrno().equals("200")) {
                        if (ResponseFragment.this.page == 1) {
                            list.clear();

                        }
                        list.addAll(response.body().getData().getListdata());
                        if (list.size() == 0) {
                            emptyView.setState(0);
                        } else {
                            emptyView.setState(3);
                        }
                        // This loop does not stop early, so initTab(true, 0) runs once for each
                        // unread entry.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getUnread() == 1) {
                                activity.initTab(true, 0);
                            }
                        }
                        loadComplete(page, list.size() < response.body().getData().getTotal() ? true : false);
                    } else {
                        if (page > 1 && ResponseFragment.this.page == page) {
                            ResponseFragment.this.page--;
                        }
                        emptyView.setState(6);
                        loadComplete(page, true);
                    }

                }

                @Override
                public void onFailure(Call<ResponeBean> call, Throwable t) {
                    emptyView.setState(1);
                    if (page > 1 && ResponseFragment.this.page == page) {
                        ResponseFragment.this.page--;
                    }

                    loadComplete(page, true);
                }
            });
        }


    }

    /**
     * Selects the endpoint in initLoad and is copied onto reply beans; it starts at 1 and changes
     * only through setToolbar, which affects later requests.
     */
    private int type = 1;

    public void setToolbar(int type) {
        this.type = type;

    }


    /**
     * Inserts a new reply at the front of its parent's nested comments, raises the parent's reply
     * count by one, then redraws. son.getPosition() must still index into list, or get throws
     * IndexOutOfBoundsException.
     */
    public void notidataChange(SonCommentBean son) {
        ResponeBean.DataBean.ListdataBean listdataBean = list.get(son.getPosition());
        listdataBean.getSon_commentarray().getSon_comment().add(0, son);
        Log.e("msg", "total==" + listdataBean.getSontotal());
        listdataBean.setSontotal(listdataBean.getSontotal() + 1);
        Log.e("msg", "totals==" + listdataBean.getSontotal());
        mAdapter.notifyDataSetChanged();

    }


}
