/*
 * Gson-mapped reply holding a single boolean result flag, marked with Expose.
 */
package com.garnerel.common.ordercancel.pojo;

import com.google.gson.annotations.Expose;

public class Result {
	@Expose
	public boolean result;
}
