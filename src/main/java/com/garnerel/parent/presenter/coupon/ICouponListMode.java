/*
 * Lets the model switch load-more on or off after each page.
 */
package com.garnerel.parent.presenter.coupon;

public interface ICouponListMode {
	void setCouponListMode(boolean isHasNext);
}
