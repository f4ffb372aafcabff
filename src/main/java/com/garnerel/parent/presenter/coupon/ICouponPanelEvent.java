/*
 * Declares one no-argument callback, doPayNotEnoughActivity, for implementers to supply.
 */
package com.garnerel.parent.presenter.coupon;

public interface ICouponPanelEvent {

	void doPayNotEnoughActivity();
	
}
