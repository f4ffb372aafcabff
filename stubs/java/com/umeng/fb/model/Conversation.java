// Stands in for the Umeng feedback SDK's Conversation: the user's feedback messages. There is no feedback
// service, so the messages stay on the device, unsent, and a sync brings no developer replies.
package com.umeng.fb.model;

import com.umeng.fb.SyncListener;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
	private final List<Reply> userReplies = new ArrayList<Reply>();

	/** Adds a message of the user to the conversation; it is not sent anywhere. */
	public synchronized void addUserReply(String content) {
		userReplies.add(new Reply(content));
	}

	/**
	 * Would send the user's messages and fetch the developer's replies; with no feedback service
	 * nothing is sent or received, so the listener is not called.
	 */
	public void sync(SyncListener listener) {
	}
}
