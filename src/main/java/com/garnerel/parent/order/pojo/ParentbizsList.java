/*
 * A parent's orders and reservations, together with the parent's id and available class hours,
 * read from one reply.
 */
package com.garnerel.parent.order.pojo;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ParentbizsList {
	@Expose
	public List<Order> order;
	@Expose
	public List<Reservation> reservation;
	/**
	 * 用户ID
	 */
	@Expose
	public String parentid;
	/**
	 * 可用课时
	 */
	@Expose
	public String left_time;
}
