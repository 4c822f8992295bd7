/*
 * Shows a list of names with a sticky overlay header and an A-Z letter index that jumps through
 * the list. setupRecyclerView creates the shared items list and the adapter, which loadNames
 * needs, since its callback appends to items and refreshes the adapter. The adapter receives
 * messageHandler, and any message posted to it opens ManListDetailsActivity with arg1 as the
 * player id. A scroll listener keeps the overlay header's text and offset in step with the rows
 * beneath it.
 */
package com.lib.qiuqu.app.qiuqu.main.video.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.fragment.BaseFragment;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity.ManListDetailsActivity;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean.AllNameBean;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.view.MyLetterListView;
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManSearchFragment extends BaseFragment {
    private StickyHeaderAdapter adapter;
    private LinearLayoutManager layoutManager;
    //A-Z检索
    @Bind(R.id.MyLetterListView01)
    MyLetterListView letter;

    /**
     * Both the adapter and the letter listener read this one list, so it must be filled in place
     * rather than replaced.
     */
    private List<AllNameBean.DataBean.ListdataBean> items;
    private int viewType = 2;

    private String categoryId="3";

    @Bind(R.id.rv_sticky_example)
    RecyclerView recyclerView;
    @Bind(R.id.tv_sticky_header_view)
    TextView tvStickyHeaderView;



    @Override
    public void initComponents(View view) {
        setupRecyclerView();
        bindLetterListener();
    }

    @Override
    public void initData() {
        // The category id comes from saved preferences, and the sort type is always "3".
        loadNames(""+ PrefsHelper.getCatId(mContext),"3");
    }

    private void setupRecyclerView() {

        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        items = new ArrayList<>();
        adapter = new StickyHeaderAdapter(mContext,items,messageHandler);
        recyclerView.setAdapter(adapter);


        // keeps the sticky header text in sync and pushes it up when the next section header arrives
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Probes the row at the header's horizontal middle, 5px below the list top; if
                // that row has a content description, its text becomes the header text.
                View stickyInfoView = recyclerView.findChildViewUnder(
                        tvStickyHeaderView.getMeasuredWidth() / 2, 5);

                if (stickyInfoView != null && stickyInfoView.getContentDescription() != null) {
                    tvStickyHeaderView.setText(String.valueOf(stickyInfoView.getContentDescription()));
                }

                // Probes the row just below the overlay header. For a row tagged 2, a header
                // height of 40 and a row top of 30 give dealtY -10, so the header moves up 10px;
                // once that row's top reaches 0 the offset resets. A row tagged 3 always resets it
                // to 0.
                View transInfoView = recyclerView.findChildViewUnder(
                        tvStickyHeaderView.getMeasuredWidth() / 2, tvStickyHeaderView.getMeasuredHeight() + 5);

                if (transInfoView != null && transInfoView.getTag() != null) {
                    int tag = (int) transInfoView.getTag();
                    int dealtY = transInfoView.getTop() - tvStickyHeaderView.getMeasuredHeight();

                    if (tag == 2) {
                        if (transInfoView.getTop() > 0) {
                            tvStickyHeaderView.setTranslationY(dealtY);
                        } else {
                            tvStickyHeaderView.setTranslationY(0);
                        }
                    } else if (tag == 3) {
                        tvStickyHeaderView.setTranslationY(0);
                    }
                }
            }
        });

    }

    private void bindLetterListener() {
        letter.setOnTouchingLetterChangedListener(new MyLetterListView.OnLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Scans linearly for the first item whose title equals the touched letter and puts
                // it at the top of the list; with no match the scroll position is unchanged.
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getTitle().equals(s)) {

                        layoutManager.scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the fragment; the detail screen is started with request code 100.
     */
    Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("msg", "handleMessage: playerId=="+msg.arg1 );
            Intent intent = new Intent(mContext,
                    ManListDetailsActivity.class);
            intent.putExtra("player_id",msg.arg1);
            startActivityForResult(intent, 100);
        }
    };

    @Override
    public int getMainContentViewId() {
        return R.layout.frag_mansearch;
    }
    /**
     * Shows the progress dialog and dismisses it in both callbacks. Results are appended to items,
     * not swapped in, and only a non-null body whose errno is the string "200" updates the list.
     */
    public void loadNames(String catId,String sortType){
        showProgressLoading();
        new ApiClient(mContext)
                .create(ApiService.class)
                .getAllNames(catId,sortType)
                .enqueue(new Callback<AllNameBean>() {
                    @Override
                    public void onResponse(Call<AllNameBean> call, Response<AllNameBean> response) {
                        dismissProgressDialog();
                        if (response.body()!=null && response.body().getErrno().equals("200")){
                            items.addAll(response.body().getData().getListdata());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Call<AllNameBean> call, Throwable t) {
                        dismissProgressDialog();
                    }
                });
    }
}
