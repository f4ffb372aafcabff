/*
 * One coupon nested in a PreOrder: id, amount, name and description, all strings marked @Expose
 * for Gson.
 */
package com.garnerel.parent.presenter.order.create.pojo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class CouponPreOrder implements Serializable
{

	private static final long serialVersionUID = 1L;

	@Expose
	public String coupon_id;

	@Expose
	public String amount;

	@Expose
	public String name;

	@Expose
	public String des;

}
