package com.garnerel.parent.presenter.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.ServerTestCase;
import com.garnerel.parent.R;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

public class MainTabActivityTest extends ServerTestCase {

	/** Starts the app from its launcher, through the first-run guide, up to the tabs showing the home tab's teachers. */
	public static ActivityController<MainTabActivity> launch() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity activity = start(launcher);
		Intent next = nextStarted(activity);
		while (!next.getComponent().getClassName().equals(MainTabActivity.class.getName())) {
			activity = start(next);
			next = null;
			while (next == null) {
				click(activity.getWindow().getDecorView(), "下一步");
				next = shadowOf(activity).getNextStartedActivity();
			}
		}
		ActivityController<MainTabActivity> tabs = Robolectric.buildActivity(MainTabActivity.class, next).setup();
		await(() -> ((ViewGroup) tabs.get().findViewById(R.id.teacher_listview)).getChildCount() > 0);
		return tabs;
	}

	/** The next activity the app starts whose class is the given one (others started meanwhile are passed over). */
	public static Intent next(Activity activity, Class<?> target) {
		Intent next = nextStarted(activity);
		while (!next.getComponent().getClassName().equals(target.getName())) {
			next = nextStarted(activity);
		}
		return next;
	}

	/** The names of the city's teachers in the stand-in. */
	public static List<String> teachersOf(String city) {
		List<String> names = new ArrayList<>();
		for (JsonElement t : StubServer.state().getAsJsonArray("teachers")) {
			if (StubServer.str(t.getAsJsonObject(), "city").equals(city)) {
				names.add(StubServer.str(t.getAsJsonObject(), "name"));
			}
		}
		return names;
	}

	@Test
	public void theTabsSwitchBetweenHomeMessagesAndMy() throws Exception {
		MainTabActivity main = launch().get();
		View root = main.getWindow().getDecorView();
		assertTrue(texts(root).containsAll(teachersOf("1")));

		click(root, "消息");
		await(() -> texts(root).contains("暂无消息"));
		assertFalse(texts(root).contains("推荐老师"));

		click(root, "我的");
		await(() -> texts(root).contains("账户余额(元)"));
		assertFalse(texts(root).contains("暂无消息"));

		click(root, "首页");
		await(() -> texts(root).contains("推荐老师"));
		assertFalse(texts(root).contains("账户余额(元)"));
	}

	@Test
	public void theBadgeShowsWhileAChatMessageIsUnread() throws Exception {
		// A teacher writes to member 14002 while he is away.
		EMChatManager.getInstance().login("20005", HttpHelper.md5("20005"), null);
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody("林爸爸您好，周六上午可以试课"));
		message.setReceipt("14002");
		EMChatManager.getInstance().sendMessage(message, null);
		EMChatManager.getInstance().logout();

		signIn("13800014002", "home14002");
		ActivityController<MainTabActivity> tabs = launch();
		View badge = tabs.get().findViewById(R.id.unread_msg_number);
		tabs.pause().resume();
		assertEquals(View.VISIBLE, badge.getVisibility());

		EMChatManager.getInstance().getConversation("20005").markAllMessagesAsRead();
		tabs.pause().resume();
		assertEquals(View.GONE, badge.getVisibility());
	}
}
