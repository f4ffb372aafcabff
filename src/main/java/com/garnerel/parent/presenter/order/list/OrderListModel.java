/*
 * Builds the paged order-list request and folds each reply into the adapter's list. loadData turns
 * pageNo and pageSize into a 1-based record range and sends OrderListTask with the caller's
 * Message, so the reply reaches the caller's handler. The caller then passes the rows to
 * fillListData, which appends them, recounts pageNo from the list length and turns loading more on
 * or off through IOrderListModel. createAdapter has to run first, because the adapter methods use
 * tAdapter without a null check.
 */
package com.garnerel.parent.presenter.order.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.LocalDataUtil;
import com.garnerel.parent.presenter.order.detail.DescrbeDetailActivity;
import com.garnerel.parent.presenter.order.detail.OrderDetailActivity;
import com.garnerel.parent.presenter.order.list.adapter.OrderListAdapter;
import com.garnerel.parent.presenter.order.list.pojo.OrderListItem;
import com.garnerel.parent.presenter.order.list.task.OrderListTask;

import java.util.HashMap;
import java.util.List;

/**
 * Keeps the paging state of the order list, sends OrderListTask for a page and fills the replies
 * into the list adapter.
 */
public class OrderListModel {

	/** 打开详情的请求码，OrderListActivity 在 onActivityResult 中据此刷新 **/
	public static final int REQUEST_CODE_DETAIL = 100;

	/** 每页数据数量 */
	private int pageSize = 10;
	// 本地的页数从0开始计数，请求的记录号从1开始计数
	private int pageNo = 0;
	/** 总记录数 */
	private int pageCount = 0;

	private OrderListAdapter tAdapter;

	private IOrderListModel iModel;

	public OrderListModel(IOrderListModel iModel) {
		this.iModel = iModel;
	}

	public void createAdapter(Activity mAct, View.OnClickListener clickListener) {
		this.tAdapter = new OrderListAdapter(mAct, clickListener);
	}

	public OrderListAdapter getAdapter() {
		return this.tAdapter;
	}

	public void setPageNo(int pageNum) {
		this.pageNo = pageNum;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public void refreshAdapterData() {
		this.tAdapter.notifyDataSetChanged();
	}

	/** 填充列表数据，并判断是否已加载到最后一条 */
	public void fillListData(List<OrderListItem> list) {
		List<OrderListItem> listdata = tAdapter.getList();
		// A null list adds nothing. pageNo is then rounded up from the row count: 20 rows at 10 a
		// page give (20 + 9) / 10 = 2, so the next loadData asks for records 21 to 30. An empty
		// list gives 0.
		if (list != null)
			listdata.addAll(list);
		// 已加载的页数：刷新的返回（列表已清空）停在第一页
		this.pageNo = (listdata.size() + pageSize - 1) / pageSize;
		tAdapter.notifyDataSetChanged();
		// pageCount starts at 0, so until setPageCount is called any non-null reply ends loading
		// more. A null reply turns loading more back on, so the user can pull again.
		if (list != null && listdata.size() >= pageCount) {
			iModel.setPullLoadEnable(false);
			iModel.StopLoadmore();
		}
		else
			iModel.setPullLoadEnable(true);
	}

	/** 发送请求：订单列表（当前页） */
	public void loadData(Message message, Activity mAct) {
		BaseRequestParam param = new BaseRequestParam();
		param.req = new HashMap<String, Object>();
		param.req.put("parent_id", LocalDataUtil.getUserKey());
		param.req.put("start_record", pageNo * pageSize + 1);
		param.req.put("end_record", pageSize * (pageNo + 1));
		param.req.put("total_need", true);
		new OrderListTask().execute(message, param);
	}

	/** 跳转：预约（试听）详情，isEdit 为 true 时直接进入修改预约 */
	public void openDescrbeDetailActivity(Activity mAct, String orderId, boolean isEdit) {
		Intent intent = new Intent(mAct, DescrbeDetailActivity.class);
		intent.putExtra("orderId", orderId);
		intent.putExtra("isEdit", isEdit);
		mAct.startActivityForResult(intent, REQUEST_CODE_DETAIL);
	}

	/** 跳转：订单详情，isEdit 为 true 时直接再次购买，directPay 为 true 时直接支付 */
	public void openOrderDetailActivity(Activity mAct, String orderId, boolean isEdit, boolean directPay, String subject) {
		Intent intent = new Intent(mAct, OrderDetailActivity.class);
		intent.putExtra("orderId", orderId);
		intent.putExtra("isEdit", isEdit);
		intent.putExtra("directPay", directPay);
		intent.putExtra("subject", subject);
		mAct.startActivityForResult(intent, REQUEST_CODE_DETAIL);
	}
}
