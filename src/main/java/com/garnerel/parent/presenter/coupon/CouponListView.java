/*
 * Inflates the coupon screen layout, binds its widgets with xUtils injection, and forwards clicks
 * on the exchange button, back button and rule title to the ICouponListEvent given to setEvent.
 * setEvent must be called before any click, since each handler calls mEvent directly.
 */
package com.garnerel.parent.presenter.coupon;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlevel.refreshlistview.RefreshListView;
import com.garnerel.parent.R;
import com.garnerel.presenter.base.MvpView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class CouponListView implements MvpView{

	@ViewInject(R.id.lv_coupon)
	public RefreshListView lvCoupon;

	// 优惠券兑换码
	@ViewInject(R.id.txt_coupon_code)
	public EditText txt_coupon_code;

	@ViewInject(R.id.btn_exchange)
	private Button btn_exchange;

	@ViewInject(R.id.tv_empty)
	TextView tv_empty;

	ICouponListEvent mEvent;

	private View mView;

	@Override
	public void init(LayoutInflater inflater, ViewGroup parent) {

		// Passing true attaches the inflated layout to parent.
		mView = inflater.inflate(R.layout.coupon_list_activity, parent, true);

		// Fills the @ViewInject fields and hooks the @OnClick methods, so it must run before the
		// listener setup below.
		ViewUtils.inject(this, mView);

		btn_exchange.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mEvent.onExchangeCoupon(v);
			}
		});

		txt_coupon_code.clearFocus();
		
		// The empty text starts hidden; the screen shows it when a first-page result is empty.
		tv_empty.setVisibility(View.GONE);

	}

	@Override
	public View getView() {
		return mView;
	}

	@OnClick(R.id.img_return_btn)
	public void returnBack(View v) {
		mEvent.finish();
	}

	@OnClick(R.id.tv_rule_title)
	public void ruleClick(View v) {
		mEvent.doRuleClick();
	}

	public <T> void setEvent(T event) {
		// Any object is accepted here, but one not implementing ICouponListEvent throws
		// ClassCastException.
		mEvent = (ICouponListEvent) event;
	}

}
