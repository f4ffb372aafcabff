package com.garnerel.parent.presenter.index;

import static com.garnerel.parent.presenter.coupon.CouponListActivityTest.coupons;
import static com.garnerel.parent.presenter.login.Steps.logInFromMyTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dorlevel.tools.helper.PrefsHelper;
import com.garnerel.ServerTestCase;
import com.garnerel.common.LocalDataUtil;
import com.garnerel.parent.R;
import com.garnerel.parent.presenter.login.LoginActivity;
import com.garnerel.parent.presenter.order.list.OrderListActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import stubserver.StubServer;

public class MyFragmentTest extends ServerTestCase {

	/** The offer's 登录 and 注册 are taken by Steps.logInFromMyTab and RegisterTest. */
	@Test
	public void aVisitorSeesNoFiguresAndEveryEntryAsksToLogInFirst() throws Exception {
		MainTabActivity main = launch().get();
		View root = main.getWindow().getDecorView();
		tap(root, "我的");
		Activity visitor = start(next(main, VisitorSplashActivity.class));
		assertTrue(texts(root).containsAll(List.of("未登录", "0")));
		visitor.findViewById(R.id.visitor_close).performClick();
		assertTrue(visitor.isFinishing());

		// Every entry of the tab asks a visitor to log in first.
		tap(root, "我的订单");
		next(main, VisitorSplashActivity.class);
	}

	@Test
	public void aMemberWhoLogsInSeesTheirOwnFiguresAndOrders() throws Exception {
		Activity main = logInFromMyTab("13800014001", "home14001");

		JsonObject member = StubServer.member("13800014001");
		long coupons = coupons("14001").stream().filter(c -> c.get("status").getAsString().equals("0")).count();
		await(() -> ((TextView) main.findViewById(R.id.my_name)).getText().toString().equals(StubServer.str(member, "nickname")));
		assertEquals(StubServer.str(member, "balance"), ((TextView) main.findViewById(R.id.account_money_value)).getText().toString());
		assertEquals(String.valueOf(coupons), ((TextView) main.findViewById(R.id.account_coupon_value)).getText().toString());

		// The wallet, coupon, profile and settings entries are taken by the tests of those screens.
		tap(main.getWindow().getDecorView(), "我的订单");
		next(main, OrderListActivity.class);
		// Back on the home tab, the member's base info gives the stored mobile and address.
		tap(main.getWindow().getDecorView(), "首页");
		await(() -> StubServer.str(member, "address").equals(LocalDataUtil.getUserAddress()));
		assertEquals("13800014001", LocalDataUtil.getUserMobile());
	}

	@Test
	public void aMemberWhoseSessionIsGoneIsSignedOutAndSentToLogIn() throws Exception {
		// The app keeps a member's id, but the server no longer knows the session: its 316, left to the base handler.
		PrefsHelper.putString("user_id", "14001");
		MainTabActivity main = launch().get();
		tap(main.getWindow().getDecorView(), "我的");
		next(main, LoginActivity.class);
		assertEquals("超时，请重新登录", toast());
		await(() -> PrefsHelper.getString("user_id").isEmpty());
	}
}
