/*
 * Gson-mapped payload holding the mobile, code and content fields from the reply.
 */
package com.garnerel.upsms.pojo;

import com.google.gson.annotations.Expose;

public class GetRandomCodeResult {
	
	@Expose
	public String mobile;
	
	@Expose
	public String code;
	
	@Expose
	public String content;
}
