/*
 * Holds a coupon message's title and content as Gson-exposed fields; toString prints both in
 * bracketed form.
 */
package com.garnerel.teacherhomepage.pojo;

import com.google.gson.annotations.Expose;

/**
 * 优惠券消息体
 *
 */
public class MsgContent {
	
	/**
	 * 消息标题
	 */
	@Expose
	public String title;
	
	/**
	 * 消息内容
	 */
	@Expose
	public String content;

	@Override
	public String toString() {
		return "MsgContent [title=" + title + ", content=" + content + "]";
	}
	
	
}
