/*
 * Shows two fixed 4-column grids: the user's followed players (myMen) and suggested players
 * (moreMen), with a "more" entry added at the end of the suggestions. initData starts two
 * independent Retrofit loads, one for each list, and each response refills its list in place and
 * notifies that list's adapter. Tapping a suggestion sends a subscribe request, which the loading
 * flag limits to one at a time. On success the suggestions reload and the player is added to the
 * front of the followed list. initComponents must run before initData because it creates the lists
 * and adapters. Every call goes into pendingCalls so onDestroyView can cancel it before
 * ButterKnife clears the views.
 */
package com.lib.qiuqu.app.qiuqu.main.subscription.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.BaseActivity;
import com.lib.qiuqu.app.qiuqu.main.db.UserSp;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.UmentUtil;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.StateBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.dialog.logindialog.BindPhoneDialog;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.fragment.BaseFragment;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.adapter.ManStarAdapter;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.adapter.MoreManAdapter;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity.AllTeamStarActivity;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity.ManListDetailsActivity;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity.MySubActivity;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean.MoreManBean;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean.MyManBean;
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;
import com.lib.qiuqu.app.qiuqu.utils.helper.CommentTextHelper;
import com.lib.qiuqu.app.qiuqu.utils.helper.ToastUtils;
import com.lib.qiuqu.app.qiuqu.view.calendarview.EmptyView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import recyclerview.RecyclerItemListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 明星
 */

public class ManStarFragment extends BaseFragment {
    @Bind(R.id.my_recycler_view)
    RecyclerView myRecyclerView;
    @Bind(R.id.ot_recycler_view)
    RecyclerView otRecyclerView;
    @Bind(R.id.tv_editor)
    TextView tv_editor;
    @Bind(R.id.empty_view)
    EmptyView emptyView;
    @Bind(R.id.layout)
    AutoLinearLayout layout;
    @Bind(R.id.tv_manger)
    TextView tv_manger;
    private ManStarAdapter myAdapter;
    private MoreManAdapter moreAdapter;
    /**
     * After they are handed to the adapters, both lists are only cleared and refilled, never
     * reassigned.
     */
    private ArrayList<MyManBean.DataBean.ListdataBean> myMen;
    private ArrayList<MoreManBean.DataBean.ListdataBean> moreMen;

    /**
     * sourceType goes to the subscribe and my-players requests and is also parsed to an int for
     * source_type, so it must stay numeric or Integer.parseInt throws.
     */
    private String sourceType = "3";//关注类型
    /**
     * The default 2 is replaced in initComponents by the category stored in PrefsHelper.
     */
    private int sportType = 2;
    private String listType = "1";//接口类型
    private String listSource = "3";//接口资源

    /**
     * The three request codes only differ so that onActivityResult can route results.
     */
    private int requestCodeSub = 100;
    private int requestCodeAllTeam = 101;
    private int requestCodeDetails = 102;

    boolean loading = false;
    /**
     * Set when the server answers 110107, and retried after phone binding or on a requestCodeSub
     * result, but only when it is not empty.
     */
    String pendingPlayerId = "";
    private final List<Call<?>> pendingCalls = new ArrayList<>();


    @Override
    public void initComponents(View rootView) {
        // The progress indicator is dismissed only by a loadMySubscriptions response or failure.
        // loadMoreMen never dismisses it.
        showProgressLoading();
        sportType = PrefsHelper.getCatId(mContext);
        myMen = new ArrayList<>();
        myAdapter = new ManStarAdapter(this, R.layout.item_list_frag_man, myMen);
        myRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));//写死列数为4
        moreMen = new ArrayList<>();
        moreAdapter = new MoreManAdapter(getActivity(), R.layout.item_list_frag_man, moreMen);
        // Vertical scrolling is turned off, so this grid never scrolls by itself.
        otRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4) {//写死列数为4
            @Override
            public boolean canScrollVertically() {
                return false;//禁止滑动
            }
        });
        myRecyclerView.setAdapter(myAdapter);
        otRecyclerView.setAdapter(moreAdapter);
        // Must come after both adapters exist, because it sets listeners on them.
        setupItemListeners();

        emptyView.setOnBtnFreshListener(new EmptyView.OnRefreshListener() {
            @Override
            public void refresh() {
                // A refresh reruns both loads but does not reset the loading flag.
                loadMySubscriptions(sportType, sourceType);
                loadMoreMen(sportType, listType, listSource);
            }
        });
        emptyView.setOnImgClickListener(new EmptyView.OnImageClickListener() {
            @Override
            public void onImageClick() {
                // The team list opens only in state 5, which loadMySubscriptions sets when the
                // followed list is empty or the response is not "200".
                if (emptyView.getState() == 5) {
                    Intent intent = new Intent(mContext, AllTeamStarActivity.class);
                    startActivityForResult(intent, requestCodeAllTeam);//跳转到球队列表页面
                }
            }
        });
        tv_manger.setText(R.string.str_manstar_manage);
    }


    private void setupItemListeners() {
        moreAdapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder vh, int position) {
                if (position < 0 || position > moreMen.size())
                    return;
                MoreManBean.DataBean.ListdataBean data = moreMen.get(position);
                // loadMoreMen adds the player_id -1 entry as the last cell, so this branch handles
                // the "more" tap.
                if (data.getPlayer_id() == -1) {//点击的是更多
                    // Sends the ids of followed players as the "list" extra. For example, followed
                    // ids 7 and 12 are sent as [7, 12].
                    ArrayList<Integer> list = new ArrayList<>();
                    for (MyManBean.DataBean.ListdataBean bean :
                            myMen) {
                        list.add(bean.getPlayer_id());
                    }

                    Intent intent = new Intent(mContext, AllTeamStarActivity.class);
                    intent.putIntegerArrayListExtra("list", list);
                    startActivityForResult(intent, requestCodeAllTeam);//跳转到球队列表页面
                } else {
                    UmentUtil.addSubUmeng(mContext, sourceType, data.getPlayer_id() + "");
                    // Builds a followed-list entry from the suggestion, with count 0 and
                    // source_type 3 parsed from "3", so a successful subscribe can add it to the
                    // grid without reloading.
                    MyManBean.DataBean.ListdataBean bean = new MyManBean.DataBean.ListdataBean();
                    bean.setCount(0);
                    bean.setPlayer_id(data.getPlayer_id());
                    bean.setPlayer_logo(data.getPlayer_logo());
                    bean.setPlayer_name(data.getPlayer_name());
                    bean.setCount(0);
                    bean.setSource_type(Integer.parseInt(sourceType));
                    subscribe(sourceType, data.getPlayer_id() + "", bean);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder vh, int position) {
                // Suggestions consume long presses, while the followed grid returns false at the
                // next listener.
                return true;
            }
        });

        myAdapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder vh, int position) {
                // A result code of 200 from the details page falls to onActivityResult's final
                // branch and reloads both lists.
                Intent intent = new Intent(mContext, ManListDetailsActivity.class);
                intent.putExtra("player_id", myMen.get(position).getPlayer_id());
                startActivityForResult(intent, requestCodeDetails);//跳转到明星列表详情页面
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder vh, int position) {
                return false;
            }
        });

    }

    private void subscribe(final String type, final String player_id,
                           final MyManBean.DataBean.ListdataBean bean) {
        // Only one subscribe request runs at a time; the flag is cleared by loadMoreMen, by a
        // failed or 110107 response, by onFailure, or in onActivityResult.
        if (loading)
            return;
        loading = true;
        ApiService apiService = new ApiClient(mContext).create(ApiService.class);
        Call<StateBean> call = apiService.subscribe(type, player_id);
        pendingCalls.add(call);
        call.enqueue(new Callback<StateBean>() {
            @Override
            public void onResponse(Call<StateBean> call, Response<StateBean> response) {
                // Success requires a body and errno "200". A missing body goes to the final else
                // branch.
                if (response.body() != null && response.body().getErrno().equals("200")) {
                    // The suggestions always reload on success. That response clears loading,
                    // which is how a successful subscribe releases the flag.
                    loadMoreMen(sportType, listType, listSource);//重新加载更多明星
                    // A null bean comes from the post-binding retry or from onManSubscribe and
                    // causes a full reload. A non-null bean is added at index 0 only when the
                    // server message matches the fixed success text.
                    if (bean == null) {
                        loadMySubscriptions(sportType, sourceType);//重新加载已关注明星
                    } else {
                        if (response.body().getErrmsg().equals("订阅成功")) {
                            myMen.add(0, bean);
                            myAdapter.notifyDataSetChanged();
                            // State 3 is the same state loadMySubscriptions sets for a non-empty
                            // followed list.
                            emptyView.setState(3);
                            tv_editor.setVisibility(View.VISIBLE);
                        }
                    }
                    new ToastUtils(mContext).showSuccess(response.body().getErrmsg());

                    //保存用户可用积分信息
                    UserSp.saveUser((BaseActivity) getActivity(),
                            response.body().getData().getTotal_point(),
                            response.body().getData().getPoint());
                } else if (response.body() != null && response.body().getErrno().equals("110107")) {
                    // The error code 110107 leads to the phone binding dialog. The player id is
                    // kept so the follow can be retried after binding succeeds. The loading flag
                    // is cleared so that the retry is not turned away.
                    pendingPlayerId = player_id;
                    loading = false;
                    // The callback acts only when binding reports success and a user is stored. It
                    // refreshes the host activity's fragments and then retries with a null bean,
                    // so the followed list reloads.
                    new BindPhoneDialog().setCallBack(new BindPhoneDialog.CallBack() {
                        @Override
                        public void callBack(boolean isBound) {
                            if (isBound && UserSp.getUser(mContext) != null) {//绑定成功，再关注
                                ((MySubActivity) getActivity()).refreshFragments();
                                if (!CommentTextHelper.isNullOrEmpty(pendingPlayerId)) {
                                    subscribe(type, pendingPlayerId + "", null);
                                }
                            }
                        }

                        @Override
                        public void setTitle(TextView tv_title) {

                        }
                    }).show(getChildFragmentManager(), "");
                } else {
                    // A failed response with no body clears the flag without a message.
                    if (response.body() != null) {
                        new ToastUtils(mContext).showFail(response.body().getErrmsg());
                    }
                    loading = false;//将加载标志重置
                }
            }

            @Override
            public void onFailure(Call<StateBean> call, Throwable t) {
                // Calls cancelled in onDestroyView return here, before any view field, by then
                // null, is used.
                if (call.isCanceled())
                    return;
                loading = false;//将加载标志重置
                // A network failure empties both grids and puts the empty view into state 1.
                clearAllData();
            }
        });
    }


    @Override
    public void initData() {
        // The two loads run in parallel, and either response may arrive first.
        loadMySubscriptions(sportType, sourceType);
        loadMoreMen(sportType, listType, listSource);
    }

    @Override
    public int getMainContentViewId() {
        return R.layout.frag_man;
    }

    /**
     * 我的订阅明星列表
     */
    private void loadMySubscriptions(int catId, String sourceType) {
        ApiService apiService = new ApiClient(mContext).create(ApiService.class);
        Call<MyManBean> call = apiService.getMyMen(catId + "", sourceType);
        pendingCalls.add(call);
        call.enqueue(new Callback<MyManBean>() {
            @Override
            public void onResponse(Call<MyManBean> call, Response<MyManBean> response) {
                dismissProgressDialog();
                if (response.body() != null && response.body().getErrno().equals("200")) {
                    // The server list replaces the followed list entirely.
                    List<MyManBean.DataBean.ListdataBean> list = response.body().getData().getListdata();
                    myMen.clear();
                    myMen.addAll(list);
                    myAdapter.notifyDataSetChanged();
                    // INVISIBLE hides the edit button but keeps its space in the layout.
                    if (myMen.size() == 0) {
                        emptyView.setState(5);
                        tv_editor.setVisibility(View.INVISIBLE);
                    } else {
                        tv_editor.setVisibility(View.VISIBLE);
                        emptyView.setState(3);
                    }
                    // The first tab badge turns on if any followed player has count greater than
                    // 0, and the loop stops at the first one. For counts [0, 3] it stops at index
                    // 1. It is never turned off here.
                    for (int i = 0; i < myMen.size(); i++) {
                        if (myMen.get(i).getCount() > 0) {
                            ((MySubActivity) getActivity()).setTabBadge(true, 0);
                            break;
                        }
                    }

                } else {
                    // Any non-"200" answer also sets state 5, which makes the empty view's image
                    // open the team list.
                    emptyView.setState(5);
                }
            }

            @Override
            public void onFailure(Call<MyManBean> call, Throwable t) {
                if (call.isCanceled())
                    return;
                dismissProgressDialog();
                clearAllData();
            }
        });
    }


    /**
     * 显示未关注的明星
     */
    private void loadMoreMen(int catId, String listType, String listSource) {
        ApiService apiService = new ApiClient(mContext).create(ApiService.class);
        Call<MoreManBean> call = apiService.getMoreMen("" + catId, "" + listType, listSource);
        pendingCalls.add(call);
        call.enqueue(new Callback<MoreManBean>() {
            @Override
            public void onResponse(Call<MoreManBean> call, Response<MoreManBean> response) {
                if (response.body() != null && response.body().getErrno().equals("200")) {
                    // The server items come first and the "more" sentinel goes last. For example,
                    // 7 players become 8 cells, which is two full rows of 4.
                    List<MoreManBean.DataBean.ListdataBean> list = response.body().getData().getListdata();
                    moreMen.clear();
                    moreMen.addAll(list);

                    MoreManBean.DataBean.ListdataBean data = new MoreManBean.DataBean.ListdataBean();
                    data.setPlayer_name("更多");
                    data.setPlayer_id(-1);//增加更多按钮
                    moreMen.add(data);

                    moreAdapter.notifyDataSetChanged();
                    // The suggestions section appears only after a successful load. A failure or
                    // clearAllData hides it.
                    layout.setVisibility(View.VISIBLE);
                }
                // Cleared on every response, "200" or not, which also releases a subscribe that
                // was waiting on this reload.
                loading = false;//将加载标志重置
            }

            @Override
            public void onFailure(Call<MoreManBean> call, Throwable t) {
                if (call.isCanceled())
                    return;
                loading = false;//将加载标志重置
                layout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Entry point for other code to subscribe to a player by id. The null bean makes a success
     * reload the followed list.
     */
    public void onManSubscribe(MyManBean.DataBean.ListdataBean data) {
        subscribe(sourceType, data.getPlayer_id() + "", null);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag is reset for every returned activity, whatever its result code.
        loading = false;//将加载标志重置
        // Only the custom code 200 triggers a reload. Activity.RESULT_OK, which is -1, does
        // nothing here.
        if (resultCode == 200) {
            if (requestCode == requestCodeAllTeam) {
                initData();
            } else if (requestCode == requestCodeSub) {
                ((MySubActivity) getActivity()).refreshFragments();
                // Retries the follow that the 110107 branch saved in pendingPlayerId.
                if (!CommentTextHelper.isNullOrEmpty(pendingPlayerId)) {
                    subscribe(sourceType, pendingPlayerId + "", null);
                }
            } else {
                initData();
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here nulls the view fields, so pending network calls are cancelled first and
        // their callbacks no longer touch these views.
        for (Call<?> pending : pendingCalls) {
            // Cancelling makes each callback's onFailure see isCanceled and return early.
            pending.cancel();
        }
        pendingCalls.clear();
        loading = false;//将加载标志重置
        ButterKnife.unbind(this);//清理butterknife
    }

    /**
     * Empties both lists and notifies both adapters, hides the edit button and the suggestions,
     * and sets empty state 1. Failure paths call it.
     */
    private void clearAllData() {
        tv_editor.setVisibility(View.INVISIBLE);
        emptyView.setState(1);
        myMen.clear();
        moreMen.clear();
        myAdapter.notifyDataSetChanged();
        moreAdapter.notifyDataSetChanged();
        layout.setVisibility(View.GONE);
    }

    @OnClick({R.id.tv_editor, R.id.empty_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_editor:
                // Toggles the followed adapter's edit mode, and the button label switches between
                // "编辑" and "完成" to match.
                if (myAdapter.editable) {
                    myAdapter.setEditable(false);
                    tv_editor.setText("编辑");
                } else {
                    myAdapter.setEditable(true);
                    tv_editor.setText("完成");
                }
                break;
        }
    }
}
