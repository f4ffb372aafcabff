/*
 * Gson-mapped payment response whose html field is a nested AlipayOrder, beside pay type and
 * course id.
 */
package com.garnerel.parent.presenter.order.create.pojo;

import com.google.gson.annotations.Expose;
import com.garnerel.parent.pay.alipay.pojo.AlipayOrder;

public class SubmitPayAliPay
{
	/** 支付类型 */
	@Expose
	public String pay_type;
	
	@Expose
	public AlipayOrder html;
	
	@Expose
	public int cource_id;

}
