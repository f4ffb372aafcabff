// Stands in for the Easemob chat SDK's EMContactManager: the signed-in user's contacts, which in this
// in-process chat are the users it has exchanged messages with.
package com.easemob.chat;

import java.util.List;

public class EMContactManager {
	private static final EMContactManager INSTANCE = new EMContactManager();

	private EMContactManager() {
	}

	public static EMContactManager getInstance() {
		return INSTANCE;
	}

	public List<String> getContactUserNames() {
		return EMChatManager.getInstance().getCurrentUserPeers();
	}
}
