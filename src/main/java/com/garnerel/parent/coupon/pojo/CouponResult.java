/*
 * Gson model holding the boolean result flag of a coupon request.
 */
package com.garnerel.parent.coupon.pojo;

import com.google.gson.annotations.Expose;

public class CouponResult {
	@Expose
	public boolean result;
}
