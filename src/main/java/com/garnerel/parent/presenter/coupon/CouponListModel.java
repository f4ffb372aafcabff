/*
 * Builds request parameters for the coupon list and code-redemption tasks, starting each task with
 * the caller's Message so the result reaches the caller's handler. It also owns the list adapter
 * and the paging state. The activity hands results back through refreshListData or
 * loadNextListData, which update the adapter's list in place. After each update, the model tells
 * its ICouponListMode whether more pages can be loaded.
 */
package com.garnerel.parent.presenter.coupon;

import android.app.Activity;
import android.os.Message;
import android.widget.ListAdapter;

import com.dorlevel.tools.helper.PrefsHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.LocalDataUtil;
import com.garnerel.parent.coupon.adapter.CouponListAdapter;
import com.garnerel.parent.coupon.pojo.CouponElement;
import com.garnerel.parent.coupon.task.Activitycode2couponTask;
import com.garnerel.parent.coupon.task.GetOrderCouponListTask;
import com.garnerel.parent.coupon.task.MarketGetParentCouponListTask;

import java.util.HashMap;
import java.util.List;

public class CouponListModel {

	private ICouponListMode mPresenter;

	private CouponListAdapter couponAdapter;

	/**
	 * 1-based number of the next page to request. appendListData advances it after each page
	 * lands, so after the first page it is 2.
	 */
	private int pageNo = 1;
	private final int PAGE_SIZE = 50;

	/**
	 * Total reported by the server, compared with the loaded row count to decide whether more
	 * pages exist.
	 */
	private int totalCount;

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public CouponListModel(ICouponListMode presenter) {
		mPresenter = presenter;
	}

	// 获取优惠券列表  isAll 为 true 时获取所有的，否则按老师的条件过滤
	public void getCouponListFirst(Message msg, boolean isAll, String teacher_id, String teacher_subject, String teacher_price, String teacher_grade, String hour) {
		BaseRequestParam parameter = new BaseRequestParam();
		parameter.req = new HashMap<String, Object>();
		// The all-coupons request asks for the total but sends no record range. The filtered
		// request sends the five teacher values, null ones included.
		if (isAll) {
			parameter.req.put("total_need", true);
			new MarketGetParentCouponListTask().execute(msg, parameter);

		}else{
			// 用户过滤优惠券的条件
			parameter.req.put("teacher_id", teacher_id);
			parameter.req.put("teacher_subject", teacher_subject);
			parameter.req.put("teacher_price", teacher_price);
			parameter.req.put("teacher_grade", teacher_grade);
			parameter.req.put("hour", hour);
			new GetOrderCouponListTask().execute(msg, parameter);
		}
	}

	public void getCouponListNext(Message msg) {
		BaseRequestParam parameter = new BaseRequestParam();
		parameter.req = new HashMap<String, Object>();
		parameter.req.put("parent_id", LocalDataUtil.getUserKey());
		// Example: with pageNo 2 the range is records 51 to 100, both 1-based and inclusive.
		parameter.req.put("start_record", (pageNo - 1) * PAGE_SIZE + 1);
		parameter.req.put("end_record", pageNo * PAGE_SIZE);
		parameter.req.put("total_need", true);
		new MarketGetParentCouponListTask().execute(msg, parameter);
	}

	private void appendListData(List<CouponElement> list) {
		pageNo++;

		// Appends in place to the adapter's own list, so notifyDataSetChanged must follow, as both
		// callers do.
		List<CouponElement> existList = couponAdapter.getCouponList();
		existList.addAll(list);

		// Example: with a total of 120, pages of 50 give 50 and then 100 rows, keeping load-more
		// on. The third page reaches 120 rows and turns it off.
		if (existList.size() >= totalCount) {
			mPresenter.setCouponListMode(false);
		} else {
			mPresenter.setCouponListMode(true);
		}
	}

	public void doCouponExchange(String code, Message msg) {

		BaseRequestParam parameter = new BaseRequestParam();
		parameter.req = new HashMap<String, Object>();

		parameter.req.put("exchange_value", code);
		parameter.req.put("user_id", PrefsHelper.getString("user_id"));
		new Activitycode2couponTask().execute(msg, parameter);
	}

	/**
	 * Clears the list before appending, so it replaces the contents rather than adding to them,
	 * and starts the paging again from the first page.
	 */
	public void refreshListData(List<CouponElement> list) {

		couponAdapter.getCouponList().clear();
		pageNo = 1;
		appendListData(list);
		couponAdapter.notifyDataSetChanged();

	}

	public void loadNextListData(List<CouponElement> list) {

		appendListData(list);

		couponAdapter.notifyDataSetChanged();

	}

	public void setPageNo(int pageNo) {
		this.pageNo = 1;
	}

	public ListAdapter getAdapter(Activity act) {
		// Each call makes a new adapter that replaces the one the model writes to, so it must run
		// before any list data arrives.
		couponAdapter = new CouponListAdapter(act);
		return couponAdapter;
	}

}
