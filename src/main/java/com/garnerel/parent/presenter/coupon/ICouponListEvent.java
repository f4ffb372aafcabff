/*
 * Callbacks the coupon list view calls for back, exchange and rule clicks.
 */
package com.garnerel.parent.presenter.coupon;

import android.view.View;

public interface ICouponListEvent {

	void finish();
	
	void onExchangeCoupon(View v);
	
	void doRuleClick();
	
}
