/*
 * Drives the coupon picker for an order: it requests the parent's usable coupons page by page
 * through MarketGetParentPayCouponListTask, fills a pull-to-refresh list through
 * CouponOrderListAdapter, and hands the chosen coupon and its index back to the calling screen
 * with result code 333. Responses reach the handler as message 1 for a full refresh and message 2
 * for one more page, and both pass through appendListData, which advances pageNo and switches
 * load-more on or off. initData has to run before the first response arrives, since it creates the
 * adapter that every response writes to.
 */
package com.garnerel.parent.coupon.presenter;

import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.dorlevel.tools.b.f;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.coupon.adapter.CouponOrderListAdapter;
import com.garnerel.parent.coupon.pojo.CouponElement;
import com.garnerel.parent.coupon.pojo.CouponInfo;
import com.garnerel.parent.coupon.task.MarketGetParentPayCouponListTask;
import com.garnerel.parent.coupon.view.CouponOrderActivity;
import com.garnerel.parent.order.view.OrderPayNotEnoughActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class CouponOrderPresenter implements ParentHandleMsgInterface {
	CouponOrderActivity mAct;

	int		RESULT_CODE	= 333;
	private String order_id;
	/** 当前页码,从1开始 */
	private int		pageNo		= 1;
	WeakReference<CouponOrderActivity> mActivity;
	private final int PAGE_SIZE =10;
	/** 列表数据数目 */
	static int totalCount;
	/**
	 * Index of the chosen coupon in the adapter, -1 when none; seeded from the caller's
	 * checkedPosition extra, otherwise from the first coupon the server marks selected.
	 */
	public int checkedPosition = -1;
	CouponOrderListAdapter adapter;

	public CouponOrderPresenter(CouponOrderActivity act) {
		this.mAct = act;
		addActivity(mAct);
		handler.setContext(mAct);
	}

	private HlsHandle handler = new HlsHandle() {
		@Override
		public void handleMessage(Message msg) {
			CouponOrderActivity mActivity = CouponOrderPresenter.this.mActivity.get();
			if (mActivity != null)
			{
				switch (msg.what)
				{
					case 1:
					{
						CouponInfo info = (CouponInfo) msg.obj;
						totalCount = info.count;
						mActivity.couponHint.setText(totalCount + "");
						List<CouponElement> couponList = info.coupon;
						if (couponList != null && !couponList.isEmpty())
						{
							// A refresh replaces the list, so pageNo is reset to 1 here and
							// appendListData then bumps it to 2, ready for the next page.
							adapter.getCouponList().clear();
							pageNo = 1;
							appendListData(couponList);
							adapter.notifyDataSetChanged();
							// Only the first coupon flagged selected is looked at, and it is
							// adopted only while no position is set, so a position passed in by
							// the caller wins over the server's flag.
							for (int i = 0; i < couponList.size(); i++ ) {
								if (couponList.get(i).selected) {
									if (checkedPosition == -1) {
										checkedPosition = i;
										adapter.checkedPosition = i;
										adapter.notifyDataSetInvalidated();
									}
									break;
								}
							}
						} else {
							// An empty refresh turns off both pull gestures, and the adapter's
							// existing items are left in place.
							mActivity.refreshList.setPullLoadEnable(false);
							mActivity.refreshList.setPullRefreshEnable(false);
						}
						mActivity.refreshList.stopRefresh();
						
						break;
					}
					case 2:
					{
						CouponInfo info = (CouponInfo) msg.obj;
						totalCount = info.count;
						List<CouponElement> couponList = info.coupon;
						if (couponList != null && !couponList.isEmpty())
						{
							appendListData(couponList);
							adapter.notifyDataSetChanged();
						}
						mActivity.refreshList.stopLoadMore();
						break;
					}
					default:
						super.handleMessage(msg);
						break;
				}
				// Runs after the switch for every message, so responses of either kind also hand
				// their data bundle to the inherited error handling.
				if (msg.getData() != null)
				{
					super.doHandleErrorMessage(msg.getData());
				}
			}
		}
	};

	/**
	 * 获取优惠券列表
	 */
	private void getCouponList(boolean refresh) {
		// 封装参数
		BaseRequestParam baseParam = new BaseRequestParam();
		baseParam.req = new HashMap<String, Object>();
		baseParam.req.put("parent_id", f.a("user_id"));

		// A refresh always asks for records 1 to 10 along with the total count.
		if (refresh) {
			baseParam.req.put("start_record", 1);
			baseParam.req.put("end_record", 1 * PAGE_SIZE);
			baseParam.req.put("total_need", true);
			baseParam.req.put("order_id", order_id);
			MarketGetParentPayCouponListTask task = new MarketGetParentPayCouponListTask();
			task.execute(handler.obtainMessage(1), baseParam);
		}
	else
		{
			// Load-more asks for the page after those already held: with pageNo 2 after a refresh
			// this is records 11 to 20, with pageNo 3 it is records 21 to 30.
			baseParam.req.put("start_record", (pageNo - 1) * PAGE_SIZE + 1);
			baseParam.req.put("end_record", pageNo * PAGE_SIZE);
			baseParam.req.put("total_need", true);
			baseParam.req.put("order_id", order_id);
			MarketGetParentPayCouponListTask task = new MarketGetParentPayCouponListTask();
			task.execute(handler.obtainMessage(2), baseParam);
		}
	}

	/**
	 * 将list加入到列表数据中
	 * 
	 * @param listcoupon 要加入的数据列表
	 */
	final void appendListData(List<CouponElement> listcoupon) {
		// Incremented once per appended page, so pageNo names the next page to request.
		pageNo++;
		List<CouponElement> couponList = adapter.getCouponList();
		couponList.addAll(listcoupon);

		// 数据全部加载完毕
		if (couponList.size() >= totalCount)
		{
			// Load-more stays on until the list holds totalCount items; with totalCount 25, pages
			// of 10 and 10 leave it on, and a third page of 5 reaches 25 and turns it off.
			mAct.refreshList.setPullLoadEnable(false);
		}
		else
		{
			mAct.refreshList.setPullLoadEnable(true);
		}
	}

	public void addActivity(CouponOrderActivity mAct) {
		mActivity = new WeakReference<CouponOrderActivity>(mAct);
	}

	/**
	 * Puts the current choice into the result without finishing, leaving the activity to close
	 * itself; keyCode and event are not read.
	 */
	public void doOnKeyDown(int keyCode, KeyEvent event) {
			
				Intent intent = new Intent(mAct,OrderPayNotEnoughActivity.class);
				intent.putExtra("info", (CouponElement)adapter.getItem(checkedPosition));
				intent.putExtra("checkedPosition", checkedPosition);
				
				mAct.setResult(RESULT_CODE, intent);
			
	}

	public void doOnLoadMore() {
		getCouponList(false);
	}

	public void doOnRefresh() {
		pageNo = 1;
		getCouponList(true);
	}

	public void doOnResume() {
		getCouponList(true);
	}

	
	public void doRellayGrade() {
		
		Intent intent = new Intent(mAct,OrderPayNotEnoughActivity.class);
		intent.putExtra("info", (CouponElement)adapter.getItem(checkedPosition));
		intent.putExtra("checkedPosition", checkedPosition);
		
		mAct.setResult(RESULT_CODE, intent);
		mAct.finish();
	}

	public void initData() {
		mAct.refreshList.setOnRefreshListViewListener(mAct);

		adapter = new CouponOrderListAdapter(mAct);
		
		mAct.refreshList.setAdapter(adapter);
		// A position passed back from an earlier visit is restored into both the presenter and the
		// adapter, so the same row shows as checked.
		checkedPosition = mAct.getIntent().getIntExtra("checkedPosition", -1);
		if (checkedPosition!= -1) {
			adapter.checkedPosition = checkedPosition;
		}
		order_id  = mAct.getIntent().getStringExtra("order_id");
		mAct.refreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 列表带有头部，位置需减一
				Intent intent = new Intent(mAct,OrderPayNotEnoughActivity.class);
				// Tapping the first coupon reports position 1 and stores index 0; the index goes
				// into the presenter, the adapter and the result before the screen closes.
				intent.putExtra("info", (CouponElement)adapter.getItem(position-1));
				checkedPosition = position-1;
				intent.putExtra("checkedPosition", checkedPosition);
				adapter.checkedPosition = position-1;
				adapter.notifyDataSetInvalidated();
				
				mAct.setResult(RESULT_CODE, intent);
				mAct.finish();
				
			}
		});
		
	}

}
