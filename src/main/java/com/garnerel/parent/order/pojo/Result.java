/*
 * Holds the boolean result field of a reply, which DeleteReservationTask parses.
 */
package com.garnerel.parent.order.pojo;

import com.google.gson.annotations.Expose;

/**
 * 删除预约用
 */
public class Result {
	@Expose
	public boolean result;
}
