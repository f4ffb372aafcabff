/*
 * Gson-mapped share data: title, picture, summary and link handed to the share helper.
 */
package com.garnerel.common.ad.pojo;

import com.google.gson.annotations.Expose;

public class ShareInfo {

	@Expose
	public String title;
	
	@Expose
	public String pic;

	@Expose
	public String summary;
	
	@Expose
	public String url;
	
}
