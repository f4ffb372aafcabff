/*
 * Runs the chat screen against the test server. signInToChat signs a member in and builds the main
 * tab screen, openChat starts ChatActivity for one teacher, and send types into the input and taps
 * the 发送 button. The first test sends a message, then logs the chat manager in as the teacher to
 * check the unread count and last message body, and sends a reply that the member's open chat must
 * show. The second test checks that a text of spaces adds no message, and that a send after logout
 * raises a toast and leaves the text in the input.
 */
package com.garnerel.emob.view;

import static com.garnerel.parent.presenter.message.ChatAllHistoryFragmentTest.sendAs;
import static com.garnerel.parent.presenter.message.ChatAllHistoryFragmentTest.teacherName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.dorlevel.tools.helper.HttpHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.TextMessageBody;
import com.garnerel.ServerTestCase;
import com.garnerel.parent.R;
import com.garnerel.parent.presenter.index.MainTabActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ChatActivityTest extends ServerTestCase {

	/** Signs in and starts the main screen, which signs the member in to the chat too. */
	private String signInToChat(String mobile, String password) throws Exception {
		String me = signIn(mobile, password);
		// The activity is built and set up only for its effect; its controller is dropped and the
		// id that signIn returned is passed back.
		Robolectric.buildActivity(MainTabActivity.class).setup();
		return me;
	}

	/** The chat with the teacher, opened as the teacher's page opens it. */
	private ActivityController<ChatActivity> openChat(String teacherId) {
		// The title is checked below against the same teacherName helper that fills the userName
		// extra here; both picture extras are empty strings.
		Intent intent = new Intent(app, ChatActivity.class).putExtra("userId", teacherId)
				.putExtra("userName", teacherName(teacherId)).putExtra("selfPic", "").putExtra("chatUserPic", "");
		return Robolectric.buildActivity(ChatActivity.class, intent).setup();
	}

	private void send(ChatActivity chat, String text) {
		type(chat, R.id.et_sendmessage, text);
		tap(chat.getWindow().getDecorView(), "发送");
	}

	@Test
	public void aMemberWritesAndTheTeacherReadsAndAnswers() throws Exception {
		String me = signInToChat("13800013002", "chat13002");
		ActivityController<ChatActivity> controller = openChat("20006");
		ChatActivity chat = controller.get();
		assertTrue(texts(chat).contains(teacherName("20006")));

		send(chat, "老师好，想约周末的课");
		awaitText(chat, "老师好，想约周末的课");
		// An empty input after the message appears shows the field is cleared by a successful
		// send.
		assertEquals("", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());

		// The teacher, on the teacher's own device, finds the message unread and answers.
		EMChatManager.getInstance().login("20006", HttpHelper.md5("20006"), null);
		// The teacher's conversation is looked up by the member's id, the one signInToChat
		// returned.
		EMConversation teachers = EMChatManager.getInstance().getConversation(me);
		assertEquals(1, teachers.getUnreadMsgCount());
		assertEquals("老师好，想约周末的课", ((TextMessageBody) teachers.getLastMessage().getBody()).getMessage());
		sendAs("20006", me, "好的，周六上午可以");
		awaitText(chat, "好的，周六上午可以");
		assertEquals(0, EMChatManager.getInstance().getConversation("20006").getUnreadMsgCount());
	}

	@Test
	public void aBlankTextIsNotSentAndAFailedSendIsTold() throws Exception {
		signInToChat("13800013002", "chat13002");
		ChatActivity chat = openChat("20007").get();
		// The count is read before the blank send, so the check does not depend on how many
		// messages the conversation already holds.
		int sent = EMChatManager.getInstance().getConversation("20007").getMsgCount();

		send(chat, "   ");
		assertEquals(sent, EMChatManager.getInstance().getConversation("20007").getMsgCount());

		EMChatManager.getInstance().logout();
		send(chat, "在吗");
		await(() -> "发送失败".equals(toast()));
		// The list is searched on its own, because the input below still holds the same text.
		assertFalse(texts(chat.findViewById(R.id.list)).contains("在吗"));
		assertEquals("在吗", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());
	}
}
