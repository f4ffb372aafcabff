/*
 * Gson model of the index page reply: a parent id plus lists of reservations, orders and teachers,
 * each bound by its field name.
 */
package com.garnerel.parent.index.pojo;

import com.google.gson.annotations.Expose;
import com.garnerel.teacherhomepage.pojo.Teacher;

import java.util.List;

public class IndexResult {

	@Expose
	public String parentid;
	@Expose
	public List<Reservation> reservation;
	@Expose
	public List<Order> order;
	@Expose
	public List<Teacher> teacher_list;

}
