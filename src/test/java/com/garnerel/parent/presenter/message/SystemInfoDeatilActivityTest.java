/*
 * Checks the system notices conversation. Notices are sent from account 170384 with sendAs and
 * carry a type and a bid; the tests follow them from the messages tab into
 * SystemInfoDeatilActivity, and from each notice to the screen its type opens. notice waits for a
 * row to show and finds its content view, and tap clicks that row and reads the next started
 * intent. The second test then starts the screen again to see that tapped notices keep their read
 * colour.
 */
package com.garnerel.parent.presenter.message;

import static com.garnerel.parent.presenter.message.ChatAllHistoryFragmentTest.openMessagesTab;
import static com.garnerel.parent.presenter.message.ChatAllHistoryFragmentTest.sendAs;
import static com.garnerel.parent.presenter.message.ChatAllHistoryFragmentTest.teacherName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garnerel.ServerTestCase;
import com.garnerel.parent.R;
import com.garnerel.parent.presenter.accountinfo.AccountInfoActivity;
import com.garnerel.parent.presenter.coupon.CouponListActivity;
import com.garnerel.parent.presenter.index.MainTabActivity;
import com.garnerel.parent.presenter.order.detail.DescrbeDetailActivity;
import com.garnerel.parent.presenter.order.detail.OrderDetailActivity;
import com.garnerel.parent.presenter.order.detail.SubOrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A tall screen, so that all the notices show at once. */
@Config(qualifiers = "h1200dp")
public class SystemInfoDeatilActivityTest extends ServerTestCase {

	/** The shown notice with this text. */
	private static TextView notice(Activity screen, String text) {
		ListView list = (ListView) screen.findViewById(R.id.lv_notice);
		await(() -> texts(list).contains(text));
		// Only the children laid out now are searched, so a notice scrolled out of view would end
		// in the AssertionError; the h1200dp qualifier keeps every notice on screen.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView content = (TextView) list.getChildAt(i).findViewById(R.id.sysinfo_content);
			if (content != null && text.equals(content.getText().toString())) {
				return content;
			}
		}
		throw new AssertionError("no notice " + text);
	}

	/** Taps the notice and returns the screen it opens, or null. */
	private static Intent tap(Activity screen, String text) {
		((View) notice(screen, text).getParent().getParent()).performClick();
		// This is null when the click started nothing, as for the notice of type msg.
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void theSystemConversationIsPinnedFirstAndANoticeOpensItsScreen() throws Exception {
		String me = signIn("13800013003", "chat13003");
		ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
		sendAs("170384", me, "您的账户已到账100.00元", "type", "account", "bid", "");
		sendAs("20004", me, "您好，我是孩子的数学老师");
		// Pausing and resuming lets the main screen show the two messages sent after its setup.
		controller.pause().resume();

		// openMessagesTab waits for the teacher's conversation, so both conversations are listed;
		// the system one must still be first even though the teacher's message was sent later.
		ListView list = openMessagesTab(controller.get(), teacherName("20004"));
		View first = list.getChildAt(0);
		assertEquals("系统消息", ((TextView) first.findViewById(R.id.name)).getText().toString());
		list.performItemClick(first, 0, 0);
		Intent next = nextStarted(controller.get());
		assertEquals(SystemInfoDeatilActivity.class.getName(), next.getComponent().getClassName());

		Activity notices = start(next);
		assertEquals(AccountInfoActivity.class.getName(), tap(notices, "您的账户已到账100.00元").getComponent().getClassName());
	}

	@Test
	public void eachNoticeTypeOpensItsScreenAndReadFlagsAreKept() throws Exception {
		String me = signIn("13800013002", "chat13002");
		Robolectric.buildActivity(MainTabActivity.class).setup();
		// Each row is text, type and bid: cource and reserve open order screens with the bid as
		// orderId, subcource opens the sub-order screen with it as subOrderId, registercoupon
		// opens the coupon list, and msg opens nothing; the bid is empty where no screen reads it.
		String[][] notices = { { "课程订单已支付", "cource", "701" }, { "老师已接受预约", "reserve", "702" },
				{ "注册优惠券已发放", "registercoupon", "" }, { "第3次课已确认", "subcource", "703" }, { "欢迎使用", "msg", "" } };
		for (String[] n : notices) {
			sendAs("170384", me, n[0], "type", n[1], "bid", n[2]);
		}
		Intent open = new Intent(app, SystemInfoDeatilActivity.class).putExtra("userId", "170384");
		Activity screen = start(open);
		// An unread notice shows in #333333, checked here before any tap.
		assertEquals(Color.parseColor("#333333"), notice(screen, "欢迎使用").getCurrentTextColor());

		Intent next = tap(screen, "课程订单已支付");
		assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("701", next.getStringExtra("orderId"));
		next = tap(screen, "老师已接受预约");
		assertEquals(DescrbeDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("702", next.getStringExtra("orderId"));
		assertEquals(CouponListActivity.class.getName(), tap(screen, "注册优惠券已发放").getComponent().getClassName());
		next = tap(screen, "第3次课已确认");
		assertEquals(SubOrderDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("703", next.getStringExtra("subOrderId"));
		// The msg notice starts nothing, but the tap still counts as reading it for the colour
		// check below.
		assertNull(tap(screen, "欢迎使用"));

		// Opened again, the screen reads the flags from its SQLite table.
		Activity again = start(open);
		// Every one of the five notices, including the one that opened nothing, must now show in
		// #999999.
		for (String[] n : notices) {
			assertEquals(Color.parseColor("#999999"), notice(again, n[0]).getCurrentTextColor());
		}
	}
}
