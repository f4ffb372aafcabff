package com.garnerel.parent.presenter.order.detail.pojo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 订单详情基类
 */
public class BaseOrderDetail implements Serializable{
	/**
	 * The fixed version id keeps stored copies readable as fields are added here or in subclasses.
	 */
	private static final long serialVersionUID = 1L;
	@Expose public String order_id;//订单id
	@Expose public String type;//订单类型
	@Expose public String status;//订单状态
	@Expose public boolean enable_resv;//是否可以修改预约
	@Expose public String subject;//科目
	@Expose public String grade;//年级
	@Expose public String address;//地址
	@Expose public String create_time;//下单时间
	@Expose public String create_role;//下单人
	@Expose public String teacher_id;//老师id
	@Expose public String teacher_name;//老师姓名
	@Expose public String teacher_pic_add;//老师头像路径
	@Expose public String remark;//备注
	
}
