/*
 * Shows teams in up to two titled sections, each a TeamAdapter list, filled from one getTeams
 * request. initComponents creates both lists and adapters and routes their clicks to clickHandler.
 * initData then starts the request, and the response fills the lists in place. A tapped team's id
 * travels through clickHandler into an Intent that opens TeamListDetailsActivity.
 */
package com.lib.qiuqu.app.qiuqu.main.video.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.fragment.BaseFragment;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity.TeamListDetailsActivity;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean.AllTeamBean;
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamSearFragment extends BaseFragment {
    /**
     * Starts at 2 but is replaced by the stored category id in initComponents, before initData
     * sends the request.
     */
    int categoryId = 2;
    @Bind(R.id.tv_title1)
    TextView tvTitle1;
    @Bind(R.id.tv_title2)
    TextView tvTitle2;
    @Bind(R.id.recyclerView2)
    RecyclerView recyclerView2;
    @Bind(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @Bind(R.id.layout)
    AutoLinearLayout layout;
    /**
     * Fixed at 2 and sent as the first argument of getTeams, as a string.
     */
    private int pageNumber = 2;
    private TeamAdapter teamAdapter1, teamAdapter2;
    private List<AllTeamBean.DataBean.ListdataBean.ListBean> teamList1, teamList2;
    /**
     * Created without an explicit Looper, so it handles messages on the thread that constructs the
     * fragment. arg1 is the team id set by TeamAdapter, and the details screen is started with
     * request code 100.
     */
    Handler clickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int teamId = msg.arg1;
            Intent intent = new Intent(mContext, TeamListDetailsActivity.class);
            intent.putExtra("team_id", teamId);
            startActivityForResult(intent, 100);
        }
    };

    @Override
    public void initComponents(View rootView) {
        categoryId = PrefsHelper.getCatId(mContext);
        teamList1 = new ArrayList<>();
        teamList2 = new ArrayList<>();
        categoryId = PrefsHelper.getCatId(mContext);
        // The adapters wrap the same list objects that the response later appends to, so
        // notifyDataSetChanged is enough to show the new teams.
        teamAdapter1 = new TeamAdapter(mContext, R.layout.item_list_all_team, teamList1);
        teamAdapter2 = new TeamAdapter(mContext, R.layout.item_list_all_team, teamList2);
        teamAdapter1.setHandler(clickHandler);
        teamAdapter2.setHandler(clickHandler);
        recyclerView1.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView2.setLayoutManager(new LinearLayoutManager(mContext));
        // With nested scrolling turned off, neither list dispatches nested scroll events to its
        // parent.
        recyclerView1.setNestedScrollingEnabled(false);
        recyclerView2.setNestedScrollingEnabled(false);
        recyclerView1.setAdapter(teamAdapter1);
        recyclerView2.setAdapter(teamAdapter2);
    }

    @Override
    public void initData() {
        loadTeams(categoryId, pageNumber);

    }

    @Override
    public int getMainContentViewId() {
        return R.layout.frag_team_search;
    }

    private void loadTeams(int catId, int pageNumber) {
        ApiClient apiClient = new ApiClient(mContext);

        // Both ids are sent as strings, and Retrofit on Android delivers the callback on the main
        // thread, so it can update views directly.
        apiClient.create(ApiService.class).getTeams(pageNumber + "", catId + "").enqueue(new Callback<AllTeamBean>() {
            @Override
            public void onResponse(Call<AllTeamBean> call, Response<AllTeamBean> response) {
                // Only an errno of "200" counts as success; a null body or any other errno leaves
                // both lists unchanged.
                if (response.body() != null && response.body().getErrno().equals("200")) {
                    AllTeamBean allTeamBean = response.body();
                    int size = allTeamBean.getData().getListdata().size();
                    // One section fills the first list and hides the layout. Two or more fill both
                    // lists from sections 0 and 1, show the layout and ignore any further
                    // sections. Zero sections change nothing. Entries are appended, so a second
                    // response would add to what is already shown.
                    if (size == 1) {
                        teamList1.addAll(allTeamBean.getData().getListdata().get(0).getList());
                        teamAdapter1.notifyDataSetChanged();
                        tvTitle1.setText(allTeamBean.getData().getListdata().get(0).getTitle());
                        layout.setVisibility(View.GONE);
                    } else if (size >= 2) {
                        layout.setVisibility(View.VISIBLE);
                        teamList1.addAll(allTeamBean.getData().getListdata().get(0).getList());
                        teamAdapter1.notifyDataSetChanged();
                        teamList2.addAll(allTeamBean.getData().getListdata().get(1).getList());
                        teamAdapter2.notifyDataSetChanged();
                        tvTitle1.setText(allTeamBean.getData().getListdata().get(0).getTitle());
                        tvTitle2.setText(allTeamBean.getData().getListdata().get(1).getTitle());
                    }

                }
            }

            @Override
            public void onFailure(Call<AllTeamBean> call, Throwable t) {

            }
        });
    }
}
