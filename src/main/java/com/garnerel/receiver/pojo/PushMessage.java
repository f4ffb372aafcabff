package com.garnerel.receiver.pojo;

import com.google.gson.annotations.Expose;

/**
 * 推送消息<br/>
 * */
public class PushMessage {
	/**
	 * 消息ID<br/>
	 * */
	@Expose public String message_id;
	/**
	 * 消息业务ID<br/>
	 * */
	@Expose public String message_biz_id;
	/**
	 * 消息类型<br/>
	 * */
	@Expose public String message_type;
}
