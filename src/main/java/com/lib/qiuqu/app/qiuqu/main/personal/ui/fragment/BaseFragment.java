/*
 * Abstract fragment base that inflates its root view once, binds annotated views into subclass
 * fields with ButterKnife, and then calls the subclass hooks in this order: layout id,
 * initComponents, initData. It also owns one loading dialog that subclasses show and hide.
 * onCreate must run before onCreateView and before any progress call, because it stores the
 * activity and its application context and creates the dialog. onDestroy dismisses the dialog if
 * it is still showing.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.lib.qiuqu.app.qiuqu.view.calendarview.LoadingDialog;

public abstract class BaseFragment extends Fragment {
	protected Context mContext;
	protected Activity mActivity;
	protected LayoutInflater mInflater;
	private View mView=null;
	private LoadingDialog mProgress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		// mContext holds the application context, not the activity; the dialog below is built with
		// the activity itself.
		mContext = getActivity().getApplicationContext();
		mProgress=new LoadingDialog(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is kept in mView, so binding and the three hooks run at most once per
		// fragment instance; a later onCreateView call returns the same view without rerunning
		// them.
		if(mView==null){
			mView = inflater.inflate(getMainContentViewId(),container,false);
			mInflater=inflater;
			// Binding must come before initComponents, because subclasses use their @Bind fields
			// there.
			bindViews(mView);
			initComponents(mView);
			initData();
		}
		return mView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	public abstract void initComponents(View view);
	public abstract void initData();

	public abstract int getMainContentViewId();

	@Override
	public void onDestroy() {
		super.onDestroy();
		dismissProgressDialog();
	}

	/**
	 * 自定义View查找器
	 * @param view         根试图
	 */
	private void bindViews(View view) {
		ButterKnife.bind(this,view);
	}

	/**
	 * 显示默认进度样式<br />
	 */
	public void showProgressDialog() {
		showProgressDialog("");
	}

	/**
	 * 显示默认进度样式<br />
	 */
	public void showProgressLoading() {
		showProgressDialog("正在加载中...");
	}

	/**
	 * 显示自定义文字进度样式<br />
	 */
	public void showProgressDialog(String msg) {
		// mProgress is only created in onCreate, so calling this before onCreate dereferences
		// null.
		mProgress.setMessage(msg);
		mProgress.show();
	}

	/**
	 * 隐藏进度样式<br />
	 */
	public void dismissProgressDialog() {
		// The null check covers the case where onCreate never created the dialog, and dismiss is
		// only called while the dialog is showing.
		if (mProgress != null && mProgress.isShowing())
			mProgress.dismiss();
	}
}
