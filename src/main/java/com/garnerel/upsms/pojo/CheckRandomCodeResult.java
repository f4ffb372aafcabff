/*
 * Gson-mapped payload holding the boolean outcome of a random-code check.
 */
package com.garnerel.upsms.pojo;

import com.google.gson.annotations.Expose;

public class CheckRandomCodeResult {
	
	@Expose
	public boolean result;
}
