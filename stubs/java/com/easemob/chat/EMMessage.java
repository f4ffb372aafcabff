// Stands in for the Easemob chat SDK's EMMessage: one chat message as one side of the conversation holds it.
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {

	public enum Type {
		TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE
	}

	public enum Direct {
		SEND, RECEIVE
	}

	public enum Status {
		SUCCESS, FAIL, INPROGRESS
	}

	public enum ChatType {
		Chat, GroupChat
	}

	/** SEND in the sender's copy, RECEIVE in the receiver's copy. */
	public Direct direct;
	public Status status;

	private final Type type;
	private MessageBody body;
	private String msgId;
	private String from;
	private String to;
	private long msgTime;
	private boolean unread;
	private final Map<String, Object> attributes = new HashMap<String, Object>();

	private EMMessage(Type type, Direct direct) {
		this.type = type;
		this.direct = direct;
	}

	/**
	 * A new outgoing message of the given type; give it a body and a receiver, then hand it to
	 * EMChatManager.sendMessage.
	 */
	public static EMMessage createSendMessage(Type type) {
		EMMessage message = new EMMessage(type, Direct.SEND);
		message.status = Status.INPROGRESS;
		return message;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	/** The stand-in keeps group conversations as one-to-one ones, so the chat type changes nothing. */
	public void setChatType(ChatType chatType) {
	}

	/** Sets the user name the message goes to. */
	public void setReceipt(String username) {
		this.to = username;
	}

	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}

	public Type getType() {
		return type;
	}

	public MessageBody getBody() {
		return body;
	}

	public String getMsgId() {
		return msgId;
	}

	public String getFrom() {
		return from;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public boolean isUnread() {
		return unread;
	}

	/** The attribute as text, or null when the message has no such attribute. */
	public String getStringAttribute(String name) {
		Object value = attributes.get(name);
		return value == null ? null : String.valueOf(value);
	}

	public boolean getBooleanAttribute(String name, boolean defaultValue) {
		Object value = attributes.get(name);
		if (value instanceof Boolean) {
			return ((Boolean) value).booleanValue();
		}
		if (value instanceof String) {
			return Boolean.parseBoolean((String) value);
		}
		return defaultValue;
	}

	String getTo() {
		return to;
	}

	void setUnread(boolean unread) {
		this.unread = unread;
	}

	/** Stamps an outgoing message as sent by the given user now. */
	void markSent(String sender, long time) {
		if (msgId == null) {
			msgId = UUID.randomUUID().toString();
		}
		from = sender;
		msgTime = time;
		direct = Direct.SEND;
		status = Status.SUCCESS;
		unread = false;
	}

	/** The receiver's copy of a sent message: same id, time, body and attributes, still unread. */
	EMMessage copyForReceiver() {
		EMMessage copy = new EMMessage(type, Direct.RECEIVE);
		copy.status = Status.SUCCESS;
		copy.body = body;
		copy.msgId = msgId;
		copy.from = from;
		copy.to = to;
		copy.msgTime = msgTime;
		copy.unread = true;
		copy.attributes.putAll(attributes);
		return copy;
	}
}
