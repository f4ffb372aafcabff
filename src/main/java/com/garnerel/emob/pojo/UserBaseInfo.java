package com.garnerel.emob.pojo;

import com.google.gson.annotations.Expose;

/**
 * 聊天用户的基本信息: the chat user's id (the Easemob user name), name and picture.
 */
public class UserBaseInfo {

	@Expose
	public String user_id;
	@Expose
	public String user_name;
	@Expose
	public String user_pic;

}
