package com.garnerel.parent.coupon.pojo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One coupon of the coupon list replies (CouponInfo.coupon). Serializable, since the coupon
 * picked from a list is handed back to the order screens as an Intent extra.
 */
public class CouponElement implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	public String coupon_id;

	/** 面额(元) */
	@Expose
	public String amount;

	@Expose
	public String name;

	@Expose
	public String des;

	/** 过期日期 */
	@Expose
	public String end_date;

	/** 状态码 ("0", "1", "2"), read by the list adapters and the coupon choice */
	@Expose
	public String status;
}
