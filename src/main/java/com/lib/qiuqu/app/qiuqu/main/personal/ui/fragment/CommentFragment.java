/*
 * Lists comment entries in a RecyclerView, wrapped by a header/footer adapter, inside a
 * pull-to-refresh frame that also offers load-more. Pulling down or clicking the empty view resets
 * page to 1 and calls mycommentlist with the catId read from preferences and a count of 10.
 * Load-more increments page first and then makes the same call. loadComplete notifies the adapter
 * and drives the frame differently for the first page and for later pages.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.fragment;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.adapter.CommentsAdapter;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.MyCommentBean;
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;
import com.lib.qiuqu.app.qiuqu.view.calendarview.EmptyView;

import java.util.ArrayList;

public class CommentFragment extends BaseFragment {

	@Bind(R.id.empty_view)
	EmptyView emptyView;

	@Bind(R.id.recyclerView)
	RecyclerView recyclerView;

	@Bind(R.id.ptr_class_framelayout)
	PtrClassicFrameLayout ptrClassicFrameLayout;

	/**
	 * page starts at 0, but every request path sets it to 1 or increments it before the call, so
	 * the first load-more after a refresh asks for page 2.
	 */
	int page=0;
	int count=10;
	private int catId;

	private ArrayList<MyCommentBean.DataBean.ListdataBean> list;
	private CommentsAdapter commentsAdapter;
	private RecyclerAdapterWithHF mAdapter;
	int initialPage = 1;

	@Override
	public void initComponents(View view) {
		catId = PrefsHelper.getCatId(mContext);
		initRecycView();
	}

	@Override
	public void initData() {
	}

	private void mycommentlist(int catId, int page, int count) {
	}

	private void initRecycView() {
		list=new ArrayList<>();
		catId = PrefsHelper.getCatId(mContext);
		commentsAdapter=new CommentsAdapter(mContext,R.layout.item_list_response,list);
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		// The wrapper, not commentsAdapter, is the adapter set on the RecyclerView and the one
		// notified in loadComplete.
		mAdapter = new RecyclerAdapterWithHF(commentsAdapter);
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
				// A pull-down refresh always restarts paging at page 1, whatever page was reached
				// before.
				page=1;
				mycommentlist(catId,page,count);
			}
		});
		ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void loadMore() {
				// page is incremented before the call, so reaching the end of page 3 requests page
				// 4.
				page++;
				mycommentlist(catId,page,count);
			}
		});
	}


	/**
	 * 加载完成
	 *
	 */
	private void loadComplete(int page,Boolean hasMore) {
		// For page 1, load-more is enabled only when hasMore is true, and the frame's c() is
		// posted 500 ms later. For later pages, the frame gets b(true), or false together with the
		// no-more text.
		mAdapter.notifyDataSetChanged();
		if(page==1) {
			ptrClassicFrameLayout.setLoadMoreEnable(hasMore);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					ptrClassicFrameLayout.c();
				}
			}, 500);
		}else{
			if (hasMore) {
				ptrClassicFrameLayout.b(hasMore);
			} else {
				ptrClassicFrameLayout.a(hasMore, getString(R.string.str_no_more));
			}
		}
	}

	@Override
	public int getMainContentViewId() {
		return R.layout.frag_comment;
	}

	@OnClick({R.id.empty_view})
	public void onViewClicked() {
		// Clicking the empty view retries from page 1 with the stored catId and count, like a
		// pull-down refresh.
		page=1;
		mycommentlist(catId,page,count);
	}
}
