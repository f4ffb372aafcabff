// Stands in for the Umeng feedback SDK's FeedbackAgent. There is no feedback service and no feedback
// screen of the SDK: the conversation is kept on the device (as the SDK keeps it between syncs) and
// nothing is sent.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {
	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context.getApplicationContext();
	}

	/** The app's one feedback conversation, kept in the app's preferences. */
	public Conversation getDefaultConversation() {
		return new Conversation(context.getSharedPreferences("umeng_feedback", Context.MODE_PRIVATE));
	}

	/** The SDK sends this with the feedback; with no feedback service it goes nowhere. */
	public void setUserInfo(UserInfo userInfo) {
	}
}
