// Stands in for the Easemob demo app's DateUtils: the short time label of a chat message.
package com.easemob.chatuidemo.utils;

import java.util.Date;

public class DateUtils {

	public static String getTimestampString(Date date) {
		return com.easemob.util.DateUtils.getTimestampString(date);
	}
}
