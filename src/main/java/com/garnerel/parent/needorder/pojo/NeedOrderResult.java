/*
 * Payload of the request-order list reply: the parent id, a count and the orders themselves.
 */
package com.garnerel.parent.needorder.pojo;

import com.google.gson.annotations.Expose;

import java.util.List;

public class NeedOrderResult {
	@Expose
	public String parent_id;
	@Expose
	public int count;
	@Expose
	public List<NeedOrder> reqorder;
}
