/*
 * Loads, pages and refreshes the parent's coupon list, and redeems coupon codes, for
 * CouponListActivity. Each request runs as a task that carries a Message from the handler. The
 * handler then switches on what: 1 replaces the list with the first page, 2 appends the next page,
 * and 3002 handles an exchange result. pageNo and totalCount are shared by the handler and
 * appendListData, and together they set the next record range and whether load-more is allowed.
 * initData must run before any list request, because the handler writes into couponAdapter.
 */
package com.garnerel.parent.coupon.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.dorlevel.tools.b.b_2;
import com.dorlevel.tools.b.f;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.coupon.adapter.CouponListAdapter;
import com.garnerel.parent.coupon.pojo.CouponElement;
import com.garnerel.parent.coupon.pojo.CouponInfo;
import com.garnerel.parent.coupon.pojo.CouponResult;
import com.garnerel.parent.coupon.task.Activitycode2couponTask;
import com.garnerel.parent.coupon.task.MarketGetParentCouponListTask;
import com.garnerel.parent.coupon.view.CouponListActivity;
import com.garnerel.parent.coupon.view.CouponRuleActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class CouponListPresenter implements ParentHandleMsgInterface {
	CouponListActivity mAct;
	/**
	 * The handler reads this weak reference and drops messages once the activity is gone. Other
	 * methods use mAct directly.
	 */
	WeakReference<CouponListActivity> mActivity;
	CouponListAdapter couponAdapter;
	int totalCount;
	String TAG = CouponListPresenter.class.getSimpleName();
	private int pageNo = 1;
	private final int PAGE_SIZE = 10;
	public HlsHandle handler = new HlsHandle() {

		@Override
		public void handleMessage(Message msg) {
			CouponListActivity uiaccess = mActivity.get() != null ? mActivity.get() : null;
			CouponInfo info;
			List<CouponElement> couponList;
			if (uiaccess != null) {
				switch (msg.what) {
				case 1:
					info = (CouponInfo) msg.obj;
					totalCount = info.count;
					couponList = info.coupon;
					// An empty first page turns off both pull directions and leaves the rows
					// already shown in place.
					if (couponList == null || couponList.isEmpty()) {
						uiaccess.lvCoupon.setPullLoadEnable(false);
						uiaccess.lvCoupon.setPullRefreshEnable(false);
					} else {
						couponAdapter.getCouponList().clear();
						// 列表重新从第一页开始
						pageNo = 1;
						appendListData(couponList);
						couponAdapter.notifyDataSetChanged();
					}
					uiaccess.lvCoupon.stopRefresh();
					break;
				case 2:
					info = (CouponInfo) msg.obj;
					totalCount = info.count;
					couponList = info.coupon;
					if (couponList != null && !couponList.isEmpty()) {
						appendListData(couponList);
						couponAdapter.notifyDataSetChanged();
					}
					
					uiaccess.lvCoupon.stopLoadMore();
					break;
				//礼品兑换
				case 3002:
					// When arg1 is -1, obj is treated as text: it is passed to b_2.b and focus
					// returns to the code field.
					if (msg.arg1 == -1) {
						b_2.b(mAct, msg.obj.toString());
						mAct.txt_coupon_code.requestFocus();
					} else {
						try {
							CouponResult result = (CouponResult)msg.obj;
							if (result.result) {
								b_2.b(mAct, "兑换成功");
								mAct.txt_coupon_code.setText("");
								// 刷新礼品列表
								getCouponList(true);
							}
						} catch (Exception ee) {
							String cc = TAG;
						}
					}
					break;
				default:
					super.handleMessage(msg);
					break;
				}
				// After every case, any data bundle on the message is passed to the base error
				// handling.
				Bundle request = msg.getData();
				if (request != null) {
					super.doHandleErrorMessage(request);
				}
			}
		}
	};

	public CouponListPresenter(CouponListActivity act) {
		mAct = act;
		handler.setContext(mAct);
		addActivity(mAct);
	}

	/**
	 * 追加数据到列表
	 * @param couponList
	 */
	final void appendListData(List<CouponElement> couponList) {
		// pageNo goes up once per appended batch. Load-more turns off once the row count reaches
		// totalCount. For example, 10 rows with a count of 10 disables it.
		pageNo++;
		List<CouponElement> appendList = couponAdapter.getCouponList();
		appendList.addAll(couponList);
		if (appendList.size() >= totalCount) {
			mAct.lvCoupon.setPullLoadEnable(false);
		} else {
			mAct.lvCoupon.setPullLoadEnable(true);
		}
	}
	
	/**
	 * 获取礼品券列表
	 */
	final void getCouponList(boolean flag) {
		BaseRequestParam request = new BaseRequestParam();
		request.req = new HashMap<String, Object>();
		request.req.put("parent_id", f.a("user_id"));
		// true always asks for records 1 to 10 under what 1. false asks for the pageNo range under
		// what 2. For example, pageNo 3 requests records 21 to 30.
		if (flag) {
			request.req.put("start_record", 1) ;
			request.req.put("end_record", 10) ;
			request.req.put("total_need", true) ;
			new MarketGetParentCouponListTask().execute(handler.obtainMessage(1), request);
		} else {
			request.req.put("start_record", ((pageNo - 1) * 10 + 1)) ;
			request.req.put("end_record", pageNo * 10) ;
			request.req.put("total_need", true) ;
			new MarketGetParentCouponListTask().execute(handler.obtainMessage(2), request);
		}
	}

	public void initData() {
		mAct.lvCoupon.setOnRefreshListViewListener(mAct);
		couponAdapter = new CouponListAdapter(mAct);
		mAct.lvCoupon.setAdapter(couponAdapter);
	}

	/**
	 * 兑换点击
	 */
	public void doCouponExchange(String code) {
		BaseRequestParam request = new BaseRequestParam();
		request.req = new HashMap<String, Object>();
		request.req.put("exchange_value", code);
		request.req.put("user_id", f.a("user_id"));
		new Activitycode2couponTask().execute(handler.obtainMessage(3002), request);
	}

	/**
	 * 礼品券规则点击
	 */
	public void doRuleClick() {
		//打开礼品券使用说明页
		Intent activityCouponRule = new Intent(mAct, CouponRuleActivity.class);
		mAct.startActivity(activityCouponRule);
	}

	public void addActivity(CouponListActivity act) {
		mActivity = new WeakReference<CouponListActivity>(act);
	}

	/**
	 * 刷新礼品券-数据更新处理
	 */
	public void doOnRefresh() {
		// Also reset by the handler on success, so either path starts paging from the first page.
		pageNo = 1;
		getCouponList(true);
	}

	/**
	 * 加载更多
	 */
	public void doOnLoadMore() {
		// Uses the pageNo that the last appended batch left behind.
		getCouponList(false);
	}
	
	/**
	 * onResume
	 */
	public void doOnResume() {
		// 刷新礼品列表
		getCouponList(true);
	}
}
