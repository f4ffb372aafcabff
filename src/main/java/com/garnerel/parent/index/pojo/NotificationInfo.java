/*
 * Gson model of one notification as the server sends it; its read flag is an int, unlike the
 * boolean readprop column in NoticeEntity.
 */
package com.garnerel.parent.index.pojo;

import com.google.gson.annotations.Expose;

/**
 * @Description  消息通知
 */

public class NotificationInfo {
	
	@Expose
	public String message_type;
	@Expose
	public String message_id;
	@Expose
	public String message_content;
	@Expose
	public String message_biz_id;
	@Expose
	public String message_time;
	
	@Expose
	public int message_readprop;
	
}
