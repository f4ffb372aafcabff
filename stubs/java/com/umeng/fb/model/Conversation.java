// Stands in for the Umeng feedback SDK's Conversation: the user's feedback messages, kept in the
// preferences it is given as a JSON array. There is no feedback service, so the messages stay on
// the device, unsent, and a sync brings no developer replies.
package com.umeng.fb.model;

import android.content.SharedPreferences;

import com.umeng.fb.SyncListener;

import org.json.JSONArray;
import org.json.JSONException;

public class Conversation {
	private static final String REPLIES = "user_replies";
	private final SharedPreferences prefs;

	public Conversation(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	/** Adds a message of the user to the conversation; it is not sent anywhere. */
	public synchronized void addUserReply(String content) {
		prefs.edit().putString(REPLIES, replies().put(content).toString()).commit();
	}

	/**
	 * Would send the user's messages and fetch the developer's replies; with no feedback service
	 * nothing is sent or received, so the listener is not called.
	 */
	public void sync(SyncListener listener) {
	}

	private JSONArray replies() {
		try {
			return new JSONArray(prefs.getString(REPLIES, "[]"));
		} catch (JSONException e) {
			return new JSONArray();
		}
	}
}
