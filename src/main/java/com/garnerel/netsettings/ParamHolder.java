/*
 * Wraps one string given to the constructor; no accessor exposes it.
 */
package com.garnerel.netsettings;

public final class ParamHolder {

	private String text = "";

	public ParamHolder(String text) {
		super();
		this.text = text;
	}
	
	
	
}
