/*
 * Gson-mapped wrapper that carries one Error in its error field.
 */
package com.garnerel.common.ordercheck.pojo;

import com.google.gson.annotations.Expose;

public class ErrorResult {
	@Expose
	public Error error;
}
