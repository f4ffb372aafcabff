/*
 * Full order detail: it adds hour totals, prices and the payment split as strings to the inherited
 * order fields, plus the SubOrder rows of the order.
 */
package com.garnerel.parent.presenter.order.detail.pojo;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 *下单详情
 */
public class OrderDetail extends BaseOrderDetail{
	@Expose public String total_hour;//下单课时
    @Expose public String left_hour;//剩余课时
    @Expose public String price ;//课时按单价
    @Expose public String total_price;//订单金额
    @Expose public String coupon_price;//优惠劵金额
    @Expose public String parent_pay;//家长应付
    @Expose public String account_price;//我的账户余额
    @Expose public String account_payment;//余额抵消(账户余额支付)
    @Expose public List<SubOrder> sub_order;//子订单信息
}
