/*
 * Exposes a string value that starts empty and has no setter.
 */
package com.garnerel.netsettings;

public final class ValueHolder {
	public String getValue() {
		return value;
	}

	private String value = "";
	
}
