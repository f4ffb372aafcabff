/*
 * Wraps one Order under the JSON key result so that a single-order reply can be parsed.
 */
package com.garnerel.parent.order.pojo;

import com.google.gson.annotations.Expose;

public class OrderInfo {
	@Expose
	public Order result;
}
