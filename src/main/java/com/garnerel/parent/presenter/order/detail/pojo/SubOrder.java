/*
 * One row of an order; needdeal starts false, so SuborderAdapter shows the row's status in grey
 * unless the value is true.
 */
package com.garnerel.parent.presenter.order.detail.pojo;

import com.google.gson.annotations.Expose;

/**
 * 子订单
 */
public class SubOrder {
	@Expose public boolean needdeal=false;
	@Expose public String suborder_id;//子订单id
	@Expose public String cource_time;//上课时间
    @Expose public String hour;//课程课时数
    @Expose public String status;//子订单状态
}
