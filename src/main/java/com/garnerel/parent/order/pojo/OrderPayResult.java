/*
 * Payment breakdown for one order: the account balance, how much of it is used, the amount still
 * to pay, the total price and the order id, all held as strings.
 */
package com.garnerel.parent.order.pojo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class OrderPayResult implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 账户余额
	 */
	@Expose
	public String amount;
	/**
	 * 使用余额
	 */
	@Expose
	public String use_amount;
	/**
	 * 需支付金额
	 */
	@Expose
	public String need_pay;
	/**
	 * 总金额
	 */
	@Expose
	public String total_price;
	/**
	 * 订单编号
	 */
	@Expose
	public String order_id;
	

}
