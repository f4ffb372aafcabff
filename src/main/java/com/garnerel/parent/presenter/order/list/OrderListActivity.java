/*
 * Presenter screen for the user's order list: it builds the adapter through OrderListModel, binds
 * OrderListView's events to itself, and pages data in through loadData. Each refresh or load-more
 * passes a handler message tagged MSG_REFRESH or MSG_LOADMORE to the model. handleMessage then
 * dismisses the loading dialog, removes the empty-list header, and replaces or appends rows
 * according to that tag. Button taps in rows store the row in selOrder, which the buy-again check
 * and its callback read later.
 */
package com.garnerel.parent.presenter.order.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import com.dorlevel.refreshlistview.RefreshListView.RefreshListViewListener;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.view.LoadingDialog;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.LocalDataUtil;
import com.garnerel.common.OrderCheckUtil;
import com.garnerel.common.OrderCheckUtil.BuyCourseTimeListener;
import com.garnerel.parent.R;
import com.garnerel.parent.presenter.order.list.pojo.OrderListItem;
import com.garnerel.parent.presenter.order.list.pojo.OrderListResult;
import com.garnerel.parent.presenter.order.list.util.OrderStatusUtil;
import com.garnerel.presenter.base.BasePresenterActivity;

public class OrderListActivity extends BasePresenterActivity<OrderListView>implements RefreshListViewListener,BuyCourseTimeListener, IOrderListEvent, IOrderListModel {

	Activity mAct;
	OrderListModel mModel;
	View headerView;
	/**
	 * Created on the first buy-again tap and reused after that.
	 */
	private OrderCheckUtil ordercheck;
	private LoadingDialog dialog;

	@Override
	protected Class<OrderListView> getViewClass() {
		return OrderListView.class;
	}

	/**
	 * Message codes telling handleMessage whether a reply replaces the list (refresh) or extends
	 * it (load more).
	 */
	final private int MSG_REFRESH = 0;
	final private int MSG_LOADMORE = 1;
	

	/** 数据请求 **/
	public HlsHandle handler = new HlsHandle() {
		@Override
		public void handleMessage(Message msg) {
			ErrorReporter.reportMessage("==跟踪订单列表数据 " + 1 + " come in==");
			try {
				// Whatever the code, the dialog closes and the notice header is removed, so
				// showNoData can add it back only while the list is still empty.
				dismissDialog();
				if(headerView != null && mView.listView != null){
					mView.listView.removeHeaderView(headerView);
				}
				switch (msg.what) {
				case MSG_REFRESH: {
					// 订单信息
					ErrorReporter.reportMessage("==跟踪订单列表数据 [MSG_REFRESH] " + 1 + " come in==");
					mView.listView.stopRefresh();
					OrderListResult tListResult = (OrderListResult) msg.obj;

					// 判断是否有返回数据
					if (tListResult.orders != null && !tListResult.orders.isEmpty()) {
						// 订单信息
						ErrorReporter.reportMessage("==跟踪订单列表数据 [MSG_REFRESH] " + 2 + " count:tListResult.count");
						// The server's count becomes the model's page count, and old rows are
						// cleared first so a refresh replaces rather than appends.
						mModel.setPageCount(tListResult.count);
						mModel.getAdapter().getList().clear();// 数据改变，需要将原始数据清空，取服务器的数据，然后存入
						mModel.getAdapter().notifyDataSetChanged();
						mModel.fillListData(tListResult.orders);
						ErrorReporter.reportMessage("==跟踪订单列表数据 [MSG_REFRESH] " + 3 + " count:" + tListResult.count);
					} else {
						//列表无数据，显示提示
						ErrorReporter.reportMessage("==跟踪订单列表数据 [MSG_REFRESH] " + 4 + " showNoData");
						// An empty first page shows the notice header and turns off both
						// pull-to-load and pull-to-refresh.
						showNoData();
						mView.listView.setPullRefreshEnable(false);
					}
					break;
				}
				case MSG_LOADMORE: {
					// 订单信息
					ErrorReporter.reportMessage("==跟踪订单列表数据 [MSG_LOADMORE] " + 1 + " come in。。");
					mView.listView.stopLoadMore();
					OrderListResult tListResult = (OrderListResult) msg.obj;

					// 判断是否有返回数据
					if (tListResult.orders != null && !tListResult.orders.isEmpty()) {
						ErrorReporter.reportMessage("==跟踪订单列表数据 [MSG_LOADMORE] " + 2 + " count:" + tListResult.orders.size());
						mModel.fillListData(tListResult.orders);
						ErrorReporter.reportMessage("==跟踪订单列表数据 [MSG_LOADMORE] " + 3 + " count:" + tListResult.orders.size());
					} else {
						//列表无数据，显示提示
						ErrorReporter.reportMessage("==跟踪订单列表数据 [MSG_LOADMORE] " + 4 + "  showNoMoreData");
						// An empty load-more page means nothing is left, so loading more is
						// switched off.
						showNoMoreData();
					}
					break;

				}
				default:
					super.handleMessage(msg);
				}

				// After either case, error details carried in the message's data bundle go to the
				// base handler's error processing.
				if (msg.getData() != null)
					super.doHandleErrorMessage(msg.getData());
				ErrorReporter.reportMessage("==跟踪订单列表数据 [MSG_LOADMORE] " + 5 + "  over.");
			} catch (Exception e) {
				// A failure while applying a reply is reported rather than propagating out of the
				// handler.
				ErrorReporter.reportError("订单列表",e);
			}
		}
	};

	/** 显示没数据界面 **/
	final void showNoData() {
		mView.listView.setPullLoadEnable(false);
		// A page count of 0 plus an adapter refresh marks paging as finished; headerView is null
		// only before onInitData inflates it.
		mModel.setPageCount(0);
		mModel.refreshAdapterData();
		if (headerView != null) {
			mView.listView.addHeaderView(headerView);
		}
	}

	/** 加载完所有数据的显示 **/
	final void showNoMoreData() {
		mView.listView.setPullLoadEnable(false);
		mModel.setPageCount(0);
		mModel.refreshAdapterData();
	}

	@Override
	public void onBindView() {
		mView.setEvent(this);
	}

	@Override
	protected void onInitData() {
		// mModel and dialog must exist before createAdapter and the first onRefresh, which use
		// both.
		mAct = this;
		mModel = new OrderListModel(this);
		dialog = new LoadingDialog(mAct);

		// Row buttons carry their OrderListItem as the view tag; it is saved in selOrder before
		// dispatch because the buy-again flow reads it later in openBuyCourseTimeActivity.
		OnClickListener clickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (v.getTag() != null) {
						selOrder = (OrderListItem) v.getTag();
						switch (v.getId()) {
						case R.id.btn_order_buyagain: // 点击 预约，购买课时
							sendCheckOrderTask();
							break;
						case R.id.btn_order_modify: // 点击预约列表中的条目盒子
							mModel.openDescrbeDetailActivity(mAct, selOrder.order_id, true);
							break;
						case R.id.btn_order_pay: // 点击未支付订单
							mModel.openOrderDetailActivity(mAct, selOrder.order_id, true, true,selOrder.subject);
							break;
						default:
							break;
						}
					}
				} catch (Exception e) {
					ErrorReporter.reportError("",e);
				}
			}
		};
		mModel.createAdapter(mAct, clickListener);
		mView.listView.setAdapter(mModel.getAdapter());
		// listview 本身方法监听
		mView.listView.setOnRefreshListViewListener(this);
		// Load-more starts off and stays off until setPullLoadEnable is called.
		mView.listView.setPullLoadEnable(false);
		mView.listView.setPullRefreshEnable(true);
		// The notice header is inflated without a parent; showNoData attaches it when there are no
		// orders.
		headerView = mAct.getLayoutInflater().inflate(R.layout.view_nortice_order,null);

		onRefresh();
	}

	@Override
	public void onRefresh() {
		try {
			// 显示等待框
			dialog.show();
			// 下拉刷新
			mModel.setPageNo(0);
			mModel.loadData(handler.obtainMessage(MSG_REFRESH), mAct);
		} catch (Exception e) {
			ErrorReporter.reportError("",e);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads from page 0 each time the screen resumes, so changes made on a detail screen
		// show up.
		onRefresh();
	}

	@Override
	public void onLoadMore() {
		try {
			// 上拉加载
			mModel.loadData(handler.obtainMessage(MSG_LOADMORE), mAct);
		} catch (Exception e) {
			ErrorReporter.reportError("",e);
		}
	}

	/** 隐藏等待窗口 **/
	final void dismissDialog() {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	@Override
	public void setPullLoadEnable(boolean enable) {
		try {
			mView.listView.setPullLoadEnable(enable);
		} catch (Exception e) {
			ErrorReporter.reportError("",e);
		}
	}

	// 点击列表
	@Override
	public void OnItemClick(int position) {
		try {
			// The list view's own lookup counts header rows in the position, so no index
			// adjustment is needed here.
			OrderListItem reservationItem = (OrderListItem) mView.listView.getItemAtPosition(position);

			// 预约
			if (OrderStatusUtil.getType(reservationItem.type) == OrderStatusUtil.TYPE.DESCRBE)
				mModel.openDescrbeDetailActivity(mAct, reservationItem.order_id, false);
			// 订单
			else if (OrderStatusUtil.getType(reservationItem.type) == OrderStatusUtil.TYPE.ORDER)
				mModel.openOrderDetailActivity(mAct, reservationItem.order_id, false,false,reservationItem.subject);

		} catch (Exception e) {
			ErrorReporter.reportError("点击订单列表数据错误", e);
			// A bad position or a cast failure is reported and shown to the user as a toast.
			HttpHelper.showToast(mAct, "点击列表数据错误");
		}
	}

	/** 点击的对象 **/

	OrderListItem selOrder;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 100 with result 200, or any request with result 300, reloads the list.
		if (requestCode == 100 && resultCode == 200) {
			onRefresh();
		}
		if (resultCode == 300) {
			onRefresh();
		}
	}


	@Override
	public void openRevervationActivity() {

	}

	@Override
	public void StopLoadmore() {
		mView.listView.stopLoadMore();
	}

	@Override
	public void openBuyCourseTimeActivity() {	
		// Listener callback from the order check: opens the order detail for the row stored in
		// selOrder, with flags true and false.
		mModel.openOrderDetailActivity(mAct, selOrder.order_id,true,false,selOrder.subject);
	}
	@Override
	public void cancelBuyCourseTime() {
	}
	
	// 订单检查
	@Override
	public void sendCheckOrderTask() {
		// The activity is passed as listener, so the checker's callbacks reach this class's
		// BuyCourseTimeListener methods.
		if (ordercheck == null)
			ordercheck = new OrderCheckUtil((BuyCourseTimeListener) mAct, mAct, 2);

		// Uses the selected row's teacher and subject, the stored user key, and empty strings for
		// the remaining two arguments.
		ordercheck.sendCheckOrderTask(selOrder.teacher_id,LocalDataUtil.getUserKey(), "",selOrder.subject,"");
	}
}
