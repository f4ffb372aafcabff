/*
 * Pre-order data that both preorder tasks decode from the server reply: amounts and hours kept as
 * strings, flags for account or order coupon use, and a nested CouponPreOrder, all public and
 * marked @Expose.
 */
package com.garnerel.parent.presenter.order.create.pojo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class PreOrder implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	public String account;

	@Expose
	public String address;

	@Expose
	public String actual_payment;

	@Expose
	public String hour;

	@Expose
	public String mobile;

	@Expose
	public String reason;

	@Expose
	public String try_hour;

	@Expose
	public boolean is_account;

	/** 是否为账户优惠券抵扣 */
	@Expose
	public boolean is_account_coupon;

	/** 是否为订单优惠券抵扣 */
	@Expose
	public boolean is_order_coupon;

	@Expose
	public CouponPreOrder coupon;

}
