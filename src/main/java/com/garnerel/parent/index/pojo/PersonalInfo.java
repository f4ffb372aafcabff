/*
 * Gson model of a user's personal details: name, avatar, account and total coupon, all held as
 * strings.
 */
package com.garnerel.parent.index.pojo;

import com.google.gson.annotations.Expose;

/**
 * @Description 个人信息详情类
 */

public class PersonalInfo {
	
	@Expose
	public String name;
	@Expose
	public String avatar;
	@Expose
	public String account;
	@Expose
	public String total_coupon;
	
	
}
