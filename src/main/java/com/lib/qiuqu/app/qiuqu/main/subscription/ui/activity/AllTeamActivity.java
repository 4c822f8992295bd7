/*
 * Shows the teams of one category, fetched from the server, in one or two lists, and lets the user
 * pick teams and submit the picks. Tapping a row in either adapter arrives as a Handler message,
 * and toggleTeam adds or removes the team id in selectedIds and highlights the row. The same
 * selectedIds object is handed to both adapters and is later joined into the request sent by
 * submitSelection. A successful submit returns result code 200 with the server message and closes
 * the screen.
 */
package com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.BaseActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.StateBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.dialog.logindialog.BindPhoneDialog;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.adapter.TeamAllAdapter;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean.AllTeamBean;
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;
import com.lib.qiuqu.app.qiuqu.utils.helper.ToastUtils;
import com.lib.qiuqu.app.qiuqu.view.calendarview.EmptyView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllTeamActivity extends BaseActivity {


    @Bind(R.id.returnIv)
    ImageView returnIv;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_title1)
    TextView tvTitle1;
    @Bind(R.id.tv_title2)
    TextView tvTitle2;
    @Bind(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @Bind(R.id.recyclerView2)
    RecyclerView recyclerView2;
    @Bind(R.id.layout)
    AutoLinearLayout layout;
    @Bind(R.id.tv_ok)
    TextView tvOk;
    @Bind(R.id.empty_view)
    EmptyView emptyView;
    /**
     * leftAdapter and leftList show the first group returned by the server; the right pair shows
     * the second group, if there is one.
     */
    private TeamAllAdapter leftAdapter;
    private TeamAllAdapter rightAdapter;
    private List<AllTeamBean.DataBean.ListdataBean.ListBean> leftList;
    private List<AllTeamBean.DataBean.ListdataBean.ListBean> rightList;
    /**
     * Starts from the ids the caller passed, so those teams begin selected; the same list object
     * is given to both adapters through setCheckedIds.
     */
    private ArrayList<Integer> selectedIds;
    /**
     * The default of 2 is replaced in onCreate by the category id stored in PrefsHelper.
     */
    int teamType = 2;
    /**
     * Sent as the type argument of saveBatch when the user confirms.
     */
    private String confirmState="2";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allteam);
        // Must run before any bound field is used below, since the fields are null until then.
        ButterKnife.bind(this);
        teamType = PrefsHelper.getCatId(AllTeamActivity.this);
        // A missing "list" extra becomes an empty list, so toggleTeam and submitSelection can
        // always iterate over it.
        selectedIds = getIntent().getIntegerArrayListExtra("list");
        if (selectedIds == null){
            selectedIds = new ArrayList<>();
        }
        tvTitle.setText("全部球队");
        leftList = new ArrayList<>();
        rightList = new ArrayList<>();
        tvOk.setVisibility(View.VISIBLE);
        leftAdapter = new TeamAllAdapter(AllTeamActivity.this, R.layout.item_list_all_team, leftList);
        rightAdapter = new TeamAllAdapter(AllTeamActivity.this, R.layout.item_list_all_team, rightList);
        // The adapters report row taps through this handler, not through direct calls.
        leftAdapter.setHandler(handler);
        rightAdapter.setHandler(handler);
        leftAdapter.setCheckedIds(selectedIds);
        rightAdapter.setCheckedIds(selectedIds);
        recyclerView1.setLayoutManager(new LinearLayoutManager(this));
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        recyclerView1.setNestedScrollingEnabled(false);
        recyclerView2.setNestedScrollingEnabled(false);
        recyclerView1.setAdapter(leftAdapter);
        recyclerView2.setAdapter(rightAdapter);
        loadTeams(teamType);
        initData();
    }

    /**
     * Expects arg1 to hold the team id and obj to hold the tapped row view. Because it is created
     * without a Looper while the activity is built, it runs toggleTeam on that thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            toggleTeam(msg.arg1,(View)msg.obj);
        }
    };

    private void initData() {

    }

    /**
     * 切换单个球队的选中状态
     *
     * @param id 球队 id
     * @param v  被点击的条目视图
     */

    private void toggleTeam(int id , View v) {
        // The search compares an Integer with an int, so values are compared after unboxing, and
        // remove(i) removes by position. For example, with [3, 7], toggling 7 removes index 1 and
        // clears the background. Toggling 9 finds no match, appends it and sets bg_team.
        boolean isAdd = true;
        Log.e("msg","initMlist: "+id);
        for (int i = 0; i < selectedIds.size(); i++) {
            if (selectedIds.get(i) == id) {
                selectedIds.remove(i);
                v.setBackgroundResource(0);
                isAdd = false;
                break;
            }
        }

        if (isAdd) {
            selectedIds.add(id);
            v.setBackgroundResource(R.drawable.bg_team);
        }
    }

    /**
     * With one group, only the left list is filled and the second section is hidden. With two or
     * more, the first two groups fill the left and right lists and any further groups are not
     * shown. EmptyView state 2 means no data (zero groups, null body or an errno other than
     * "200"), 3 hides it, and 1 is set on network failure.
     */
    private void loadTeams(int catId){
        showProgressLoading();
        new ApiClient(getApplicationContext()).create(ApiService.class).getAllTeams(catId + "").enqueue(new Callback<AllTeamBean>() {
            @Override
            public void onResponse(Call<AllTeamBean> call, Response<AllTeamBean> response) {
                dismissProgressDialog();
                if (response.body() != null && response.body().getErrno().equals("200")) {
                    // The data and listdata of a "200" reply are read without null checks, so
                    // those parts of the reply must be present.
                    int size = response.body().getData().getListdata().size();
                    if (size == 1){
                        leftList.addAll(response.body().getData().getListdata().get(0).getList());
                        leftAdapter.notifyDataSetChanged();
                        tvTitle1.setText(response.body().getData().getListdata().get(0).getTitle());
                        layout.setVisibility(View.GONE);
                    }else if (size >= 2){
                        layout.setVisibility(View.VISIBLE);
                        leftList.addAll(response.body().getData().getListdata().get(0).getList());
                        leftAdapter.notifyDataSetChanged();
                        rightList.addAll(response.body().getData().getListdata().get(1).getList());
                        rightAdapter.notifyDataSetChanged();
                        tvTitle1.setText(response.body().getData().getListdata().get(0).getTitle());
                        tvTitle2.setText(response.body().getData().getListdata().get(1).getTitle());
                    }
                    if (size == 0){
                        emptyView.setState(2);
                        emptyView.setMessage(getString(R.string.no_data));
                    }else {
                        emptyView.setState(3);
                    }
                } else {
                    emptyView.setState(2);
                    }

            }

            @Override
            public void onFailure(Call<AllTeamBean> call, Throwable t) {
                emptyView.setState(1);
                dismissProgressDialog();
            }
        });


    }

    /**
     * Joins the ids with commas and no trailing comma, so [3, 7, 12] becomes "3,7,12" and an empty
     * selection sends "".
     */
    private void submitSelection(final String type){
        String ids = "";
        for (int i = 0;i<selectedIds.size();i++){

            if (i == selectedIds.size()-1){
                ids += String.valueOf(selectedIds.get(i));
            }else {
                ids += String.valueOf(selectedIds.get(i)) + ",";
            }
        }
        new ApiClient(getApplicationContext()).create(ApiService.class).saveBatch(type, ids).enqueue(new Callback<StateBean>() {
            @Override
            public void onResponse(Call<StateBean> call, Response<StateBean> response) {
                // On success, a toast shows the message and another shows the returned point, the
                // message is put in the result intent, and result code 200 closes the screen.
                if (response.body() != null && response.body().getErrno().equals("200")) {
                    new ToastUtils(getApplicationContext()).showSuccess(response.body().getErrmsg());
                    Intent intent = new Intent();
                    intent.putExtra("result", response.body().getErrmsg());
                    showToast(response.body().getData().getPoint());
                    setResult(200, intent);
                    AllTeamActivity.this.finish();
                } else if (response.body() != null && response.body().getErrno().equals("110107")) {
                    new BindPhoneDialog().setCallBack(new BindPhoneDialog.CallBack() {
                        @Override
                        public void setTitle(TextView tv) {

                        }

                        @Override
                        public void callBack(boolean bln) {
                            if (bln)
                                submitSelection(type);

                        }
                    }).show(getSupportFragmentManager(), "");
                } else if (response.body() != null) {
                    new ToastUtils(getApplicationContext()).showFail(response.body().getErrmsg());
                }

            }

            @Override
            public void onFailure(Call<StateBean> call, Throwable t) {
                // Only a network failure reaches here; the screen stays open so the user can
                // confirm again.
                showToast("请检查网络连接");
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Adds nothing to the default handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.tv_ok, R.id.returnIv,R.id.empty_view})
    public void onViewClicked(View view) {
        // Tapping the empty view reloads teams for the current category, the back icon closes
        // without a result, and the confirm text submits the selection with confirmState.
        switch (view.getId()) {
            case R.id.empty_view:
                loadTeams(teamType);
                break;
            case R.id.returnIv:
                finish();
                break;
            case R.id.tv_ok:
                submitSelection(confirmState);
                break;
        }
    }
}
