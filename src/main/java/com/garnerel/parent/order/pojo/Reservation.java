/*
 * One teacher reservation as the server sends it: its id, the teacher's id, name and picture, the
 * reserved time, reservation_add and status, all as strings.
 */
package com.garnerel.parent.order.pojo;

import com.google.gson.annotations.Expose;

/**
 * 预约教师信息
 */
public class Reservation {
	/**
	 * 预约ID
	 */
	@Expose
	public String reservation_id;
	/**
	 * 教师ID
	 */
	@Expose
	public String teacher_id;
	/**
	 * 预约教师姓名
	 */
	@Expose
	public String teacher_name;
	/**
	 * 预约时间
	 */
	@Expose
	public String reservation_time;
	@Expose
	public String reservation_add;
	@Expose
	public String status;
	/**
	 * 教师头像url
	 */
	@Expose
	public String teacher_pic_add;
}
