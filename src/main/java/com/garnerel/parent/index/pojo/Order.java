/*
 * Gson model of an order with teacher details, status, times and the lesson slots still needing
 * confirmation, plus a client-side view type field.
 */
package com.garnerel.parent.index.pojo;

import com.google.gson.annotations.Expose;

import java.util.List;

public class Order {

	/**
	 * Names the three list row layouts an order can be shown with.
	 */
	public enum view_holder_type{
		ViewHolderWaitingPay,
		ViewHolderListening,
		ViewHolderFinishLesson
	}
	
	@Expose
	public String order_id;
	@Expose
	public String teacher_id;
	@Expose
	public String teacher_name;
	@Expose
	public String teacher_pic_add;
	@Expose
	public String teacher_subject;
	@Expose
	public String total_time;
	@Expose
	public String teacher_price;
	@Expose
	public String status;
	@Expose
	public String left_time;
	@Expose
	public String complete_time;
	@Expose
	public List<ConfirmTime> need_confirm_times;
	
	public int view_holder_type;
	
}
