// Stands in for the Umeng feedback SDK's FeedbackAgent. There is no feedback service and no feedback
// screen of the SDK: the conversation stays on the device and nothing is sent.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {
	/** One feedback conversation for the whole process. */
	private static final Conversation DEFAULT_CONVERSATION = new Conversation();

	private UserInfo userInfo;

	public FeedbackAgent(Context context) {
	}

	public Conversation getDefaultConversation() {
		return DEFAULT_CONVERSATION;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	/** Syncs the default conversation; nothing is sent or received. */
	public void sync() {
		DEFAULT_CONVERSATION.sync(null);
	}

	/** The SDK's feedback screen is not part of the stand-in, so nothing opens. */
	public void startFeedbackActivity() {
	}
}
