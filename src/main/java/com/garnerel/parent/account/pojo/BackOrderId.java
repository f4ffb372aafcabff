package com.garnerel.parent.account.pojo;

import com.google.gson.annotations.Expose;

/**
 * Inner object of OrderId, read from its result key.
 */
public class BackOrderId {
	@Expose
	public String order_id;
}
