/*
 * Gson model of a user profile: account and picture fields, student gender, grade and school,
 * requested subjects, unread-message, teacher and coupon counts kept as strings, a coupon message
 * body and an order-status flag.
 */
package com.garnerel.teacherhomepage.pojo;

import com.google.gson.annotations.Expose;

import java.util.List;

public class Profile {

	@Expose
	public String parent_id;
	@Expose
	public String user_name;
	@Expose
	public String user_pic;
	@Expose
	public String student_name;
	@Expose
	public String msg_noread;
	@Expose
	public String teacher_count;
	@Expose
	public String coupon_count;
	
	@Expose
	public String student_gender;
	@Expose
	public String student_grade;
	@Expose
	public String student_school;
	@Expose
	public List<String> req_subject;
	
	/**
	 * 优惠券消息体
	 */
	@Expose
	public MsgContent coupon_msg;
	
	/**
	 * 是否有订单状态
	 */
	@Expose
	public boolean reqorderstatus;
}
