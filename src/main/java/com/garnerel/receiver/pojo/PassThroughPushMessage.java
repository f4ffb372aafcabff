/*
 * Holds a pass-through push payload's message id, type and reservation_accept value, each exposed
 * to Gson.
 */
package com.garnerel.receiver.pojo;

import com.google.gson.annotations.Expose;

/**
 * 透传消息实体类<br/>
 * */
public class PassThroughPushMessage {
	/**
	 * 消息ID<br/>
	 * */
	@Expose public String message_id;
	/**
	 * 消息类型<br/>
	 * */
	@Expose public String message_type;
	@Expose public String reservation_accept;
}
