package com.garnerel.parent.coupon.pojo;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Gson body of the coupon list responses.
 */
public class CouponInfo{
	/**
	 * Set to null by the list tasks when the response cannot be parsed.
	 */
	@Expose
	public List<CouponElement> coupon;

	/** The number of all the coupons, sent when the request asks total_need. */
	@Expose
	public int count;

}
