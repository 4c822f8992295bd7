/*
 * Pages a points list from ApiService.getJiFenList into a RecyclerView inside a pull-to-refresh
 * frame. Pulling down sets page to 1 and load-more increments it; both then call getJiFenData with
 * a count of 10 and the current change_type. The asynchronous callback replaces the list on page 1
 * and appends on later pages. It reports total_point to a hosting JiFenActivity and sets
 * empty_view's state. On a failed later page it rolls page back, and it always ends with
 * loadComplete to update the frame.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.fragment;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.JiFenActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.adapter.JiFenAdapter;
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;
import com.lib.qiuqu.app.qiuqu.view.calendarview.EmptyView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JiFenFragment extends BaseFragment {

	@Bind(R.id.recyclerView)
	RecyclerView recyclerView;

	@Bind(R.id.ptr_class_framelayout)
	PtrClassicFrameLayout ptrClassicFrameLayout;

	@Bind(R.id.empty_view)
	EmptyView empty_view;

	private RecyclerAdapterWithHF mAdapter;
	JiFenAdapter jiFenAdapter;
	private LinearLayoutManager layoutManager;
    /**
     * The same list instance is given to jiFenAdapter and filled by the callback; a successful
     * page 1 clears it before adding.
     */
    private List<JiFenBean.DataBean.ListdataBean> mList;

    int page=1;
	int count=10;
	int change_type=1;

	@Override
	public void initComponents(View view) {
		initRecycView();
		// The empty view's refresh button goes through the frame's d() rather than calling
		// getJiFenData directly.
		empty_view.setOnBtnFreshListener(new EmptyView.OnRefreshListener() {
			@Override
			public void refresh() {
				ptrClassicFrameLayout.d();
			}
		});
	}

	@Override
	public void initData() {

	}

	@Override
	public int getMainContentViewId() {
		return R.layout.frag_jifen;
	}

	/**
	 * page is final so the callback can compare the page it requested with the field's current
	 * value.
	 */
	private void getJiFenData(final int page, int count, int change_type) {
        new ApiClient(mContext).create(ApiService.class).getJiFenList(page,count,change_type).enqueue(new Callback<JiFenBean>() {
            @Override
            public void onResponse(Call<JiFenBean> call, Response<JiFenBean> response) {
				// Success needs a body whose errno is the string "200"; any other response is
				// handled like a failure, except that empty_view is not touched.
				if(response.body()!=null&&response.body().getErrno().equals("200")){
					if(page==1){
						mList.clear();
						// The header total and empty_view state are updated only when the host is
						// a JiFenActivity; in any other host, page 1 still clears and refills the
						// list.
						if(getActivity() instanceof JiFenActivity){
							((JiFenActivity)(getActivity())).setJiFen(response.body().getData().getTotal_point());

							if(response.body().getData().getListdata().size()==0){
								empty_view.setState(2);
							}else{
								empty_view.setState(3);
							}
						}
					}
					mList.addAll(response.body().getData().getListdata());
					// hasMore compares the items held with the server total: with a total of 25
					// and 10 per page, page 2 gives 20 < 25, which is true, and page 3 gives 25 <
					// 25, which is false.
					loadComplete(page,mList.size()<response.body().getData().getTotal());
				}else{
					// Roll back only if no newer request has changed page. If page 3 fails while
					// page is still 3, page returns to 2, so the next load-more asks for 3 again.
					// If a refresh has meanwhile set page to 1, the check fails and page stays at
					// 1.
					if(page>1&&JiFenFragment.this.page==page){
						JiFenFragment.this.page--;
					}
					// hasMore is passed as true, so load-more remains available for retrying the
					// failed page.
					loadComplete(page,true);
				}
				jiFenAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<JiFenBean> call, Throwable t) {
				if(page>1&&JiFenFragment.this.page==page){
					JiFenFragment.this.page--;
				}
				loadComplete(page,true);
				// A failed first page sets empty_view to state 1; later pages only show a toast
				// and keep the items already loaded.
				if(page==1){
					empty_view.setState(1);
				}else{
					Toast.makeText(mContext,"网络出错啦",Toast.LENGTH_SHORT).show();
				}
            }
        });
	}

	private void initRecycView() {
		mList=new ArrayList<>();
		jiFenAdapter=new JiFenAdapter(mContext,R.layout.item_list_jifen,mList);
		layoutManager=  new LinearLayoutManager(mContext);
		recyclerView.setLayoutManager(layoutManager);
		mAdapter = new RecyclerAdapterWithHF(jiFenAdapter);
		mAdapter.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
			@Override
			public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
				Log.e("msg", "onItemClick: "+position);
			}
		});
		recyclerView.setAdapter(mAdapter);
		ptrClassicFrameLayout.getHeader().setCource_type(PrefsHelper.getCatId(mContext));
		ptrClassicFrameLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				ptrClassicFrameLayout.a(true);
			}
		}, 150);
		ptrClassicFrameLayout.setPtrHandler(new com.chanven.lib.cptr.PtrDefaultHandler() {
			@Override
			public void onRefreshY(int offsetY) {

			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				page=1;
				getJiFenData(page,count,change_type);
			}
		});
		ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void loadMore() {
				page++;
				getJiFenData(page,count,change_type);
			}
		});
	}

	/**
	 * 加载完成
	 *
	 */
	private void loadComplete(int page,Boolean hasMore) {
		mAdapter.notifyDataSetChanged();
		if(page==1) {
			// Unlike CommentFragment, page 1 ignores hasMore. 500 ms after the items are handed to
			// the adapter, c() is called and load-more is enabled only if the list can still
			// scroll down (canScrollVertically(1)), meaning the first page overflows the screen.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					ptrClassicFrameLayout.c();
					ptrClassicFrameLayout.setLoadMoreEnable(recyclerView.canScrollVertically(1));
				}
			}, 500);
		}else{
			// For later pages, b() receives true when more items exist; otherwise the frame gets
			// false together with the no-more string.
			if (hasMore) {
				ptrClassicFrameLayout.b(hasMore);
			} else {
				ptrClassicFrameLayout.a(hasMore, getString(R.string.str_no_more));
			}
		}
	}

	/**
	 * Returns this so it can be chained after construction. Each request reads the field, so it
	 * must be set before the first refresh for that type to be requested.
	 */
	public JiFenFragment setChange_type(int change_type) {
		this.change_type = change_type;
		return this;
	}
}
