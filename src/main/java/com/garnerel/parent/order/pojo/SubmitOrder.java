/*
 * Holds the integer id of a reply, which SubmitReservationTask parses.
 */
package com.garnerel.parent.order.pojo;

import com.google.gson.annotations.Expose;

public class SubmitOrder {
	@Expose
	public int id;
}
