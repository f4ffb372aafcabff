/*
 * Shows a refreshable list of teacher evaluations and hands all data work to EvaluationPresenter.
 * onCreate builds the presenter with this activity and calls initData; the list's refresh and
 * load-more callbacks forward to doOnRefresh and doOnLoadMore, and onResume calls doOnResume.
 */
package com.garnerel.parent.index.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorlevel.refreshlistview.RefreshListView;
import com.dorlevel.refreshlistview.RefreshListView$RefreshListViewListener;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.parent.R;
import com.garnerel.parent.index.presenter.EvaluationPresenter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 查看教师评价
 * 
 */
public class EvaluationActivity extends MobclickAgentActivity implements
		RefreshListView$RefreshListViewListener {

	@ViewInject(R.id.lvEvaluation)
	public RefreshListView lvEvaluation;

	@ViewInject(R.id.tvTitle)
	public TextView tvTitle;

	@ViewInject(R.id.btnTiteBack)
	private Button btnBack;

	private EvaluationPresenter mPresenter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/** 设置窗体显示内容 */
		setContentView(R.layout.evaluation_list_activity);
		ViewUtils.inject(this);
		// The presenter is created only after ViewUtils.inject, so the injected views are already
		// bound when initData runs.
		mPresenter = new EvaluationPresenter(this);
		mPresenter.initData();
	}

	@Override
	public void onLoadMore() {
		mPresenter.doOnLoadMore();
	}

	@Override
	public void onRefresh() {
		mPresenter.doOnRefresh();
	}

	@Override
	protected void onResume() {
		// The presenter's resume work runs before super.onResume.
		mPresenter.doOnResume();
		super.onResume();
	}

	@OnClick(R.id.btnTiteBack)
	public void returnBack(View v) {
		finish();
	}
}
