/*
 * Gson-mapped error with a code string and an ErrorInfo detail object.
 */
package com.garnerel.common.ordercheck.pojo;

import com.google.gson.annotations.Expose;

public class Error {
	@Expose
	public String code;
	@Expose
	public ErrorInfo info;
}
