/*
 * Holds the paging state and list data for the need-order screen and builds the list requests.
 * Each load asks for a record range derived from pageNo and pageSize. fillListData advances pageNo
 * after a page is merged, then compares the merged row count with the server total to switch
 * pull-load on or off through the presenter. getAdapter must run before any result handling or
 * isShowEmptyPage call, because those use the adapter it creates.
 */
package com.garnerel.parent.presenter.needorder;

import android.app.Activity;
import android.os.Message;
import android.widget.ListAdapter;

import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.LocalDataUtil;
import com.garnerel.parent.needorder.adapter.NeedOrderAdapter;
import com.garnerel.parent.needorder.pojo.BaseResult;
import com.garnerel.parent.needorder.pojo.NeedOrder;
import com.garnerel.parent.needorder.pojo.NeedOrderResult;
import com.garnerel.parent.needorder.task.ReqOrderGetParentReqOrderListTask;

import java.util.HashMap;
import java.util.List;

public class MyNeedOrderModel{

	private NeedOrderAdapter nAdapter; 

	/** 每页数据数量，即pageSize */
	private int pageSize = 10;
	//本地的页数从0开始计数，请求的记录号从1开始计数
	private int pageNo = 0;

	/** 总记录数 */
	private int pageCount = 0;

	/**
	 * "1":全部有效需求单列表；
	 * "2":全部无效需求单列表；
	 */
	private String show_ordergroup = "1";

	private IMyNeedOrderModel mPresenter;

	public MyNeedOrderModel(IMyNeedOrderModel mPresenter) {
		this.mPresenter = mPresenter;
	}

	public ListAdapter getAdapter(Activity mAct) {
		nAdapter = new NeedOrderAdapter(mAct);
		return nAdapter;
	}

	public void listNormalNeedOrder(Message msg) {
		// Switching tabs resets to the first page, so a load-more never mixes pages from the two
		// groups.
		show_ordergroup = "1";
		pageNo = 0;
		loadData(msg);
	}

	public void listInvalidNeedOrder(Message msg) {
		show_ordergroup = "2";
		pageNo = 0;
		loadData(msg);
	}

	private void loadData(Message msg) {
		BaseRequestParam param = new BaseRequestParam();
		param.req = new HashMap<String, Object>();
		param.req.put("parent_id", LocalDataUtil.getUserKey());
		// The range is 1-based and inclusive: pageNo 0 asks for records 1 to 10, and pageNo 2 asks
		// for records 21 to 30.
		param.req.put("start_record", pageNo*pageSize+1);
		param.req.put("end_record", pageSize*(pageNo+1));
		// total_need asks for the total count, which the refresh path stores in pageCount for the
		// end-of-list check.
		param.req.put("total_need", true);
		param.req.put("show_ordergroup", show_ordergroup);

		new ReqOrderGetParentReqOrderListTask().execute(msg,param);
	}

	public void onRefresh(Message msg) {
		pageNo = 0;
		loadData(msg);
	}

	public void onLoadMore(Message msg) {
		loadData(msg);
	}

	public boolean isShowEmptyPage() {
		// True only when the adapter has no rows and the valid group "1" is selected.
		boolean isShowEmptyPage = nAdapter.getCount() <= 0 && show_ordergroup.equals("1") ;
		return isShowEmptyPage;
	}

	public boolean refreshHasNoData(BaseResult<NeedOrderResult> result) {
		// Reset here so that the fill of the first page brings pageNo back to 1.
		pageNo = 0;

		boolean hasNoData = false;
		if (result.result.reqorder != null) {
			pageCount = result.result.count;
			nAdapter.getList().clear();
			fillListData(result.result.reqorder);
			nAdapter.notifyDataSetChanged();
		} else {
			nAdapter.getList().clear();
			nAdapter.notifyDataSetChanged();
			hasNoData = true; // 无数据
		}
		return hasNoData;
	}

	public boolean loadmoreHasNoData(BaseResult<NeedOrderResult> result) {
		boolean hasNoData = false;
		// A load-more does not update pageCount; it reuses the total from the last refresh.
		if (result.result.reqorder != null) {
			fillListData(result.result.reqorder);
			nAdapter.notifyDataSetChanged();
		} else {
			hasNoData = true; // 无数据
		}
		return hasNoData;
	}

	/** 填充列表数据，并判断任务是否到了最后一条 */
	private void fillListData(List<NeedOrder> list) {
		// Counts the merged page, so the next load asks for the following range.
		pageNo++;
		List<NeedOrder> nList = nAdapter.getList();
		nList.addAll(list);
		// Needs exact equality. With a total of 25, pages of 10, 10 and 5 bring the size to 25 and
		// disable pull-load.
		if (nList.size() == pageCount) {
			mPresenter.setPullLoadEnable(false);
			mPresenter.stopLoadMore();
		} else {
			mPresenter.setPullLoadEnable(true);
		}
	}

}
