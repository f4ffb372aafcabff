// Stands in for the Easemob chat SDK's EMChat: its start, which gives the in-process chat the application's
// context, through which EMChatManager announces new messages.
package com.easemob.chat;

import android.content.Context;

public class EMChat {
	private static final EMChat INSTANCE = new EMChat();

	Context appContext;

	private EMChat() {
	}

	public static EMChat getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		appContext = context.getApplicationContext();
	}
}
