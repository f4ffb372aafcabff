// Stands in for xUtils' LogUtils in this project.
package com.lidroid.xutils.util;

import android.util.Log;

/**
 * Logging tagged with the simple name of the calling class.
 */
public final class LogUtils {

	private LogUtils() {
	}

	public static void i(String content) {
		Log.i(callerTag(), String.valueOf(content));
	}

	private static String callerTag() {
		StackTraceElement[] stack = new Throwable().getStackTrace();
		if (stack.length < 3) {
			return "LogUtils";
		}
		String name = stack[2].getClassName();
		return name.substring(name.lastIndexOf('.') + 1);
	}
}
