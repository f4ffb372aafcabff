package com.garnerel.parent.account.pojo;

import com.google.gson.annotations.Expose;

public class Result {

	/**
	 * Primitive, so a missing key reads as false, not null.
	 */
	@Expose
	public boolean result;
	
}
