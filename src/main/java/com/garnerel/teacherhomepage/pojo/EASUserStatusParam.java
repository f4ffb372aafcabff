/*
 * Carries the bearer token and username for a user status query.
 */
package com.garnerel.teacherhomepage.pojo;

public class EASUserStatusParam {
	//判断用户Status的websearch的Authorization的字段
	public String token;
		
	//需要判断的用户名
	public String username;

}
