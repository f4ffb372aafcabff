/*
 * Checks topping up the same wallet as ReturnMoneyActivityTest and reuses its balance. Each top-up
 * picks quick pay or Alipay and an amount and is then recorded in the server's top_ups array with
 * status 0. The quick pay path shows a pay page in a WebView, the Alipay path ends on the failure
 * screen, and in neither does the balance change. The third test checks the refusals that keep a
 * top-up from being recorded.
 */
package com.garnerel.parent.presenter.operatemoney;

import static com.garnerel.parent.presenter.accountinfo.MyTabSteps.openWallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.garnerel.ServerTestCase;
import com.garnerel.parent.R;
import com.garnerel.parent.pay.PayFailureActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.math.BigDecimal;

import stubserver.StubServer;

public class StoreMoneyActivityTest extends ServerTestCase {
	private static final String MOBILE = "13800010102";

	@Test
	public void aQuickPayTopUpEndsUnpaidOnTheStandInsPayPage() throws Exception {
		BigDecimal before = ReturnMoneyActivityTest.balance();
		Activity store = openTopUp();
		type(store, R.id.editMoney, "100");
		store.findViewById(R.id.quickPay).performClick();
		tap(store.findViewById(R.id.sureBtn));
		Intent pay = nextStarted(store);
		Activity web = start(pay);
		// The pay page is loaded as data with a base URL, and its HTML is read back from the
		// WebView's shadow.
		String page = shadowOf((WebView) web.findViewById(R.id.payWebView)).getLastLoadDataWithBaseURL().data;
		JsonObject topUp = lastTopUp();
		// The page must show the new record's id, the amount with two decimals and the unpaid
		// status.
		assertTrue(page, page.contains(topUp.get("id").getAsString()) && page.contains("100.00元") && page.contains("未支付"));
		// withoutId drops the generated id so the rest can be compared as a fixed JSON string; the
		// typed "100" is stored as price "100.00".
		assertEquals("{\"member_id\":\"10102\",\"price\":\"100.00\",\"pay_way\":\"quickpay\",\"status\":\"0\"}", withoutId(topUp));

		web.findViewById(R.id.btn_menu_back).performClick();
		// Going back from the pay page and returning its result closes the top-up screen.
		returnResult(store, pay, web);
		assertTrue(store.isFinishing());
		assertEquals(before, ReturnMoneyActivityTest.balance());
	}

	@Test
	public void anAlipayTopUpEndsUnpaidWithTheFailureScreen() throws Exception {
		BigDecimal before = ReturnMoneyActivityTest.balance();
		Activity store = openTopUp();
		type(store, R.id.editMoney, "50");
		store.findViewById(R.id.store_alipay_layout).performClick();
		tap(store.findViewById(R.id.sureBtn));
		Activity failure = start(nextStarted(store));
		assertEquals(PayFailureActivity.class, failure.getClass());
		assertTrue(texts(failure).contains("充值失败"));
		assertTrue(store.isFinishing());
		assertEquals("{\"member_id\":\"10102\",\"price\":\"50.00\",\"pay_way\":\"alipay\",\"status\":\"0\"}", withoutId(lastTopUp()));
		assertEquals(before, ReturnMoneyActivityTest.balance());
	}

	@Test
	public void noMethodAnEmptyOrAZeroAmountStartNoTopUp() throws Exception {
		Activity store = openTopUp();
		int topUps = StubServer.state().getAsJsonArray("top_ups").size();
		EditText money = store.findViewById(R.id.editMoney);
		money.setText("80");
		// An amount without a payment method is refused first; the next steps then leave the
		// amount empty with a method chosen.
		tap(store.findViewById(R.id.sureBtn));
		assertEquals("请选择一种充值方式", toast());
		money.setText("");
		store.findViewById(R.id.quickPay).performClick();
		tap(store.findViewById(R.id.sureBtn));
		assertEquals("金额不能为空", toast());
		// As on the withdraw screen, a 0 is refused as soon as it is set and the field is emptied.
		money.setText("0");
		assertEquals("输入金额不能为0", toast());
		assertEquals("", money.getText().toString());
		assertNull(shadowOf(store).getNextStartedActivity());
		// None of the refusals added a record to top_ups.
		assertEquals(topUps, StubServer.state().getAsJsonArray("top_ups").size());
	}

	/** The top-up screen from the wallet's top-up row, showing the bound card. */
	private static Activity openTopUp() throws Exception {
		Activity wallet = openWallet(MOBILE, "wallet102").get();
		tap(wallet.findViewById(R.id.account_store_money));
		Activity store = start(nextStarted(wallet));
		assertTrue(texts(store).contains("**** 5678"));
		return store;
	}

	private static JsonObject lastTopUp() {
		JsonArray topUps = StubServer.state().getAsJsonArray("top_ups");
		// The newest top-up is taken to be the last one in the array.
		return topUps.get(topUps.size() - 1).getAsJsonObject();
	}

	private static String withoutId(JsonObject topUp) {
		topUp.remove("id");
		return topUp.toString();
	}
}
