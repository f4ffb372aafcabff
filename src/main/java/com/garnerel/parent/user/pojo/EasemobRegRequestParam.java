/*
 * Gson request body with exposed username and password strings.
 */
package com.garnerel.parent.user.pojo;

import com.google.gson.annotations.Expose;

/**
 * 动态注册Easemob
 *
 */
public class EasemobRegRequestParam {
	@Expose
	public String username;
	@Expose
	public String password;

}
