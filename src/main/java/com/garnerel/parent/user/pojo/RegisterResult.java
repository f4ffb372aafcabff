/*
 * Carries whether registration succeeded and the user id that results.
 */
package com.garnerel.parent.user.pojo;

import com.google.gson.annotations.Expose;

public class RegisterResult {
	@Expose
	public boolean user_registered; // 是否注册成功

	@Expose
	public String user_id;
}
