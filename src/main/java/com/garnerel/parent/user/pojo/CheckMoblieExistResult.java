/*
 * Holds the server's answer on whether a mobile number is already registered.
 */
package com.garnerel.parent.user.pojo;

import com.google.gson.annotations.Expose;

public class CheckMoblieExistResult {
	@Expose
	public boolean existed; // 用户存在返回true，否则返回false。
}
