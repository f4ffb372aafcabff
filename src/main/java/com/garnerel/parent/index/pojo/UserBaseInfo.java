/*
 * Gson model of a member's base profile: id, avatar, address, names, mobile, email and sex, all
 * kept as strings.
 */
package com.garnerel.parent.index.pojo;

import com.google.gson.annotations.Expose;

public class UserBaseInfo {

	@Expose
	public String id;
	@Expose
	public String avatar;
	@Expose
	public String address;
	@Expose
	public String name;
	@Expose
	public String mobile;
	@Expose
	public String email;
	@Expose
	public String sex;
	@Expose
	public String real_name;

}
