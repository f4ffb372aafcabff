/*
 * Checks that the main tabs swap their content and that the unread badge follows the chat state.
 * teachersOf filters the shared teachers list by city and supplies the home tab's expected names.
 */
package com.garnerel.parent.presenter.index;

import static com.garnerel.parent.presenter.message.ChatAllHistoryFragmentTest.sendAs;
import static com.garnerel.parent.presenter.teacherfilter.TeacherFilterWraperActivityTest.teachers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.easemob.chat.EMChatManager;
import com.garnerel.ServerTestCase;
import com.garnerel.parent.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubserver.StubServer;

public class MainTabActivityTest extends ServerTestCase {

	/** The names of the city's teachers in the stand-in. */
	public static List<String> teachersOf(String city) {
		return teachers(t -> StubServer.str(t, "city").equals(city));
	}

	@Test
	public void theTabsSwitchBetweenHomeMessagesAndMy() throws Exception {
		MainTabActivity main = launch().get();
		View root = main.getWindow().getDecorView();
		// On launch, the home tab lists every teacher of city "1".
		assertTrue(texts(root).containsAll(teachersOf("1")));

		tap(root, "消息");
		await(() -> texts(root).contains("暂无消息"));
		// After each switch, the previous tab's marker text must be gone, so only one tab's
		// content shows at a time.
		assertFalse(texts(root).contains("推荐老师"));

		tap(root, "我的");
		await(() -> texts(root).contains("账户余额(元)"));
		assertFalse(texts(root).contains("暂无消息"));

		tap(root, "首页");
		await(() -> texts(root).contains("推荐老师"));
		assertFalse(texts(root).contains("账户余额(元)"));
	}

	@Test
	public void theBadgeShowsWhileAChatMessageIsUnread() throws Exception {
		// A teacher writes to member 14002 while he is away.
		sendAs("20005", "14002", "林爸爸您好，周六上午可以试课");

		// The member signs in after the message was sent, so it waits unread on arrival.
		signIn("13800014002", "home14002");
		ActivityController<MainTabActivity> tabs = launch();
		View badge = tabs.get().findViewById(R.id.unread_msg_number);
		// The badge is checked after a pause and resume of the tabs.
		tabs.pause().resume();
		assertEquals(View.VISIBLE, badge.getVisibility());

		// Once the conversation is marked read, another pause and resume must hide the badge.
		EMChatManager.getInstance().getConversation("20005").markAllMessagesAsRead();
		tabs.pause().resume();
		assertEquals(View.GONE, badge.getVisibility());
	}
}
