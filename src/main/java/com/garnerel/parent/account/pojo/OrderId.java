package com.garnerel.parent.account.pojo;

import com.google.gson.annotations.Expose;

/**
 * Holds the order id under a result key, matching the reply shape.
 */
public class OrderId {
	@Expose
	public BackOrderId result;
}
