/*
 * Gson-mapped banner entry: url1 is the image shown, url2 the tap target.
 */
package com.garnerel.common.ad.pojo;

import com.google.gson.annotations.Expose;

public class Adurllist {
    
	@Expose
	public String url1;
	
	@Expose
	public String url2;
	
}
