/*
 * Shows a list of all players under letter section headers, lets the user toggle players as
 * selected, and submits the chosen ids. onCreate reads the category id from preferences and the
 * starting selection from the intent, builds the list, then loads data into allStars, the list
 * handed to StickyHeaderAdapter. The adapter reports taps through messageHandler, which toggles
 * ids in selectedIds; the letter bar scrolls to a section; a scroll listener keeps the floating
 * header's text and offset in step. The confirm button joins the ids and posts them, finishing
 * with result 200 on success or opening a phone-binding dialog and retrying.
 */
package com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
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
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.adapter.StickyHeaderAdapter;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean.AllNameBean;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.view.MyLetterListView;
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;
import com.lib.qiuqu.app.qiuqu.utils.helper.ToastUtils;
import com.lib.qiuqu.app.qiuqu.view.calendarview.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllTeamStarActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_ok)
    TextView tvOk;
    @Bind(R.id.rv_sticky_example)
    RecyclerView recyclerView;
    @Bind(R.id.tv_sticky_header_view)
    TextView tvStickyHeaderView;
    @Bind(R.id.MyLetterListView01)
    MyLetterListView letter;
    @Bind(R.id.empty_view)
    EmptyView empty_view;
    @Bind(R.id.image_view)
    ImageView image_view;

    private StickyHeaderAdapter adapter;
    private List<AllNameBean.DataBean.ListdataBean> allStars;
    private LinearLayoutManager layoutManager;
    /**
     * Default is overwritten from PrefsHelper.getCatId in onCreate before any load uses it.
     */
    private int pageType = 2;
    /**
     * Sent unchanged as the batch type each time the selection is submitted.
     */
    private String batchType = "3";

    /**
     * Player ids currently selected; it comes from the intent's "list" extra or starts empty. It
     * is never null after onCreate.
     */
    ArrayList<Integer> selectedIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_allstar);
        ButterKnife.bind(this);
        pageType = PrefsHelper.getCatId(this);

        // Must be set before initRecyclerView, because the adapter is built with this list.
        selectedIds = getIntent().getIntegerArrayListExtra("list");
        if (selectedIds == null) {
            Log.e("msg", "onCreate: kong");
            selectedIds = new ArrayList<>();
        }

        tvTitle.setText("全部球星");
        tvOk.setVisibility(View.VISIBLE);
        tvOk.setText("确认");

        // The list and adapter must exist before loadAllStars, whose callback appends to allStars
        // and notifies adapter.
        initRecyclerView();
        bindLetterListener();
        pageType = PrefsHelper.getCatId(this);
        loadAllStars(pageType);
    }

    private void bindLetterListener() {
        //letterlistview监听
        letter.setOnTouchingLetterChangedListener(new MyLetterListView.OnLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String paramAnonymousString) {
                // Linear scan for the first item whose title equals the touched letter;
                // scrollToPositionWithOffset(i, 0) puts it flush at the top. With no match, or
                // before data arrives, nothing scrolls.
                for (int i = 0; i < allStars.size(); i++) {
                    if (allStars.get(i).getTitle().equals(paramAnonymousString)) {
                        layoutManager.scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
            }
        });
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        allStars = new ArrayList<>();
        adapter = new StickyHeaderAdapter(this, allStars, messageHandler, selectedIds);

        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LogUtil.d("ddd");

                // Probes the list at the header's horizontal centre, 1px from the top, to find the
                // row now under the floating header; that row's contentDescription supplies the
                // section text.
                View stickyInfoView = recyclerView.findChildViewUnder(tvStickyHeaderView.getMeasuredWidth() / 2, 1);
                if (stickyInfoView != null && stickyInfoView.getContentDescription() != null) {
                    tvStickyHeaderView.setText(String.valueOf(stickyInfoView.getContentDescription()));
                }

                // A second probe just below the header's bottom edge finds the row about to meet
                // the header.
                View transInfoView = recyclerView.findChildViewUnder(tvStickyHeaderView.getMeasuredWidth() / 2, tvStickyHeaderView.getMeasuredHeight() + 1);

                if (transInfoView != null && transInfoView.getTag() != null) {
                    int transViewStatus = (int) transInfoView.getTag();
                    // Example: header height 40 and the next section row's top at 30 give dealtY
                    // -10, so the header moves up 10px as if pushed by the incoming section.
                    int dealtY = transInfoView.getTop() - tvStickyHeaderView.getMeasuredHeight();

                    // tag 2 marks a section header, tag 3 a plain item
                    if (transViewStatus == 2) {
                        // Once that row's top reaches 0 or above the list, the offset resets so
                        // the header snaps back for the new section.
                        if (transInfoView.getTop() > 0) {
                            tvStickyHeaderView.setTranslationY(dealtY);
                        } else {
                            tvStickyHeaderView.setTranslationY(0);
                        }
                    } else if (transViewStatus == 3) {
                        tvStickyHeaderView.setTranslationY(0);
                    }
                }
                // Re-applied on every scroll event, whichever branch ran.
                tvStickyHeaderView.setGravity(Gravity.CENTER_VERTICAL);
            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * background changes run there. The adapter sends arg1 as the player id and obj as the tapped
     * row view.
     */
    Handler messageHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            Log.e("msg", "handleMessage: playerId==" + msg.arg1);
            View view = (View) msg.obj;
            // Messages with what 222 are ignored and change no selection.
            if (msg.what == 222) {
                return;
            } else {
                // toggle selection of the tapped player
                boolean cz = false;
                // get(i) unboxes to int, so == compares id values. remove(i) takes an int and
                // removes by index, and the break right after keeps the shifted list from being
                // walked further. Example: [5, 9] and a tap on 9 removes index 1 and clears the
                // background; a tap on 7 appends 7 and sets bg_smar.
                for (int i = 0; i < selectedIds.size(); i++) {
                    int playerId = selectedIds.get(i);
                    if (playerId == msg.arg1) {
                        view.setBackgroundResource(0);
                        selectedIds.remove(i);
                        cz = true;
                        break;
                    }
                }
                if (!cz) {
                    view.setBackgroundResource(R.drawable.bg_smar);
                    selectedIds.add(msg.arg1);
                }
            }
        }
    };

    /**
     * Shows the progress dialog and requests players for the category as a string. A successful
     * body is appended to allStars, not swapped in.
     */
    private void loadAllStars(int pageType) {
        showProgressLoading();
        new ApiClient(getApplicationContext()).create(ApiService.class).getAllStars(pageType + "").enqueue(new Callback<AllNameBean>() {
            @Override
            public void onResponse(Call<AllNameBean> call, Response<AllNameBean> response) {
                dismissProgressDialog();
                // errno is compared as the string "200"; any other code or a null body adds
                // nothing.
                if (response.body() != null && response.body().getErrno().equals("200")) {
                    allStars.addAll(response.body().getData().getListdata());
                    adapter.notifyDataSetChanged();
                }
                // An empty list puts the empty view in state 2 with the no-data text, which also
                // covers a response that was not a success; state 1 follows a network failure. A
                // tap on the empty view calls loadAllStars again.
                if (allStars != null && allStars.size() == 0) {
                    empty_view.setState(2);
                    empty_view.setMessage(getString(R.string.no_data));
                } else {
                    empty_view.setState(3);
                }
            }

            @Override
            public void onFailure(Call<AllNameBean> call, Throwable t) {
                empty_view.setState(1);
                dismissProgressDialog();
            }
        });
    }

    @OnClick({R.id.empty_view, R.id.tv_ok, R.id.returnIv, R.id.image_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.empty_view:
                loadAllStars(pageType);
                break;
            case R.id.tv_ok:
                submitSelection(batchType);
                break;
            case R.id.returnIv:
                finish();
                break;
            // A tap on image_view is bound but takes no action.
            case R.id.image_view:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Joins ids with commas and no trailing comma: [5, 9, 12] gives "5,9,12". An empty selection
     * sends "".
     */
    private void submitSelection(final String batch_type) {
        String batch_id = "";
        for (int i = 0; i < selectedIds.size(); i++) {
            if (i == selectedIds.size() - 1) {
                batch_id += String.valueOf(selectedIds.get(i));

            } else {
                batch_id += String.valueOf(selectedIds.get(i)) + ",";
            }
        }

        Log.e("msg", "mlisiexe==" + selectedIds.size() + "   batch_id==" + batch_id);

        ApiClient apiClient = new ApiClient(getApplicationContext());
        apiClient.create(ApiService.class).saveBatch(batch_type, batch_id).enqueue(new Callback<StateBean>() {
            @Override
            public void onResponse(Call<StateBean> call, Response<StateBean> response) {
                // On success it shows errmsg when present and returns it as the "result" extra
                // with result code 200, then finishes.
                if (response.body() != null && response.body().getErrno().equals("200")) {
                    if (response.body().getErrmsg() != null) {
                        new ToastUtils(getApplicationContext()).showSuccess(response.body().getErrmsg());
                    }
                    Intent data = new Intent();
                    data.putExtra("result", response.body().getErrmsg());
                    showToast(response.body().getData().getPoint());
                    setResult(200, data);
                    finish();
                    return;
                } else if (response.body() != null && response.body().getErrno().equals("110107")) {
                    new BindPhoneDialog().setCallBack(new BindPhoneDialog.CallBack() {
                        @Override
                        public void callBack(boolean s) {
                            if (s) {
                                submitSelection(batch_type);
                            }
                        }

                        @Override
                        public void setTitle(TextView tvState) {

                        }
                    }).show(getSupportFragmentManager(), "");
                    return;
                }
                // Any other errno shows errmsg as a failure toast and keeps the screen open.
                if (response.body() != null) {
                    new ToastUtils(getApplicationContext()).showFail(response.body().getErrmsg());
                }
            }

            @Override
            public void onFailure(Call<StateBean> call, Throwable t) {
                // A network failure only shows a toast; the selection is kept, so confirm can be
                // pressed again.
                showToast("请检查网络连接");
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than 200 from a launched activity shows a failure toast; code 200
        // does nothing here.
        if (resultCode != 200) {
            new ToastUtils(getApplicationContext()).showFail("绑定失败");
            return;
        }
    }
}
