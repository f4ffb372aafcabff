/*
 * Holds the single string result field that a server reply carries.
 */
package com.garnerel.parent.order.pojo;

import com.google.gson.annotations.Expose;

public class PayOrderUseAccount {
	@Expose
	public String result;
}
