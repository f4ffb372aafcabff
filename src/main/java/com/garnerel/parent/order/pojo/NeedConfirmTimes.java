/*
 * One lesson of an order that still waits for confirmation, with its record and timetable ids,
 * date and time, start and end times, status and evaluation data. It is Serializable because Order
 * holds a list of these.
 */
package com.garnerel.parent.order.pojo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class NeedConfirmTimes  implements Serializable{
	private static final long serialVersionUID = 1L;
	/*
	 * 待确认记录id
	 */
	@Expose
	public String confirm_id;
	@Expose
	public String lession_date;
	
	@Expose
	public String lession_time;

	/**
	 * 课表id
	 */
	@Expose
	public String lession_no;

	/*
	 * 该节课程开始时间
	 */
	@Expose
	public String lession_starttime;

	/**
	 * 该节课程结束时间
	 */
	@Expose
	public String lession_endtime;

	@Expose
	public String lession_status;
	
	/**
	 * 是否评价过
	 */
	@Expose
	public boolean eval_staus;
	
	/**
	 * 课程总评
	 */
	@Expose
	public String colligation;
	
	/**
	 * 备注
	 */
	@Expose
	public String remarkeval;
}
