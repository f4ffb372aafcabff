/*
 * Gson model of one reservation with its teacher, price, school and class levels, remark and
 * address, made Serializable so it can be written with Java serialization.
 */
package com.garnerel.parent.index.pojo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Reservation implements Serializable {


	/**
	 * A fixed id keeps serialized forms readable after field changes; without it Java derives one
	 * from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	@Expose
	public String reservation_id;
	@Expose
	public String reservation_time;
	@Expose
	public String teacher_price;
	@Expose
	public String teacher_id;
	@Expose
	public String teacher_name;
	@Expose
	public String teacher_pic_add;
	@Expose
	public String teacher_subject;
	@Expose
	public String status;
	@Expose
	public String level_school_value;
	@Expose
	public String level_class_value;
	@Expose
	public String remark;
	@Expose
	public String reservation_add;
	
	

}
