/*
 * Gson model of one lesson time awaiting confirmation; order has no @Expose, so a Gson that keeps
 * only exposed fields leaves it null.
 */
package com.garnerel.parent.index.pojo;

import com.google.gson.annotations.Expose;

public class ConfirmTime {

	@Expose
	public String confirm_id;
	@Expose
	public String lession_no;
	@Expose
	public String lession_date;
	@Expose
	public String lession_starttime;
	@Expose
	public String lession_endtime;
	@Expose
	public String lession_time;
	@Expose
	public String lession_status;
	public Order order;
	
}
