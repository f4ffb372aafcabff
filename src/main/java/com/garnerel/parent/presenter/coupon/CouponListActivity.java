/*
 * Shows the parent's coupon list, lets the user redeem a coupon code, and, when opened with the
 * chooseCoupon extra set to 1, lets the user pick one coupon to return to the caller. Every
 * request goes through CouponListModel with a Message taken from the handler field. The result
 * comes back as what 1 for a first page, 2 for the next page, or MSG_COUPON_EXCHANGE for a
 * redemption. The handler then updates the model's list and the view's widgets. The list reloads
 * from the first page each time the screen resumes.
 */
package com.garnerel.parent.presenter.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.dorlevel.refreshlistview.RefreshListView.RefreshListViewListener;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.HlsUtils;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.common.CommonUmengAnalysis;
import com.garnerel.parent.coupon.pojo.CouponElement;
import com.garnerel.parent.coupon.pojo.CouponInfo;
import com.garnerel.parent.coupon.pojo.CouponResult;
import com.garnerel.parent.presenter.webview.CouponRuleActivity;
import com.garnerel.presenter.base.BasePresenterActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CouponListActivity extends BasePresenterActivity<CouponListView> implements RefreshListViewListener, ParentHandleMsgInterface, ICouponListEvent, ICouponListMode{

	private final String TAG = CouponListActivity.class.getSimpleName();

	CouponListModel mModel;
	Activity mAct = this;
	/**
	 * True lists all the parent's coupons. onResume sets it false in choose mode, so requests
	 * filter by the teacher fields below.
	 */
	boolean isAll = true;
	
	//如果是选择优惠券界面的相关数据的初始化
	String teacher_id;
	String teacher_subject;
	String teacher_price;
	String teacher_grade;
	String hour;

	/**
	 * Handles list results (what 1, and 2 for the next page) and exchange results (what
	 * MSG_COUPON_EXCHANGE); other codes go to the base handler. After any case, error data
	 * attached to the message goes to the base error handling.
	 */
	HlsHandle handler = new HlsHandle() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 1:
					CouponInfo couponInfo = (CouponInfo) msg.obj;
					List<CouponElement> couponList = couponInfo.coupon;
					// Set before refreshListData, because appendListData compares the loaded row
					// count with this total to decide whether load-more stays on.
					mModel.setTotalCount(couponInfo.count);
					// A non-empty list replaces the shown one. An empty or null list clears the
					// shown rows, turns off load-more and shows the empty text.
					if (couponList != null && !couponList.isEmpty()) {
						mModel.refreshListData(couponList);
						if(mView!=null && mView.tv_empty!=null){
							mView.tv_empty.setVisibility(View.GONE);
						}
					} else {
						mModel.refreshListData(new ArrayList<CouponElement>());
						// Runs after refreshListData, whose own count check may have turned
						// load-more on, so this call must stay after it.
						mView.lvCoupon.setPullLoadEnable(false);
						mView.tv_empty.setVisibility(View.VISIBLE);
					}
					mView.lvCoupon.stopRefresh();
					break;
				case 2:
					CouponInfo nextInfo = (CouponInfo) msg.obj;
					mModel.setTotalCount(nextInfo.count);
					// An empty next page leaves the rows and the page number unchanged; only the
					// total is updated.
					if (nextInfo.coupon != null && !nextInfo.coupon.isEmpty()) {
						mModel.loadNextListData(nextInfo.coupon);
					}
					mView.lvCoupon.stopLoadMore();
					break;
				// 兑换优惠券的结果
				case MSG_COUPON_EXCHANGE:
					// 出错时 obj 为提示信息
					if (msg.arg1 == -1) {
						HttpHelper.showToast(mAct,msg.obj.toString());
						mView.txt_coupon_code.requestFocus();
					}else{
						try {
							CouponResult couponResult = (CouponResult) msg.obj;
							if (couponResult.result) {
								HttpHelper.showToast(mAct, "兑换成功");
								mView.txt_coupon_code.setText("");
								// A successful exchange reloads the first page with the same mode
								// and filters, so the new coupon shows up. A false result shows
								// nothing.
								mModel.getCouponListFirst(handler.obtainMessage(1), isAll, teacher_id, teacher_subject, teacher_price, teacher_grade, hour);
							}
						} catch (Exception e) {
							ErrorReporter.reportError("", e);
						}
					}
					break;
				default:
					super.handleMessage(msg);
					break;
				}
				if (msg.getData() != null) {
					super.doHandleErrorMessage(msg.getData());
				}
			} catch (Exception e) {
				ErrorReporter.reportError("", e);
			}

		}
	};

	@Override
	public void onBindView() {
		mView.setEvent(this);
	}

	@Override
	protected void onInitData() {
		handler.setContext(mAct);
		// The model and its adapter must be set up here before any result message arrives, since
		// refreshListData writes into that adapter.
		mModel = new CouponListModel(this);
		mView.lvCoupon.setOnRefreshListViewListener(this);
		mView.lvCoupon.setAdapter(mModel.getAdapter(mAct));

		// 选择优惠券点击相关(去订单传过来一个标识)
		mView.lvCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					CouponElement selectedCoupon = (CouponElement) mView.lvCoupon
							.getAdapter().getItem(position);
					// A tap returns the coupon only when the screen was launched with chooseCoupon
					// = 1 and the coupon's status is "1". The coupon then goes back as the
					// "coupon" extra with RESULT_OK and the screen closes. Any other tap does
					// nothing, and any exception is reported instead of crashing.
					if (getIntent().getIntExtra("chooseCoupon", 0) == 1) {
						if (selectedCoupon.status.equals("1")) {
							Intent intent = new Intent();
							intent.putExtra("coupon", selectedCoupon);
							setResult(Activity.RESULT_OK, intent);
							finish();
						}
					}
				} catch (Exception e) {
					ErrorReporter.reportError("", e);
				}
			}
		});

		HlsUtils.closeKeyboard(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (getIntent().getIntExtra("chooseCoupon", 0) == 1) {
			isAll = false;
		}
		
		//如果是选择优惠券的初始化的几个参数
		if(getIntent().getStringExtra("teacher_id") != null) {
			teacher_id = getIntent().getStringExtra("teacher_id");
		}
		if(getIntent().getStringExtra("teacher_subject") != null) {
			teacher_subject = getIntent().getStringExtra("teacher_subject");
		}
		if(getIntent().getStringExtra("teacher_price") != null) {
			teacher_price = getIntent().getStringExtra("teacher_price");
		}
		if(getIntent().getStringExtra("teacher_grade") != null) {
			teacher_grade = getIntent().getStringExtra("teacher_grade");
		}
		if(getIntent().getStringExtra("hour") != null) {
			hour = getIntent().getStringExtra("hour");
		}
		
		// Runs on every resume, so coming back to the screen reloads the first page.
		mModel.getCouponListFirst(handler.obtainMessage(1),isAll, teacher_id, teacher_subject, teacher_price, teacher_grade, hour);
		
		MobclickAgent.onResume(this);
	}

	@Override
	public void onRefresh() {
		// Paging goes back to the first page before the first-page request is sent again.
		mModel.setPageNo(1);
		mModel.getCouponListFirst(handler.obtainMessage(1),isAll, teacher_id, teacher_subject, teacher_price, teacher_grade, hour);
	}

	@Override
	public void onLoadMore() {
		// The result comes back as what 2 and is appended to the shown list.
		mModel.getCouponListNext(handler
				.obtainMessage(2));
	}

	@Override
	protected Class<CouponListView> getViewClass() {
		return CouponListView.class;
	}

	@Override
	public void onExchangeCoupon(View v) {
		CommonUmengAnalysis.onEventExchangeCoupon(this);
		String code = mView.txt_coupon_code.getText().toString().trim();
		// A blank or whitespace-only code shows a prompt and sends no request.
		if (HttpHelper.isBlank(code)) {
			HttpHelper.showToast(this, "请输入兑换码");
		} else {

			mModel.doCouponExchange(code,
					handler.obtainMessage(MSG_COUPON_EXCHANGE));
			HlsUtils.closeKeyboard(this);
		}
	}

	@Override
	public void doRuleClick() {
		Intent intent = new Intent(mAct, CouponRuleActivity.class);
		mAct.startActivity(intent);
	}

	@Override
	public void setCouponListMode(boolean isHasNext) {
		try {
			// Called by the model after each append. The null checks skip the call when the view
			// or its list is not set.
			if(mView != null && mView.lvCoupon != null){
				mView.lvCoupon.setPullLoadEnable(isHasNext);
			}
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
		}
	}
	

}
