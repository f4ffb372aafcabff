// Stands in for the Easemob chat SDK's EMChatManager. The Easemob server can't be had, so this is a small
// in-process chat: a process-wide store of the users that have logged in, the signed-in user, and each
// user's conversations. A message sent by one user is stored in the sender's conversation and delivered,
// unread, into the receiver's conversation, which the receiver sees once logged in. Each delivery is
// announced with the SDK's new-message broadcast (the receiving device is this process too).
package com.easemob.chat;

import android.content.Intent;

import com.easemob.EMCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class EMChatManager {
	private static final int ERROR_INVALID_USER_NAME = 101;
	private static final int ERROR_INVALID_PASSWORD = 102;
	private static final int ERROR_NOT_LOGGED_IN = 201;
	private static final int ERROR_INVALID_RECEIVER = 202;

	private static final EMChatManager INSTANCE = new EMChatManager();

	/** user name -> password, set by the user's first login */
	private final Map<String, String> passwords = new HashMap<String, String>();
	/** user name -> nickname */
	private final Map<String, String> nicks = new HashMap<String, String>();
	/** user name -> (other user's name -> conversation) */
	private final Map<String, Hashtable<String, EMConversation>> conversations = new HashMap<String, Hashtable<String, EMConversation>>();
	private final EMChatOptions chatOptions = new EMChatOptions();
	private String currentUser;

	private EMChatManager() {
	}

	public static EMChatManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Signs the user in. A user name logs in for the first time with any password, which then
	 * stays its password; later logins must give the same one. The callback is called before this
	 * returns.
	 */
	public void login(String username, String password, EMCallBack callback) {
		int errorCode = 0;
		String errorMessage = null;
		synchronized (this) {
			if (username == null || username.trim().length() == 0) {
				errorCode = ERROR_INVALID_USER_NAME;
				errorMessage = "user name is empty";
			} else if (password == null || password.length() == 0) {
				errorCode = ERROR_INVALID_PASSWORD;
				errorMessage = "password is empty";
			} else if (passwords.containsKey(username) && !passwords.get(username).equals(password)) {
				errorCode = ERROR_INVALID_PASSWORD;
				errorMessage = "wrong password";
			} else {
				passwords.put(username, password);
				currentUser = username;
				conversationsOf(username);
			}
		}
		if (callback == null) {
			return;
		}
		if (errorCode == 0) {
			callback.onSuccess();
		} else {
			callback.onError(errorCode, errorMessage);
		}
	}

	/** Signs the current user out; the user's conversations stay stored. */
	public synchronized void logout() {
		currentUser = null;
	}

	/**
	 * Loads the signed-in user's conversations. They are kept in memory all along, so this only
	 * makes sure the user's store exists.
	 */
	public synchronized void loadAllConversations() {
		if (currentUser != null) {
			conversationsOf(currentUser);
		}
	}

	/** The signed-in user's conversations by the other user's name; empty when nobody is signed in. */
	public synchronized Hashtable<String, EMConversation> getAllConversations() {
		if (currentUser == null) {
			return new Hashtable<String, EMConversation>();
		}
		return new Hashtable<String, EMConversation>(conversationsOf(currentUser));
	}

	/**
	 * The signed-in user's conversation with the given user, made empty on first use. With nobody
	 * signed in the result is an empty conversation that is not kept.
	 */
	public synchronized EMConversation getConversation(String username) {
		if (currentUser == null || username == null) {
			return new EMConversation(username);
		}
		return conversationOf(currentUser, username);
	}

	/** As getConversation(String); group conversations are kept the same way as one-to-one ones. */
	public EMConversation getConversation(String username, boolean isGroup) {
		return getConversation(username);
	}

	/** Sets the signed-in user's nickname; false when nobody is signed in. */
	public synchronized boolean updateCurrentUserNick(String nick) {
		if (currentUser == null) {
			return false;
		}
		nicks.put(currentUser, nick);
		return true;
	}

	/** The action of the broadcast that announces a new message. */
	public String getNewMessageBroadcastAction() {
		return "easemob.newmsg";
	}

	public EMChatOptions getChatOptions() {
		return chatOptions;
	}

	/** Records that the signed-in user has read the message with the given id from the given user. */
	public synchronized void ackMessageRead(String from, String msgId) {
		if (currentUser == null || from == null) {
			return;
		}
		EMConversation conversation = conversationsOf(currentUser).get(from);
		if (conversation != null) {
			conversation.markMessageAsRead(msgId);
		}
	}

	/**
	 * Sends a message from the signed-in user to the message's receiver: the message goes into the
	 * sender's conversation with the receiver, and an unread copy into the receiver's conversation
	 * with the sender, which is announced. The callback is called before this returns.
	 */
	public void sendMessage(EMMessage message, EMCallBack callback) {
		int errorCode = 0;
		String errorMessage = null;
		synchronized (this) {
			String to = message.getTo();
			if (currentUser == null) {
				errorCode = ERROR_NOT_LOGGED_IN;
				errorMessage = "not logged in";
			} else if (to == null || to.trim().length() == 0 || to.equals(currentUser)) {
				errorCode = ERROR_INVALID_RECEIVER;
				errorMessage = "invalid receiver: " + to;
			} else {
				message.markSent(currentUser, System.currentTimeMillis());
				conversationOf(currentUser, to).addMessage(message);
				conversationOf(to, currentUser).addMessage(message.copyForReceiver());
				EMChat.getInstance().appContext.sendBroadcast(new Intent(getNewMessageBroadcastAction()));
			}
			if (errorCode != 0) {
				message.status = EMMessage.Status.FAIL;
			}
		}
		if (callback == null) {
			return;
		}
		if (errorCode == 0) {
			callback.onSuccess();
		} else {
			callback.onError(errorCode, errorMessage);
		}
	}

	/** The names of the users the signed-in user has exchanged messages with. */
	synchronized List<String> getCurrentUserPeers() {
		List<String> names = new ArrayList<String>();
		if (currentUser == null) {
			return names;
		}
		for (EMConversation conversation : conversationsOf(currentUser).values()) {
			if (conversation.getMsgCount() != 0) {
				names.add(conversation.getUserName());
			}
		}
		return names;
	}

	private Hashtable<String, EMConversation> conversationsOf(String owner) {
		Hashtable<String, EMConversation> table = conversations.get(owner);
		if (table == null) {
			table = new Hashtable<String, EMConversation>();
			conversations.put(owner, table);
		}
		return table;
	}

	private EMConversation conversationOf(String owner, String other) {
		Hashtable<String, EMConversation> table = conversationsOf(owner);
		EMConversation conversation = table.get(other);
		if (conversation == null) {
			conversation = new EMConversation(other);
			table.put(other, conversation);
		}
		return conversation;
	}
}
