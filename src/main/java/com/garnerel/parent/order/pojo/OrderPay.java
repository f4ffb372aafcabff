/*
 * Wraps an OrderPayResult under the JSON key result, and like its content it is Serializable.
 */
package com.garnerel.parent.order.pojo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class OrderPay implements Serializable {
	private static final long serialVersionUID = 1L;
	
	@Expose
	public OrderPayResult result;
}
