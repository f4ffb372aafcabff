/*
 * One order as the server returns it: the teacher's id, name, subject, picture and rating, money
 * amounts, price, discount, total and remaining class hours, status, completion time, and the
 * lessons still awaiting confirmation. Numeric values all arrive as strings, so callers parse them
 * before doing any arithmetic.
 */
package com.garnerel.parent.order.pojo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class Order implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	public String amount;
	/**
	 * 教师id
	 */
	@Expose
	public String teacher_id;

	@Expose
	public String target;

	/**
	 * 订单id
	 */
	@Expose
	public String order_id;
	/**
	 * 教师姓名
	 */
	@Expose
	public String teacher_name;
	/**
	 * 教师科目
	 */
	@Expose
	public String teacher_subject;
	/**
	 * 教师头像url
	 */
	@Expose
	public String teacher_pic_add;
	/**
	 * 教师星级数
	 */
	@Expose
	public String teacher_star_num;
	/**
	 * The elements are NeedConfirmTimes, which is also Serializable, so Java serialization of an
	 * Order can reach through this list.
	 */
	@Expose
	public List<NeedConfirmTimes> need_confirm_times;
	/**
	 * 订单状态
	 */
	@Expose
	public String status;
	/**
	 * 剩余课时
	 */
	@Expose
	public String left_time;

	/**
	 * 价格
	 */
	@Expose
	public String price;
	/**
	 * 折扣
	 */
	@Expose
	public String discount;
	/**
	 * 总课时
	 */
	@Expose
	public String total_time;
	
	@Expose
	public String complete_time;
}
