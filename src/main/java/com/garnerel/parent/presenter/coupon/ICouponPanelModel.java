/*
 * Declares one callback taking whether more rows can be pulled.
 */
package com.garnerel.parent.presenter.coupon;

public interface ICouponPanelModel {
	void setPullListMode(boolean isHasNext);
}
