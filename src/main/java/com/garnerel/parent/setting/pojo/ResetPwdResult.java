/*
 * Password-change reply body: a success flag and a user id.
 */
package com.garnerel.parent.setting.pojo;

import com.google.gson.annotations.Expose;

public class ResetPwdResult {
	@Expose
	public boolean result;
	@Expose
	public String user_id;
}
