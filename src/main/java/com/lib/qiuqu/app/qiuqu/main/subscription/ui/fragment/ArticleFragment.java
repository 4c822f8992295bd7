/*
 * Shows the user's subscribed labels in one grid and further labels to subscribe to in a second
 * grid, each filled by an asynchronous Retrofit call. `initComponents` builds both lists and
 * adapters, and `initData` then starts both loads. Each success callback clears its list, refills
 * it and notifies its adapter, so those two list fields are the state the grids render. Tapping a
 * label in the lower grid posts a subscription, then either prepends a locally built copy or
 * reloads from the server. Any network failure goes through `resetContent`, and results returned
 * with code 200 trigger reloads.
 */
package com.lib.qiuqu.app.qiuqu.main.subscription.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.UmentUtil;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.BindingActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.StateBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.fragment.BaseFragment;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.adapter.MoreLabelAdapter;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.adapter.MyLabelAdapter;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity.AllArticleActivity;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity.MySubActivity;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity.NewsListDetailsActivity;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean.MoreLableBean;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean.MyLableBean;
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;
import com.lib.qiuqu.app.qiuqu.utils.helper.ToastUtils;
import com.lib.qiuqu.app.qiuqu.view.calendarview.EmptyView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import recyclerview.RecyclerItemListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticleFragment extends BaseFragment {


    /**
     * Created once in `initComponents` and afterwards only cleared, refilled or prepended to,
     * never reassigned, so the adapter built on it keeps rendering the current contents.
     */
    List<MyLableBean.DataBean.ListdataBean> myLabels;
    @Bind(R.id.empty_view)
    EmptyView emptyView;
    private List<MoreLableBean.DataBean.ListdataBean> moreLabels;
    private MoreLabelAdapter otAdapter;
    private MyLabelAdapter myAdapter;

    /**
     * Sent as the type for label loads and subscriptions, and also parsed with `Integer.parseInt`
     * for locally built items, so it must stay numeric.
     */
    public String sourceType = "1";
    String category = "1";
    /**
     * Both are sent as strings to `getMoreLabels`. A page size of 5 plus the appended placeholder
     * gives six tiles, which fill two rows of the three-column grid.
     */
    String pageSize = "5";
    /**
     * The default holds only until `initComponents` overwrites it with the stored cat id. The
     * value is then sent as the page argument of both loads.
     */
    private int page = 2;
    /**
     * These three codes let `onActivityResult` tell apart the activities started from this
     * fragment.
     */
    private int bindingRequestCode = 100;
    private int allArticleRequestCode = 101;
    private int newsDetailRequestCode = 102;
    boolean initialized = true;
    boolean showHint = false;

    @Bind(R.id.layout)
    AutoLinearLayout layout;
    @Bind(R.id.my_recycler_view)
    RecyclerView myRecyclerView;
    @Bind(R.id.ot_recycler_view)
    RecyclerView otRecyclerView;
    @Bind(R.id.tv_manger)
    TextView tvManger;
    @Bind(R.id.tv_editor)
    TextView tvEditor;
    @Bind(R.id.tv_sub)
    TextView tvSub;


    @Override
    public void initComponents(View view) {
        page = PrefsHelper.getCatId(mContext);
        Log.e("msg", "initComponents: cat==" + page);
        tvSub.setText("推荐文章");
        tvManger.setText("文章管理");

        // The progress indicator is dismissed only in `loadMyLabels` callbacks, on response or on
        // failure.
        showProgressLoading();
        myLabels = new ArrayList<>();
        myAdapter = new MyLabelAdapter(this, R.layout.item_list_article, myLabels);
        myRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));


        moreLabels = new ArrayList<>();
        otAdapter = new MoreLabelAdapter(getActivity(), R.layout.item_list_article, moreLabels);
        // Vertical scrolling is turned off for the lower grid so it does not scroll on its own.
        otRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        myRecyclerView.setAdapter(myAdapter);
        otRecyclerView.setAdapter(otAdapter);
        setItemClickListeners();
        emptyView.setOnImgClickListener(new EmptyView.OnImageClickListener() {
            @Override
            public void onImageClick() {
                // State 5 is set when there are no subscriptions or the response is not a success,
                // and tapping the image in that state opens the label browser. State 1 is set by
                // `resetContent` after a failure, and tapping the image then retries both loads.
                if (emptyView.getState() == 5) {
                    Intent intent = new Intent(mContext, AllArticleActivity.class);
                    startActivityForResult(intent, allArticleRequestCode);
                } else if (emptyView.getState() == 1) {
                    loadMyLabels(page, sourceType);
                    loadMoreLabels();
                }
            }
        });
    }

    private void setItemClickListeners() {
        //其他订阅监听
        otAdapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (position >= 0 && position <= moreLabels.size()) {
                    MoreLableBean.DataBean.ListdataBean bean = moreLabels.get(position);
                    // An id of -1 marks the trailing placeholder appended by `loadMoreLabels`.
                    // Tapping it passes the label ids of the current subscriptions to the browser,
                    // for example [3, 7] when two labels are subscribed.
                    if (bean.getId() == -1) {//更多订阅
                        ArrayList<Integer> local = new ArrayList<Integer>();
                        for (int i = 0; i < myLabels.size(); i++) {
                            local.add(myLabels.get(i).getLabel_id());
                        }
                        Intent intent = new Intent(mContext, AllArticleActivity.class);
                        intent.putIntegerArrayListExtra("list", local);
                        startActivityForResult(intent, allArticleRequestCode);
                    } else {
                        // This copy starts with a count of 0 and is prepended to the user's list
                        // once the subscription succeeds, so no reload is needed. The request
                        // itself sends the tapped item's id, while the copy keeps its label_id.
                        MyLableBean.DataBean.ListdataBean bean1 = new MyLableBean.DataBean.ListdataBean();
                        bean1.setCount(0);

                        bean1.setLabel_id(bean.getLabel_id());
                        bean1.setLabel_name(bean.getLabel_name());
                        bean1.setSource_type(Integer.parseInt(sourceType));
                        sendSubscription(sourceType, bean.getId() + "", bean1);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        //我的订阅
        myAdapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext, NewsListDetailsActivity.class);
                // The position indexes `myLabels` directly, because the adapter renders that list.
                intent.putExtra("label_id", myLabels.get(position).getLabel_id());
                startActivityForResult(intent, newsDetailRequestCode);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }


    @Override
    public void initData() {
        // Both requests are enqueued at once, so their callbacks may arrive in either order. Each
        // callback touches only its own list, apart from shared view state.
        loadMyLabels(page, sourceType);
        loadMoreLabels();
    }

    @Override
    public int getMainContentViewId() {
        return R.layout.frag_team;
    }


    /**
     * The parameter shadows the `page` field, so callers choose which page to request.
     */
    private void loadMyLabels(int page, final String type) {
        ApiClient client = new ApiClient(mContext);
        ApiService service = client.create(ApiService.class);
        service.getMyLabels("" + page, type).enqueue(new Callback<MyLableBean>() {
            @Override
            public void onResponse(Call<MyLableBean> call, Response<MyLableBean> response) {
                dismissProgressDialog();
                // Success means a non-null body whose errno is the string "200". An empty result
                // shows state 5 and hides the edit label, and a non-empty one shows state 3. Any
                // other body sets state 5 but leaves the list and the edit label as they were.
                if (response.body() != null && response.body().getErrno().equals("200")) {
                    List<MyLableBean.DataBean.ListdataBean> list = response.body().getData().getListdata();
                    myLabels.clear();
                    myLabels.addAll(list);
                    myAdapter.notifyDataSetChanged();
                    if (myLabels.size() == 0) {
                        emptyView.setState(5);
                        tvEditor.setVisibility(View.INVISIBLE);
                    } else {
                        tvEditor.setVisibility(View.VISIBLE);
                        emptyView.setState(3);
                    }
                } else {
                    emptyView.setState(5);
                }
            }

            @Override
            public void onFailure(Call<MyLableBean> call, Throwable t) {
                dismissProgressDialog();
                resetContent();
            }
        });
    }

    /**
     * Passing a null bean makes a successful subscription reload the user's labels from the server
     * instead of prepending a local copy.
     */
    public void subscribeLabel(MyLableBean.DataBean.ListdataBean bean) {
        sendSubscription(sourceType, bean.getLabel_id() + "", null);

    }

    private void sendSubscription(String type, String categoryId, final MyLableBean.DataBean.ListdataBean bean) {
        // The analytics event is recorded before the request, whatever its outcome.
        UmentUtil.addSubUmeng(mContext, type, categoryId);
        ApiClient client = new ApiClient(mContext);
        ApiService service = client.create(ApiService.class);
        service.subscribe(type, categoryId).enqueue(new Callback<StateBean>() {
            @Override
            public void onResponse(Call<StateBean> call, Response<StateBean> response) {
                if (response.body() != null && response.body().getErrno().equals("200")) {
                    // The lower grid is reloaded after every successful subscription, whichever
                    // branch follows.
                    loadMoreLabels();
                    if (bean == null) {
                        loadMyLabels(page, sourceType);
                    } else {
                        // Index 0 puts the newest subscription first. State 3 matches what
                        // `loadMyLabels` sets for a non-empty list.
                        myLabels.add(0, bean);
                        myAdapter.notifyDataSetChanged();
                        emptyView.setState(3);
                    }
                    new ToastUtils(getActivity()).showSuccess(response.body().getErrmsg());
                } else if (response.body() != null && response.body().getErrno().equals("110107")) {
                    // Errno "110107" opens the binding screen, and its result is handled in
                    // `onActivityResult` under `bindingRequestCode`. Other non-null bodies show
                    // their error message, and a null body does nothing.
                    startActivityForResult(new Intent(mContext, BindingActivity.class), bindingRequestCode);
                } else if (response.body() != null) {
                    new ToastUtils(getActivity()).showFail(response.body().getErrmsg());
                }
            }

            @Override
            public void onFailure(Call<StateBean> call, Throwable t) {
                // A network failure clears both grids through the same reset that the load calls
                // use.
                resetContent();
            }
        });
    }

    public void loadMoreLabels() {
        ApiClient client = new ApiClient(mContext);
        ApiService service = client.create(ApiService.class);
        service.getMoreLabels("" + page, category, pageSize).enqueue(new Callback<MoreLableBean>() {
            @Override
            public void onResponse(Call<MoreLableBean> call, Response<MoreLableBean> response) {
                if (response.body() != null && response.body().getErrno().equals("200")) {
                    // The list is cleared before the new labels are added, and the placeholder is
                    // appended last so it always ends the grid. The section becomes visible only
                    // here, and `resetContent` hides it again.
                    moreLabels.clear();
                    List<MoreLableBean.DataBean.ListdataBean> list = response.body().getData().getListdata();
                    moreLabels.addAll(list);
                    MoreLableBean.DataBean.ListdataBean bean = new MoreLableBean.DataBean.ListdataBean();
                    bean.setLabel_name("更多");
                    bean.setId(-1);
                    bean.setLabel_id(-1);
                    moreLabels.add(bean);
                    otAdapter.notifyDataSetChanged();
                    layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<MoreLableBean> call, Throwable t) {
                resetContent();
            }
        });
    }

    /**
     * Every `onFailure` path ends here. It empties both lists, hides the edit label and the lower
     * section, and sets state 1 so the empty view's image retries loading.
     */
    private void resetContent() {
        tvEditor.setVisibility(View.INVISIBLE);
        emptyView.setState(1);
        myLabels.clear();
        moreLabels.clear();
        myAdapter.notifyDataSetChanged();
        otAdapter.notifyDataSetChanged();
        layout.setVisibility(View.GONE);

    }

    @OnClick({R.id.tv_editor, R.id.empty_view})
    public void onViewClicked(View view) {
        // Both bound ids arrive here, but only the edit label has a case, so empty-view clicks
        // fall to the default and do nothing in this method.
        switch (view.getId()) {
            case R.id.tv_editor:
                // Each tap flips the adapter's edit mode and switches the label text to match the
                // new mode.
                if (myAdapter.editMode) {
                    myAdapter.setEditMode(false);
                    tvEditor.setText("编辑");
                } else {
                    myAdapter.setEditMode(true);
                    tvEditor.setText("完成");
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("msg", "onActivityResult: =======================");

        // Only result code 200 is acted on, so results returned as `Activity.RESULT_OK` (-1) are
        // ignored. A binding result casts the host to `MySubActivity`, and every other request
        // code, including the news detail one, reloads both grids.
        if (resultCode == 200) {
            if (requestCode == allArticleRequestCode) {
                initData();
            } else if (requestCode == bindingRequestCode) {
                ((MySubActivity) getActivity()).refreshFragments();
            } else {
                initData();
            }
        }
    }


}
