/*
 * Gson model holding an id and a list of NotificationInfo messages.
 */
package com.garnerel.parent.index.pojo;

import com.google.gson.annotations.Expose;

import java.util.List;

public class NoticeList {
	
	@Expose
	public List<NotificationInfo> messages;
	@Expose
	public String id;
}
