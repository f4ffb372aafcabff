/*
 * Serializable record of one parent request order as the server sends it, which Gson fills from
 * JSON keys matching the field names. Every field is a String, including coordinates, prices,
 * status and interest count, so callers must parse them before doing any arithmetic or numeric
 * comparison.
 */
package com.garnerel.parent.needorder.pojo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class NeedOrder implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	@Expose
	public String cancel_reason;
	@Expose
	public String reqorder_id;
	@Expose
	public String parent_id;
	@Expose
	public String city;
	@Expose
	public String req_subject;
	@Expose
	public String level_class_value;
	@Expose
	public String level_school_value;
	@Expose
	public String student_grade;
	@Expose
	public String student_gender;
	@Expose
	public String student_name;
	@Expose
	public String student_school;
	@Expose
	public String add_lat;
	@Expose
	public String add_lon;
	@Expose
	public String expected_add;
	@Expose
	public String remark;
	@Expose
	public String price;
	@Expose
	public String min_price;
	@Expose
	public String max_price;
	@Expose
	public String status;
	@Expose
	public String interest_num;
	@Expose
	public String reqorder_hasnewinfo;
}
