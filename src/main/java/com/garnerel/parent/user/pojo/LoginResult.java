/*
 * Carries a login outcome flag together with the user id it applies to.
 */
package com.garnerel.parent.user.pojo;

import com.google.gson.annotations.Expose;

public class LoginResult {
	@Expose
	public String user_id;

	@Expose
	public boolean result;
}
