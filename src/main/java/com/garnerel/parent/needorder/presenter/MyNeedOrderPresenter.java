/*
 * Shows the parent's need orders as a paged list, filtered by show_ordergroup. loadData requests a
 * record range computed from pageNo and hands the task a handler message. Message 1 replaces the
 * list and message 2 appends to it. Both go through fillListData, which advances pageNo and turns
 * load-more off once the list size equals the server's total. initData must run first, because it
 * creates the adapter the handler writes to.
 */
package com.garnerel.parent.needorder.presenter;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.dorlevel.tools.b.f;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.needorder.adapter.NeedOrderAdapter;
import com.garnerel.parent.needorder.pojo.BaseResult;
import com.garnerel.parent.needorder.pojo.NeedOrder;
import com.garnerel.parent.needorder.pojo.NeedOrderResult;
import com.garnerel.parent.needorder.task.ReqOrderGetParentReqOrderListTask;
import com.garnerel.parent.needorder.view.CreateNeedOrderActivity;
import com.garnerel.parent.needorder.view.MyNeedOrderActivity;
import com.garnerel.parent.needorder.view.NeedOrderChatHistoryActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <b>name:</b>               MyNeedOrderPresenter.java<br>
 * <b>description:</b>        我的需求单页面<br>
 */
public class MyNeedOrderPresenter implements ParentHandleMsgInterface {
    
	/**
	 * Number of pages already in the adapter. Every full reload resets it to 0 before requesting.
	 */
	int pageNo = 0;
	private int pageSize = 10;
	/**
	 * Total number of orders reported by the server on a reload; it decides when load-more is
	 * disabled.
	 */
	int pageCount = 0;
	
	/**
	 * "1" is the default group, matching rbValid. doRdInvalid switches to "2". The empty-list view
	 * is only shown for "1".
	 */
	String show_ordergroup = "1";
	
	MyNeedOrderActivity mAct;
	
	private HlsHandle handler = new HlsHandle() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mAct.refListView.stopRefresh();
				// Reset before filling, so fillListData's increment leaves pageNo at 1 after a
				// reload.
				pageNo = 0;
				BaseResult nodr = (BaseResult) msg.obj;
				if(((NeedOrderResult) nodr.result).reqorder != null){
					pageCount = ((NeedOrderResult) nodr.result).count;
					nAdapter.getList().clear();
					fillListData(((NeedOrderResult) nodr.result).reqorder);
					nAdapter.notifyDataSetChanged();
				}else{
					nAdapter.getList().clear();
					nAdapter.notifyDataSetChanged();
					showNoData();
				}
				if (nAdapter.getCount() <= 0) {
					if(show_ordergroup.equals("1")){
						mAct.no_needorder_layout.setVisibility(View.VISIBLE);
					}
				}else {
					mAct.no_needorder_layout.setVisibility(View.GONE);
				}
				break;
			case 2:
				mAct.refListView.stopLoadMore();
				BaseResult nodr2 = (BaseResult) msg.obj;
				// An empty page keeps the existing items and only disables pull-to-load.
				if(((NeedOrderResult) nodr2.result).reqorder != null){
					fillListData(((NeedOrderResult) nodr2.result).reqorder);
					nAdapter.notifyDataSetChanged();
				}else{
					showNoData();
				}
				if (nAdapter.getCount() <= 0) {
					if(show_ordergroup.equals("1")){
						mAct.no_needorder_layout.setVisibility(View.VISIBLE);
					}
				}else {
					mAct.no_needorder_layout.setVisibility(View.GONE);
				}
				break;
			default:
				super.handleMessage(msg);
				break;
			}
			
			// Runs after every case, so a message carrying a data bundle also goes to
			// doHandleErrorMessage.
			if(msg.getData() != null){
				super.doHandleErrorMessage(msg.getData());
			}
		}
	};
	
	NeedOrderAdapter nAdapter;
	
	public MyNeedOrderPresenter(MyNeedOrderActivity mAct) {
		this.mAct = mAct;
		handler.setContext(mAct);
	}
	
	/**
	 * Appends one page and counts it. Load-more is disabled only when the size equals pageCount
	 * exactly; for example, 10 plus 5 items with a count of 15 stops paging.
	 */
	final void fillListData(List<NeedOrder> lst){
		++pageNo;
		List<NeedOrder> list = nAdapter.getList();
		list.addAll(lst);
		if (list.size() == pageCount) {
			mAct.refListView.setPullLoadEnable(false);
			mAct.refListView.stopLoadMore();
		} else {
			mAct.refListView.setPullLoadEnable(true);
		}
	}

	private void loadData(Message msg) {
		mAct.refListView.startLoadMoreDisplay();
		BaseRequestParam toBase = new BaseRequestParam();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("parent_id", f.a("user_id"));
		// Records are 1-based and inclusive: pageNo 0 asks for 1 to 10, and pageNo 2 asks for 21
		// to 30.
		map.put("start_record", pageNo * pageSize + 1);
		map.put("end_record", pageSize * (pageNo + 1));
		// total_need asks the server to return the overall count used as pageCount.
		map.put("total_need", true);
		map.put("show_ordergroup", show_ordergroup);

		toBase.req = map;
		new ReqOrderGetParentReqOrderListTask().execute(msg, toBase);
	}
	
	final void showNoData(){
		mAct.refListView.setPullLoadEnable(false);
	}
	
	public void doBtnCreateNeedOrder(){
		Intent intent = new Intent(mAct, CreateNeedOrderActivity.class);
		mAct.startActivityForResult(intent, 100);
	}
	
	public void doBtnTitleBack(){
		mAct.finish();
	}
	
	public void doOnItemClick(NeedOrder nd){
		if(nd != null){
			Intent intent = new Intent(mAct, NeedOrderChatHistoryActivity.class);
			intent.putExtra("need_order_id", nd.reqorder_id);
			intent.putExtra("need_order_status", nd.status);
			mAct.startActivity(intent);
		}
	}
	
	
	/**
	 * Uses the current pageNo, which is the next page not yet loaded, and appends through message
	 * 2.
	 */
	public void doOnLoadMore(){
		loadData(handler.obtainMessage(2));
	}
	
	public void doOnRefresh(){
		pageNo = 0;
		loadData(handler.obtainMessage(1));
	}
	
	public void doOnResume(){
		pageNo = 0;
		loadData(handler.obtainMessage(1));
	}

	/**
	 * Switching group resets paging and replaces the list through message 1.
	 */
	public void doRdInvalid(){
		show_ordergroup = "2";
		pageNo = 0;
		loadData(handler.obtainMessage(1));
	}

	public void doRdValid(){
		show_ordergroup = "1";
		pageNo = 0;
		loadData(handler.obtainMessage(1));
	}
	
	/**
	 * Creates the adapter the handler relies on. Until this runs, nAdapter is null.
	 */
	public void initData() {
		nAdapter = new NeedOrderAdapter(mAct);
		mAct.refListView.setAdapter(nAdapter);
		mAct.refListView.setOnRefreshListViewListener(mAct);
		mAct.tvTitle.setText(2131493257);
		mAct.rbValid.setChecked(true);
		mAct.no_needorder_layout.setVisibility(View.GONE);
	}
}
