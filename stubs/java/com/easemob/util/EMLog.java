// Stands in for the Easemob chat SDK's EMLog: debug logging of the chat layer.
package com.easemob.util;

import android.util.Log;

public class EMLog {

	public static void d(String tag, String message) {
		Log.d(tag, String.valueOf(message));
	}
}
