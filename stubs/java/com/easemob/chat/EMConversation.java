// Stands in for the Easemob chat SDK's EMConversation: the messages one user exchanged with one other user.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
	private final String username;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();

	EMConversation(String username) {
		this.username = username;
	}

	/** The other side of the conversation. */
	public String getUserName() {
		return username;
	}

	/** The messages, oldest first, as a copy that later messages do not change. */
	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages);
	}

	/** The number of messages held in memory. */
	public synchronized int getMsgCount() {
		return messages.size();
	}

	/** The number of messages stored for the conversation; all of them are held in memory. */
	public synchronized int getAllMsgCount() {
		return messages.size();
	}

	/** The newest message, or null when there is none. */
	public synchronized EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	public synchronized int getUnreadMsgCount() {
		int count = 0;
		for (EMMessage message : messages) {
			if (message.isUnread()) {
				count++;
			}
		}
		return count;
	}

	public synchronized void markAllMessagesAsRead() {
		for (EMMessage message : messages) {
			message.setUnread(false);
		}
	}

	public synchronized void markMessageAsRead(String msgId) {
		EMMessage message = findMessage(msgId);
		if (message != null) {
			message.setUnread(false);
		}
	}

	/**
	 * The up to pageSize messages older than startMsgId (the newest ones when startMsgId is null or
	 * unknown). Every stored message is already in memory, so the list of messages stays as it is.
	 */
	public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
		int end = messages.size();
		EMMessage start = startMsgId == null ? null : findMessage(startMsgId);
		if (start != null) {
			end = messages.indexOf(start);
		}
		int begin = Math.max(0, end - Math.max(0, pageSize));
		return new ArrayList<EMMessage>(messages.subList(begin, end));
	}

	synchronized void addMessage(EMMessage message) {
		messages.add(message);
	}

	synchronized EMMessage findMessage(String msgId) {
		for (EMMessage message : messages) {
			if (msgId != null && msgId.equals(message.getMsgId())) {
				return message;
			}
		}
		return null;
	}
}
