/*
 * Gson model of one value/name pair; both fields default to empty strings.
 */
package com.garnerel.application.pojo;

import com.google.gson.annotations.Expose;

public class KeyValueData {
	@Expose
	public String value="";
	@Expose
	public String name="";
}
