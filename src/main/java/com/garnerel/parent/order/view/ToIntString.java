/*
 * Truncates a numeric string to its integer part toward zero, so "3.7" gives "3" and "-2.5" gives
 * "-2".
 */
package com.garnerel.parent.order.view;

public class ToIntString {

	/**
	 * 
	 表明的参数是：String型的浮点数
	 * 
	 */

	public static String getInt(String aParameter) {

		float parameter = Float.parseFloat(aParameter);
		int i = (int) parameter;
		return String.valueOf(i);

	}

}
