/*
 * Shows two grids of teams for the category read from preferences: the user's subscribed teams on
 * top, and below them a non-scrolling grid of other teams that ends with a synthetic "more" entry.
 * initComponents wires the adapters, item listeners and empty-view callbacks, then initData starts
 * two independent Retrofit requests whose callbacks refill the shared lists in place and switch
 * the empty-view state and the edit label. Tapping another team calls subscribeTeam, which either
 * inserts the item locally or reloads the subscribed list, then reloads the lower grid. The
 * requesting flag keeps a second subscribe from starting while one, or its follow-up list load, is
 * still pending.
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
import com.lib.qiuqu.app.qiuqu.main.BaseActivity;
import com.lib.qiuqu.app.qiuqu.main.db.UserSp;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.UmentUtil;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.StateBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.dialog.logindialog.BindPhoneDialog;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.fragment.BaseFragment;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.adapter.TeamAdapter;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.adapter.TeamSelectAdapter;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity.AllTeamActivity;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity.MySubActivity;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity.TeamListDetailsActivity;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean.TeamBean;
import com.lib.qiuqu.app.qiuqu.utils.helper.CommentTextHelper;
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

public class TeamFragment extends BaseFragment {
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
    @Bind(R.id.tv_sub)
    TextView tv_sub;
    /**
     * Both lists are handed to their adapters at construction and are only cleared and refilled in
     * place, so each adapter keeps seeing the same instance.
     */
    private ArrayList<TeamBean.DataBean.ListdataBean> myTeams;
    private ArrayList<TeamBean.DataBean.ListdataBean> otherTeams;
    private TeamSelectAdapter myAdapter;
    private TeamAdapter otherAdapter;
    /**
     * Sent as catid in every request here; initComponents replaces it with PrefsHelper.getCatId,
     * so the 2 applies only before that.
     */
    private int teamType = 2;
    /**
     * List-type codes sent to the API: myListType is the listtype of getTeams, otherListType is
     * its filter, and subscribedListType goes both to getMyTeams and to subscribe.
     */
    private String myListType = "1";
    private String otherListType = "3";
    private String subscribedListType = "2";
    /**
     * Request codes that onActivityResult compares against.
     */
    private int mySubRequestCode = 100;
    private int allTeamRequestCode = 101;
    private int detailRequestCode = 102;
    /**
     * Team id kept when the server asks for phone binding, so the subscription can be retried
     * after the bind dialog or a MySubActivity result; an empty value means no retry.
     */
    private String pendingTeamId = "";

    @Override
    public void initComponents(View rootView) {
        tv_sub.setText("推荐球队");
        teamType = PrefsHelper.getCatId(mContext);
        myTeams = new ArrayList<>();
        myAdapter = new TeamSelectAdapter(TeamFragment.this, R.layout.item_list_team, myTeams);
        // Four columns per row in both grids.
        myRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        otherTeams = new ArrayList<>();
        otherAdapter = new TeamAdapter(TeamFragment.this, R.layout.item_list_team, otherTeams);
        // This layout manager reports that it cannot scroll vertically, so the lower grid never
        // scrolls itself vertically.
        otRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        myRecyclerView.setAdapter(myAdapter);
        otRecyclerView.setAdapter(otherAdapter);
        bindItemListeners();
        // The refresh button repeats initData's two requests.
        emptyView.setOnBtnFreshListener(new EmptyView.OnRefreshListener() {
            @Override
            public void refresh() {
                loadMyTeams(teamType, subscribedListType);
                loadTeamList(teamType, myListType, otherListType);
            }
        });

        emptyView.setOnImgClickListener(new EmptyView.OnImageClickListener() {
            @Override
            public void onImageClick() {
                // Only state 5, which loadMyTeams sets when the subscribed list is empty or the
                // reply is not a success, makes the image open AllTeamActivity.
                if (emptyView.getState() == 5) {
                    Intent intent = new Intent(mContext, AllTeamActivity.class);
                    startActivityForResult(intent, allTeamRequestCode);
                }
            }
        });
        // Either loadMyTeams callback dismisses this; loadTeamList does not.
        showProgressLoading();
    }


    private void bindItemListeners() {
        otherAdapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder vh, int viewType) {
                // The third argument is used as the position in otherTeams.
                if (viewType < 0 || viewType> otherTeams.size()) {
                    return;
                }
                TeamBean.DataBean.ListdataBean item = otherTeams.get(viewType);
                // The id -1 marks the entry appended by loadTeamList. The ids of every subscribed
                // team go to AllTeamActivity under the key "list".
                if (item.getTeam_id() == -1) {
                    ArrayList<Integer> trackIds = new ArrayList<>();
                    for (int pos = 0; pos < myTeams.size(); pos++) {
                        trackIds.add(myTeams.get(pos).getTeam_id());
                    }
                    Intent intent = new Intent(mContext, AllTeamActivity.class);
                    intent.putIntegerArrayListExtra("list", trackIds);
                    startActivityForResult(intent, allTeamRequestCode);
                } else {
                    // Passing the item lets subscribeTeam put it at the top of myTeams on success
                    // instead of reloading the subscribed list.
                    subscribeTeam(subscribedListType, item.getTeam_id() + "", item);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder vh, int viewType) {
                Log.e("msg", "onItemLongClick: " + viewType);
                return true;
            }

        });

        myAdapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder vh, int viewType) {
                Intent intent = new Intent(mContext, TeamListDetailsActivity.class);
                // The position indexes myTeams directly, and the team id goes to the details
                // screen; a result code of 200 on return reloads both lists.
                intent.putExtra("team_id", myTeams.get(viewType).getTeam_id());
                startActivityForResult(intent, detailRequestCode);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder vh, int viewType) {
                return false;
            }

        });

    }

    @Override
    public void initData() {
        // The two requests run independently, so their callbacks can arrive in either order; each
        // one refills only its own list.
        loadMyTeams(teamType, subscribedListType);
        loadTeamList(teamType, myListType, otherListType);
    }

    @Override
    public int getMainContentViewId() {
        return R.layout.frag_team;
    }

    /**
     * Passes no item, so a successful subscribe reloads the subscribed list from the server rather
     * than inserting locally.
     */
    public void loadSubscribedTeams(String subid) {
        subscribeTeam(subscribedListType, subid, null);
    }

    /**
     * With initData's arguments, catid is teamType, listtype is "1" and filter is "3".
     */
    private void loadTeamList(final int catid, final String listtype, String filter) {
        ApiService service = new ApiClient(mContext).create(ApiService.class);
        Call<TeamBean> coachBeanCall = service.getTeams(catid + "", listtype, filter);
        coachBeanCall.enqueue(new Callback<TeamBean>() {
            @Override
            public void onResponse(Call<TeamBean> call, Response<TeamBean> response) {
                // Only a body with errno "200" refills the grid; any other reply leaves the
                // previous list showing but still clears requesting.
                if (response.body() != null && response.body().getErrno().equals("200")) {
                    List<TeamBean.DataBean.ListdataBean> data = response.body().getData().getListdata();
                    otherTeams.clear();
                    otherTeams.addAll(data);
                    // The extra entry with id -1 is appended last after every success. A reply of
                    // 7 teams yields 8 cells, and the item listener opens AllTeamActivity for the
                    // eighth.
                    TeamBean.DataBean.ListdataBean moreBtn = new TeamBean.DataBean.ListdataBean();
                    moreBtn.setTeam_name("更多");
                    moreBtn.setTeam_id(-1);
                    otherTeams.add(moreBtn);
                    otherAdapter.notifyDataSetChanged();
                    // resetViews sets this section to GONE; a successful load shows it again.
                    layout.setVisibility(View.VISIBLE);
                }
                // A successful subscribe leaves requesting set and calls this method, so the guard
                // is released here once the follow-up load finishes, whether it succeeds or not.
                requesting = false;
            }

            @Override
            public void onFailure(Call<TeamBean> call, Throwable t) {
                requesting = false;
            }
        });
    }

    /**
     * Set by subscribeTeam; cleared by both loadTeamList callbacks, by onActivityResult, and by
     * subscribeTeam's non-success paths.
     */
    boolean requesting = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared on every return, even when the result code is not 200.
        requesting = false;
        // Only result code 200 triggers a refresh. Every branch except the MySubActivity one
        // reloads both lists through initData.
        if (resultCode == 200) {
            if (requestCode == allTeamRequestCode) {
                initData();
            } else if (requestCode == mySubRequestCode) {
                ((MySubActivity) getActivity()).refreshFragments();
                // A subscription that phone binding interrupted is retried with the stored id and
                // no item.
                if (!CommentTextHelper.isNullOrEmpty(pendingTeamId)) {
                    subscribeTeam(subscribedListType, pendingTeamId, null);
                }
            } else if (requestCode == detailRequestCode) {
                initData();
            } else {
                initData();
            }
        }
    }

    @OnClick({R.id.tv_editor, R.id.empty_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_editor:
                // The adapter's editable flag holds the current mode; the label text is switched
                // each time the flag flips.
                if (myAdapter.editable) {
                    myAdapter.setEditable(false);
                    tv_editor.setText("编辑");
                } else {
                    myAdapter.setEditable(true);
                    tv_editor.setText("完成");
                }
                break;
            case R.id.empty_view:
                // Empty-view clicks reach this handler through the binder but do nothing here; the
                // image and refresh actions come from the EmptyView listeners set in
                // initComponents.
                break;
        }
    }

    /**
     * Called when a subscribe or loadMyTeams request fails. It empties both grids, hides the edit
     * label and the lower section, and puts the empty view into state 1.
     */
    private void resetViews() {
        tv_editor.setVisibility(View.INVISIBLE);
        emptyView.setState(1);
        myTeams.clear();
        otherTeams.clear();
        myAdapter.notifyDataSetChanged();
        otherAdapter.notifyDataSetChanged();
        layout.setVisibility(View.GONE);
    }

    /**
     * On errno 200 requesting stays true until the follow-up loadTeamList finishes; on 110107 it
     * is cleared so that the bind dialog's retry can run.
     */
    public void subscribeTeam(String listtype, String trackid, TeamBean.DataBean.ListdataBean item) {
        // A call made while another subscribe or its follow-up load is pending is dropped, not
        // queued.
        if (requesting) {
            return;
        }
        requesting = true;
        ApiService service = new ApiClient(mContext).create(ApiService.class);
        Call<StateBean> coachBeanCall = service.subscribe(listtype, trackid);
        coachBeanCall.enqueue(new Callback<StateBean>() {
            @Override
            public void onResponse(Call<StateBean> call, Response<StateBean> response) {
                if (response.body() != null && response.body().getErrno().equals("200")) {
                    //友盟统计
                    UmentUtil.addSubUmeng(mContext, listtype, trackid);
                    // With no item, the subscribed list is fetched again. With an item, it is
                    // inserted locally only when errmsg equals the exact success text; any other
                    // message leaves myTeams as it was. The lower grid is reloaded either way.
                    if (item == null) {
                        loadMyTeams(teamType, subscribedListType);
                    } else if (response.body().getErrmsg().equals("订阅成功")) {
                        // Index 0 puts the new team first. State 3 and a visible edit label are
                        // what loadMyTeams sets for a non-empty list.
                        myTeams.add(0, item);
                        myAdapter.notifyDataSetChanged();
                        emptyView.setState(3);
                        tv_editor.setVisibility(View.VISIBLE);
                    }
                    loadTeamList(teamType, myListType, otherListType);
                    new ToastUtils(mContext).showSuccess(response.body().getErrmsg());
                    // The total and per-action points in the reply are stored with the user record
                    // through the host activity cast to BaseActivity.
                    UserSp.saveUser(((BaseActivity) getActivity()), response.body().getData().getTotal_point(), response.body().getData().getPoint());
                } else if (response.body() != null && response.body().getErrno().equals("110107")) {
                    // The id is kept and the guard released before the dialog opens, so the retry
                    // from the dialog callback passes the requesting check.
                    pendingTeamId = trackid;
                    requesting = false;
                    BindPhoneDialog bindPhoneDialog = new BindPhoneDialog();
                    bindPhoneDialog.setCallBack(new BindPhoneDialog.CallBack() {
                        @Override
                        public void callBack(boolean result) {
                            // The retry runs only if binding reported success and a user record
                            // exists. It passes a null item, so the subscribed list is reloaded.
                            if (result && UserSp.getUser(mContext) != null) {
                                ((MySubActivity) getActivity()).refreshFragments();
                                if (!CommentTextHelper.isNullOrEmpty(pendingTeamId)) {
                                    subscribeTeam(listtype, pendingTeamId, null);
                                }
                            }
                        }

                        @Override
                        public void setTitle(TextView dialogTitle) {
                        }
                    });
                    bindPhoneDialog.show(getChildFragmentManager(), "");
                } else {
                    // Any other errno shows the server message when there is a body; with no body,
                    // the guard is released without a message.
                    if (response.body() != null) {
                        new ToastUtils(mContext).showFail(response.body().getErrmsg());
                    }
                    requesting = false;
                }

            }

            @Override
            public void onFailure(Call<StateBean> call, Throwable t) {
                // A network failure releases the guard and empties both grids.
                requesting = false;
                resetViews();
            }
        });
    }

    private void loadMyTeams(int catid, String listtype) {
        ApiService service = new ApiClient(mContext).create(ApiService.class);
        Call<TeamBean> coachBeanCall = service.getMyTeams(catid + "", listtype);
        coachBeanCall.enqueue(new Callback<TeamBean>() {
            @Override
            public void onResponse(Call<TeamBean> call, Response<TeamBean> response) {
                // This runs before any branch, so the progress shown in initComponents goes away
                // whatever the reply.
                dismissProgressDialog();
                if (response.body() != null && response.body().getErrno().equals("200")) {
                    myTeams.clear();
                    myTeams.addAll(response.body().getData().getListdata());
                    myAdapter.notifyDataSetChanged();

                    // An empty successful reply and any non-200 reply both end in state 5, the
                    // state the empty-view image checks before opening AllTeamActivity.
                    if (myTeams.size() == 0) {
                        emptyView.setState(5);
                        tv_editor.setVisibility(View.INVISIBLE);
                    } else {
                        emptyView.setState(3);
                        tv_editor.setVisibility(View.VISIBLE);
                    }
                } else {
                    emptyView.setState(5);
                }

                //是否显示红点
                for (int i = 0; i < myTeams.size(); i++) {
                    // The tab badge turns on as soon as any team has a positive count. After a
                    // non-200 reply, this loop checks the previous contents of myTeams, since the
                    // list was not cleared.
                    if (myTeams.get(i).getCount() > 0) {
                        ((MySubActivity) getActivity()).setTabBadge(true, 1);
                        break;
                    }
                }
            }

            @Override
            public void onFailure(Call<TeamBean> call, Throwable t) {
                dismissProgressDialog();
                // A failure here also empties the lower grid, because resetViews clears both
                // lists.
                resetViews();
            }
        });
    }
}
