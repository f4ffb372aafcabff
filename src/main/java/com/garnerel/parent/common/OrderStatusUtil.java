package com.garnerel.parent.common;

/**
 * 
 * @description 订单状态工具类
 */
public class OrderStatusUtil {
	
	
	//需求订单  状态
	public static final String NEED_ORDER_STATUS = "need_order_status";
	//需求订单  id
	public static final String NEED_ORDER_ID = "need_order_id";
	
	//  正常状态
	public static final String NEED_ORDER_NORMAL_STATUS = "1";
	
}
