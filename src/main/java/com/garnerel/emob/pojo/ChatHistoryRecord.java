package com.garnerel.emob.pojo;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 聊天记录的一页: msgcount is the number of messages in the whole history, msglist the page.
 */
public class ChatHistoryRecord {

	@Expose
	public int msgcount;
	@Expose
	public List<ChatHistoryMessge> msglist;

}
