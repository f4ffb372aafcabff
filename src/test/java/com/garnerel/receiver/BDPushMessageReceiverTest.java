/*
 * Sends the push library's broadcast actions to the app's package and checks what its receiver
 * does with each. A bind result registers the push user and channel ids with the server and in
 * preferences. A notification click starts the screen named by message_type, and a message of type
 * reload posts a ResvationEvent on the EventBus. broadcast() idles the main looper after sending,
 * so the receiver has run before any assertion. The app's own fields sit under
 * 365hls_push_content, inside EXTRA_EXTRA for clicks and inside custom_content for messages.
 */
package com.garnerel.receiver;

import static com.baidu.android.pushservice.PushMessageReceiver.*;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import com.dorlevel.tools.helper.PrefsHelper;
import com.garnerel.ServerTestCase;
import com.garnerel.common.ad.pojo.AddInfo;
import com.garnerel.common.ad.view.AdWebActivity;
import com.garnerel.parent.R;
import com.garnerel.parent.index.eventbus.ResvationEvent;
import com.garnerel.parent.presenter.coupon.CouponListActivity;
import com.garnerel.parent.presenter.index.MainTabActivity;
import com.garnerel.parent.presenter.order.detail.OrderDetailActivity;

import org.junit.Test;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Drives the app's push receiver with the broadcasts of the push service. */
public class BDPushMessageReceiverTest extends ServerTestCase {

	/** Collects the ResvationEvents posted on the bus. */
	public static class Reservations {
		/**
		 * EventBus finds onEvent by its name and fills this list; the test reads the list only
		 * after unregistering.
		 */
		public final List<String> accepted = new ArrayList<>();

		public void onEvent(ResvationEvent event) {
			accepted.add(event.msg);
		}
	}

	private void broadcast(Intent intent) {
		// setPackage keeps the broadcast to this app's receivers.
		app.sendBroadcast(intent.setPackage(app.getPackageName()));
		// Idling runs the receiver, and the work it posts to the main thread, before the caller
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks a notification of this type and returns the screen it opens, or null. */
	private Intent clickNotification(String type, String bizId) {
		// Drains earlier starts from the app's queue, so the intent returned below belongs to this
		// click and null means the click started nothing.
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
		broadcast(new Intent(ACTION_RECEIVER_NOTIFICATION_CLICK).putExtra(EXTRA_NOTIFICATION_TITLE, "家长端")
				.putExtra(EXTRA_NOTIFICATION_CONTENT, "您有一条新消息").putExtra(EXTRA_EXTRA,
						"{\"365hls_push_content\": {\"message_id\": \"1\", \"message_type\": \"" + type
								+ "\", \"message_biz_id\": \"" + bizId + "\"}}"));
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void aBindRegistersTheIdsWithTheServer() throws Exception {
		signIn("13800013001", "chat13001");
		// Error code 0 marks a successful bind, and the content bytes carry the user and channel
		// ids that the assertions expect to reach the server.
		broadcast(new Intent(ACTION_RECEIVE).putExtra(EXTRA_METHOD, METHOD_BIND).putExtra(EXTRA_ERROR_CODE, 0)
				.putExtra(EXTRA_CONTENT, ("{\"request_id\": \"r1\", \"response_params\": {\"appid\": \"6001\", "
						+ "\"user_id\": \"bd13001\", \"channel_id\": \"ch13001\"}}").getBytes(UTF_8)));
		// Registration reaches the server asynchronously, so the test polls the member record
		// before it checks channel_id and the stored baidu_id.
		await(() -> "bd13001".equals(StubServer.str(StubServer.member("13800013001"), "baidu_id")));
		assertEquals("ch13001", StubServer.str(StubServer.member("13800013001"), "channel_id"));
		assertEquals("bd13001", PrefsHelper.getString("baidu_id"));
	}

	@Test
	public void aNotificationClickOpensTheScreenOfItsType() throws Exception {
		Intent next = clickNotification("msg", "");
		assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
		MainTabActivity tabs = (MainTabActivity) start(next);
		assertTrue(((RadioButton) tabs.findViewById(R.id.tab_rb_chat)).isChecked());
		// A msg click is expected to check the chat tab and show the tab screen's second fragment.
		await(() -> tabs.fragments.get(1).isVisible());

		next = clickNotification("index", "");
		assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
		// A cource click opens the order detail, with message_biz_id passed on as orderId.
		next = clickNotification("cource", "801");
		assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("801", next.getStringExtra("orderId"));
		assertEquals(CouponListActivity.class.getName(), clickNotification("coupon", "").getComponent().getClassName());
		// A url click wraps the biz id in an AddInfo for AdWebActivity.
		next = clickNotification("url", "https://www.app.example/app/activity");
		assertEquals(AdWebActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("https://www.app.example/app/activity", ((AddInfo) next.getSerializableExtra("addInfo")).url);
		// The buyorder and reqorder types are expected to start no screen.
		assertNull(clickNotification("buyorder", "802"));
		assertNull(clickNotification("reqorder", "803"));
	}

	@Test
	public void aReloadMessagePostsTheReservationEventAndOtherMessagesNothing() throws Exception {
		launch();
		Reservations reservations = new Reservations();
		EventBus.getDefault().register(reservations);
		try {
			// The other type is sent first; only the reload message's reservation_accept text may
			// reach the bus, so the list ends with exactly one entry.
			for (String type : new String[] { "other", "reload" }) {
				broadcast(new Intent(ACTION_MESSAGE).putExtra(EXTRA_PUSH_MESSAGE_STRING, "{\"title\": \"家长端\", "
						+ "\"description\": \"预约通知\", \"custom_content\": {\"365hls_push_content\": {\"message_id\": \"2\", "
						+ "\"message_type\": \"" + type + "\", \"reservation_accept\": \"刘老师已接受您的预约\"}}}"));
			}
		} finally {
			// Unregistering in finally keeps the collector off the shared default bus even when a
			// broadcast throws.
			EventBus.getDefault().unregister(reservations);
		}
		assertEquals(List.of("刘老师已接受您的预约"), reservations.accepted);
		// The notice shows over the tabs.
		assertTrue(texts(popup()).contains("刘老师已接受您的预约"));
	}
}
