/*
 * Gson-mapped payload holding the boolean outcome of a voice-code request.
 */
package com.garnerel.voicecode.pojo;

import com.google.gson.annotations.Expose;

public class Result {
	@Expose
	public boolean result;
}
