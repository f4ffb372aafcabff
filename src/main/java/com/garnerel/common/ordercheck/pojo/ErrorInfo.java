/*
 * Gson-mapped error details: content, tip_title and cource_id text, plus an integer status.
 */
package com.garnerel.common.ordercheck.pojo;

import com.google.gson.annotations.Expose;

public class ErrorInfo {
	@Expose
	public String content;
	@Expose
	public String tip_title;
	@Expose
	public String cource_id;
	@Expose
	public int status;
}
