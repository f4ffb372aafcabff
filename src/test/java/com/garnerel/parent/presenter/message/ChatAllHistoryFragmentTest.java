package com.garnerel.parent.presenter.message;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlevel.tools.helper.HttpHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.garnerel.ServerTestCase;
import com.garnerel.emob.view.ChatActivity;
import com.garnerel.parent.R;
import com.garnerel.parent.presenter.index.MainTabActivity;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

public class ChatAllHistoryFragmentTest extends ServerTestCase {

	/**
	 * Sends a text message (with attribute name/value pairs) from one chat user to another as the
	 * sender's own device does, through the Easemob replacement; this device stays signed in as the
	 * receiver, whose password the app makes with md5 of the id.
	 */
	public static void sendAs(String from, String to, String text, String... attributes) {
		EMChatManager chat = EMChatManager.getInstance();
		chat.login(from, HttpHelper.md5(from), null);
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(text));
		message.setReceipt(to);
		for (int i = 0; i < attributes.length; i += 2) {
			message.setAttribute(attributes[i], attributes[i + 1]);
		}
		chat.sendMessage(message, null);
		chat.login(to, HttpHelper.md5(to), null);
	}

	/** The name of the stand-in's teacher with this id. */
	public static String teacherName(String id) {
		for (JsonElement teacher : StubServer.state().getAsJsonArray("teachers")) {
			if (StubServer.str(teacher.getAsJsonObject(), "id").equals(id)) {
				return StubServer.str(teacher.getAsJsonObject(), "name");
			}
		}
		throw new AssertionError("no teacher " + id);
	}

	/** Opens the messages tab and returns its list once a row shows the name. */
	public static ListView openMessagesTab(MainTabActivity main, String name) {
		tap(main.getWindow().getDecorView(), "消息");
		ChatAllHistoryFragment tab = (ChatAllHistoryFragment) main.fragments.get(1);
		await(() -> tab.mView != null && texts(tab.mView.listView).contains(name));
		return tab.mView.listView;
	}

	/** The row of the list whose name is this one. */
	public static View row(ListView list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString())) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + name);
	}

	@Test
	public void theTabShowsATeachersMessageWithNameAndUnreadCountAndOpensTheChat() throws Exception {
		String me = signIn("13800013001", "chat13001");
		ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
		MainTabActivity main = controller.get();
		String teacher = teacherName("20005");

		// Each message shows as it arrives: the badge, then the open messages tab.
		sendAs("20005", me, "孩子这周的作业完成得很好");
		await(() -> main.findViewById(R.id.unread_msg_number).getVisibility() == View.VISIBLE);
		ListView list = openMessagesTab(main, teacher);
		sendAs("20005", me, "下周我们讲一次函数");
		await(() -> "下周我们讲一次函数".equals(((TextView) row(list, teacher).findViewById(R.id.message)).getText().toString()));
		View row = row(list, teacher);
		assertEquals("2", ((TextView) row.findViewById(R.id.unread_msg_number)).getText().toString());

		list.performItemClick(row, list.getPositionForView(row), 0);
		Intent chat = nextStarted(main);
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("20005", chat.getStringExtra("userId"));
		assertEquals(teacher, chat.getStringExtra("userName"));
	}
}
