/*
 * Student profile carried by the get-student reply, mapped from snake_case JSON keys; each field
 * has @Expose, which Gson honours only when built to exclude unannotated fields.
 */
package com.garnerel.parent.setting.pojo;

import com.google.gson.annotations.Expose;

import java.util.List;
import java.util.Map;

public class Student {
	@Expose
	public String parent_id;
	@Expose
	public String student_name;
	@Expose
	public String student_gender;
	@Expose
	public String student_grade;
	@Expose
	public String student_school;
	@Expose
	public String home_add;
	@Expose
	public String add_lat;
	@Expose
	public String add_lon;
	@Expose
	public String city;
	/**
	 * Gson fills this from a JSON array of objects, one map per element.
	 */
	@Expose
	public List<Map<String, String>> req_subject;
}
