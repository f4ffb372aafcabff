/*
 * Holds one order row parsed by Gson; every field is a string, and @Expose marks it for Gson
 * builders that filter on that annotation.
 */
package com.garnerel.parent.presenter.order.list.pojo;

import com.google.gson.annotations.Expose;

public class OrderListItem {

	@Expose
	public String amount;
	@Expose
	public String left_hours;
	@Expose
	public String order_id;
	@Expose
	public String status;
	@Expose
	public String subject;
	@Expose
	public String teacher_id;
	@Expose
	public String teacher_name;
	@Expose
	public String teacher_pic_add;
	@Expose
	public String try_time;
	@Expose
	public String type;
	@Expose
	public String need_confirm_hour;
}
