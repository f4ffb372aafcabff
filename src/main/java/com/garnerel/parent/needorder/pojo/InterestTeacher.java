/*
 * Serializable holder of a teacher's id, name and picture string, which Gson fills by matching
 * field names.
 */
package com.garnerel.parent.needorder.pojo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class InterestTeacher implements Serializable {
	
	private static final long serialVersionUID = 1L;

	@Expose
	public String teacher_id;
	@Expose
	public String teacher_name;
	@Expose
	public String teacher_pic;

}
