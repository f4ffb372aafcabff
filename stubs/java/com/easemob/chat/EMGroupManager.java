// Stands in for the Easemob chat SDK's EMGroupManager. Nothing in the app creates or joins a group, so
// in this in-process chat the signed-in user belongs to no group.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {
	private static final EMGroupManager INSTANCE = new EMGroupManager();

	private EMGroupManager() {
	}

	public static EMGroupManager getInstance() {
		return INSTANCE;
	}

	/** The signed-in user's groups. */
	public List<EMGroup> getAllGroups() {
		return new ArrayList<EMGroup>();
	}

	/** Loads the signed-in user's groups; they are all in memory already. */
	public void loadAllGroups() {
	}

	/** The signed-in user's groups as the chat store holds them. */
	public List<EMGroup> getGroupsFromServer() {
		return getAllGroups();
	}
}
