/*
 * Gson target for an order list reply: a count plus its order rows.
 */
package com.garnerel.parent.presenter.order.list.pojo;

import com.google.gson.annotations.Expose;

import java.util.List;

public class OrderListResult {

	@Expose
	public int count;
	@Expose
	public List<OrderListItem> orders;
	
}
