/*
 * Presenter activity for the user's need-order list. It passes MyNeedOrderView events on to
 * MyNeedOrderModel requests and applies the results to the refreshable list. Each request carries
 * a Message from the shared handler: what 1 marks a first-page load (a refresh or a tab switch)
 * and what 2 marks a next-page load. The handler stops the matching list animation and lets the
 * model merge the page. It disables pull-to-load when no rows came back and shows or hides the
 * empty layout. onResume always triggers a refresh, so each return to the screen reloads page one
 * of the current tab.
 */
package com.garnerel.parent.presenter.needorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.dorlevel.refreshlistview.RefreshListView.RefreshListViewListener;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.R;
import com.garnerel.parent.common.CommonUmengAnalysis;
import com.garnerel.parent.needorder.pojo.BaseResult;
import com.garnerel.parent.needorder.pojo.NeedOrder;
import com.garnerel.parent.needorder.pojo.NeedOrderResult;
import com.garnerel.presenter.base.BasePresenterActivity;

public class MyNeedOrderActivity extends BasePresenterActivity<MyNeedOrderView>
		implements RefreshListViewListener, ParentHandleMsgInterface,
		IMyNeedOrderEvent, IMyNeedOrderModel {

	private Activity mAct = this;

	/**
	 * The model gets this activity as IMyNeedOrderModel, so fillListData can turn pull-load on or
	 * off and stop the load-more footer.
	 */
	MyNeedOrderModel mModel = new MyNeedOrderModel(this);

	@Override
	protected void onInitData() {
		// The handler is given this activity before initData runs and before any request can post
		// a result to it.
		handler.setContext(mAct);
		initData();
	}

	@Override
	public void onBindView() {
		mView.setEvent(this);
	}

	final void showNoData() {
		mView.refListView.setPullLoadEnable(false);
	}

	//初始化所有要用到的view的初始值，包括按钮、文本框、listview等
	public void initData() {
		// The adapter has to exist before any result arrives, because the model's refresh,
		// load-more and empty-page checks all use it.
		mView.refListView.setAdapter(mModel.getAdapter(mAct));
		mView.refListView.setOnRefreshListViewListener(this);
		mView.tvTitle.setText(R.string.my_need_order_name);
		// Starts on the valid tab, which matches the model's default order group "1".
		mView.rbValid.setChecked(true);
		mView.no_needorder_layout.setVisibility(View.GONE);
	}
	
	@Override
	public void doBtnTitleBack() {
		mAct.finish();
	}

	static final int CREATE_NEED_ORDER_REQUEST_CODE = 100;

	@Override
	public void doCreateNeedOrder() {
		Intent mIntent = new Intent(mAct, CreateNeedOrderActivity.class);
		mAct.startActivityForResult(mIntent,CREATE_NEED_ORDER_REQUEST_CODE);
		CommonUmengAnalysis.onEventNeedOrderInPage(this);
	}

	@Override
	public void listNormalNeedOrder() {
		// Uses what 1 so the reply takes the refresh path, which clears the list before filling
		// it; the model has already reset pageNo to 0.
		mModel.listNormalNeedOrder(handler.obtainMessage(1));
		mView.refListView.startLoadMoreDisplay();
	}

	@Override
	public void listInvalidNeedOrder() {
		mModel.listInvalidNeedOrder(handler.obtainMessage(1));
		mView.refListView.startLoadMoreDisplay();
	}

	@Override
	public void openNeedOrderDetail(NeedOrder item) {

	}

	@Override
	public void onRefresh() {
		mModel.onRefresh(handler.obtainMessage(1));
	}

	@Override
	public void onLoadMore() {
		// Uses what 2 so the reply takes the load-more path, which appends to the rows already
		// shown instead of replacing them.
		mModel.onLoadMore(handler.obtainMessage(2));
	}

	private HlsHandle handler = new HlsHandle() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				onRefreshHandeler(msg);
				break;
			case 2:
				onLoadmoreHandeler(msg);
				break;
			default:
				super.handleMessage(msg);
			}
			// Runs after every branch, including unknown what codes, so any message carrying a
			// data bundle is passed to the error handling.
			if (msg.getData() != null) {
				doHandleErrorMessage(msg.getData());
			}
		}

		/** 刷新消息 */
		private void onRefreshHandeler(Message msg) {
			mView.refListView.stopRefresh();
			@SuppressWarnings("unchecked")
			BaseResult<NeedOrderResult> result = (BaseResult<NeedOrderResult>) msg.obj;
			// The model replaces the list. It returns true only when the reply held no reqorder
			// list; the list is then left empty and pull-load is switched off.
			boolean hasNoData = mModel.refreshHasNoData(result);
			if(hasNoData) {
				showNoData();
			}

			//判断是否应该显示空页面
			boolean isShowEmptyPage = mModel.isShowEmptyPage();
			// The empty page shows only when the valid tab has zero rows; an empty invalid tab
			// just shows an empty list.
			if (isShowEmptyPage) {
				mView.no_needorder_layout.setVisibility(View.VISIBLE);
			} else {
				mView.no_needorder_layout.setVisibility(View.GONE);
			}
		}

		/** 加载消息 */
		private void onLoadmoreHandeler(Message msg) {
			// Stops the footer animation first, so the footer stops even when the page turns out
			// empty.
			mView.refListView.stopLoadMore();
			@SuppressWarnings("unchecked")
			BaseResult<NeedOrderResult> result = (BaseResult<NeedOrderResult>) msg.obj;
			// Keeps the earlier rows. A null page leaves both the rows and pageNo unchanged.
			boolean hasNoData = mModel.loadmoreHasNoData(result);
			if(hasNoData) {
				showNoData();
			}

			//判断是否应该显示空页面
			boolean isShowEmptyPage = mModel.isShowEmptyPage();
			if (isShowEmptyPage) {
				mView.no_needorder_layout.setVisibility(View.VISIBLE);
			} else {
				mView.no_needorder_layout.setVisibility(View.GONE);
			}
		}
	};

	@Override
	protected void onResume() {
		// 以下为刷新数据
		onRefresh();
		// The refresh is issued before super.onResume, on every resume, including the first one
		// after onInitData.
		super.onResume();
	}

	@Override
	protected Class<MyNeedOrderView> getViewClass() {
		return MyNeedOrderView.class;
	}

	@Override
	public void setPullLoadEnable(boolean enable) {
		mView.refListView.setPullLoadEnable(enable);
	}

	@Override
	public void stopLoadMore() {
		mView.refListView.stopLoadMore();
	}
}
