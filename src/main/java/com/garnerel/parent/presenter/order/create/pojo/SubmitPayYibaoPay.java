/*
 * Same shape as SubmitPayAliPay, except html is plain text.
 */
package com.garnerel.parent.presenter.order.create.pojo;

import com.google.gson.annotations.Expose;

public class SubmitPayYibaoPay
{
	/** 支付类型 */
	@Expose
	public String pay_type;
	
	@Expose
	public String html;
	
	@Expose
	public int cource_id;

}
