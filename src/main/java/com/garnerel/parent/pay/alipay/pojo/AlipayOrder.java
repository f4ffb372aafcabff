package com.garnerel.parent.pay.alipay.pojo;

import com.google.gson.annotations.Expose;

/**
 * 支付宝订单: the order the server prepares and signs for the Alipay client (reply of
 * /rest_order/before_alipayinfo, and the "html" of an Alipay pay reply). AliPayProxy hands it to the
 * Alipay SDK as it is; sign is the server's signature of the order text.
 */
public class AlipayOrder {
	/** 合作者身份ID */
	@Expose
	public String partner;
	/** 卖家支付宝账号 */
	@Expose
	public String seller_id;
	/** 商户网站唯一订单号 */
	@Expose
	public String out_trade_no;
	/** 商品名称 */
	@Expose
	public String subject;
	/** 商品详情 */
	@Expose
	public String body;
	/** 商品金额 */
	@Expose
	public String total_fee;
	/** 服务器异步通知页面路径 */
	@Expose
	public String notify_url;
	/** 签名 */
	@Expose
	public String sign;
	/** 签名方式, "RSA" */
	@Expose
	public String sign_type;
}
