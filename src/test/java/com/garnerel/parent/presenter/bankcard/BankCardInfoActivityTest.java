/*
 * Binds and rebinds a bank card from the wallet's withdraw button against the test server. pick
 * runs whichever picker the form opened, the city one or the bank one. It taps rows in turn, waits
 * after each tap until the picker finishes or its list grows, and hands the result back to the
 * form. The tests bind a card and follow it to the withdraw and card screens, walk the form's
 * validation messages, and open one province after another.
 */
package com.garnerel.parent.presenter.bankcard;

import static com.garnerel.parent.presenter.accountinfo.MyTabSteps.openWallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garnerel.ServerTestCase;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.parent.R;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import stubserver.StubServer;

public class BankCardInfoActivityTest extends ServerTestCase {

	@Test
	public void withoutACardWithdrawingLeadsToBindingOneFirst() throws Exception {
		Activity wallet = openWallet("13800010101", "wallet101").get();
		tap(wallet.findViewById(R.id.account_btn_return_money));
		Activity bind = start(nextStarted(wallet));
		// A member without a card gets the bind form from the withdraw button, checked here by its
		// class.
		assertEquals(BankCardInfoActivity.class, bind.getClass());

		type(bind, R.id.card_owner_value, "周琳");
		bind.findViewById(R.id.card_city_layout).performClick();
		pick(bind, "广东省", "广州市");
		assertEquals("广东省\n广州市", ((TextView) bind.findViewById(R.id.card_city_value)).getText().toString());
		bind.findViewById(R.id.card_select_layout).performClick();
		pick(bind, "中国农业银行");
		assertEquals("中国农业银行", ((TextView) bind.findViewById(R.id.card_select_value)).getText().toString());
		// The bank picker opens again with the chosen bank checked.
		bind.findViewById(R.id.card_select_layout).performClick();
		ListView banks = start(nextStarted(bind)).findViewById(R.id.lv_bank);
		assertEquals("中国农业银行", ((SourceData) banks.getItemAtPosition(banks.getCheckedItemPosition())).name);

		type(bind, R.id.bank_sub_value, "学院路支行");
		type(bind, R.id.bank_card_value, "6222 0212 3456 7890");
		bind.findViewById(R.id.btn_confirmbind_card).performClick();
		await(bind::isFinishing);
		assertEquals("绑定银行卡成功！", toast());
		JsonObject bound = StubServer.member("13800010101").getAsJsonObject("bank_card");
		// The whole stored object is compared as JSON text, so field order matters. The bank and
		// region are stored as codes, not names, and the card number without its spaces.
		assertEquals("{\"account_name\":\"周琳\",\"account_bank\":\"2\",\"bank_province\":\"3\",\"bank_city\":\"3001\","
				+ "\"bank_detail\":\"学院路支行\",\"bank_account\":\"6222021234567890\"}", bound.toString());

		tap(wallet.findViewById(R.id.account_btn_return_money));
		Activity withdraw = start(nextStarted(wallet));
		awaitText(withdraw, "**** 7890");
		assertTrue(texts(withdraw).contains("中国农业银行"));
		ImageView logo = withdraw.findViewById(R.id.bank_card_img);
		assertEquals(com.dorlevel.hebg3lib.R.drawable.nonghang_bank, shadowOf(logo.getDrawable()).getCreatedFromResId());
		// The card's own screen shows it with its province and city.
		withdraw.findViewById(R.id.bank_card_detail).performClick();
		Activity card = start(nextStarted(withdraw));
		awaitText(card, "广东省 广州市");
		// The card screen keeps the first and last four digits and masks the middle groups, while
		// the withdraw screen shows only the last four.
		assertTrue(texts(card).containsAll(List.of("周琳", "中国农业银行", "学院路支行", "6222 **** **** 7890")));
	}

	@Test
	public void anIncompleteFormReplacesNoCard() throws Exception {
		Activity wallet = openWallet("13800010102", "wallet102").get();
		tap(wallet.findViewById(R.id.account_btn_return_money));
		Activity withdraw = start(nextStarted(wallet));
		awaitText(withdraw, "**** 5678");
		withdraw.findViewById(R.id.bank_card_detail).performClick();
		Activity card = start(nextStarted(withdraw));
		card.findViewById(R.id.btn_rebind_card).performClick();
		// The stored card is read before the confirms, so every failed confirm below must leave it
		// unchanged.
		String before = StubServer.member("13800010102").get("bank_card").toString();
		// Each confirm taps the button with one more field filled. The toasts name the first
		// missing field in the order owner, branch, card number, city, bank.
		confirm(card, "请填写持卡人");
		type(card, R.id.card_owner_value, "吴刚");
		confirm(card, "请填写支行名称");
		type(card, R.id.bank_sub_value, "体育西支行");
		confirm(card, "请填写银行卡号");
		type(card, R.id.bank_card_value, "6225880287654321");
		confirm(card, "请选择开户城市");
		card.findViewById(R.id.card_city_layout).performClick();
		pick(card, "广东省", "深圳市");
		confirm(card, "请选择银行");
		assertFalse(card.isFinishing());
		assertEquals(before, StubServer.member("13800010102").get("bank_card").toString());
	}

	@Test
	public void aProvinceOpenedAfterAnotherShowsItsOwnCities() throws Exception {
		Activity wallet = openWallet("13800011102", "coupon112").get();
		tap(wallet.findViewById(R.id.account_btn_return_money));
		Activity bind = start(nextStarted(wallet));
		bind.findViewById(R.id.card_city_layout).performClick();
		// The first province's cities are opened before the second province is tapped, whose own
		// cities must then offer the city chosen last.
		pick(bind, "北京市", "河北省", "石家庄市");
		assertEquals("河北省\n石家庄市", ((TextView) bind.findViewById(R.id.card_city_value)).getText().toString());
	}

	private static void confirm(Activity card, String message) {
		card.findViewById(R.id.btn_confirmbind_card).performClick();
		assertEquals(message, toast());
	}

	/** Runs the picker that the screen opened, taps the rows (a province: once its cities show) and hands its result back. */
	private static void pick(Activity screen, String... rows) throws Exception {
		Intent intent = nextStarted(screen);
		Activity picker = start(intent);
		// The list id depends on the started picker's class: the expandable city list for
		// CitySelectionActivity, the bank list for any other.
		AdapterView<?> list = picker.findViewById(intent.getComponent().getClassName().endsWith("CitySelectionActivity") ? R.id.elv_bank_city : R.id.lv_bank);
		for (String row : rows) {
			// The row count taken before each tap lets the wait tell a province that opened its
			// cities from a row that closed the picker.
			int count = list.getCount();
			tap(list, row);
			await(() -> picker.isFinishing() || list.getCount() > count);
		}
		assertTrue(picker.isFinishing());
		returnResult(screen, intent, picker);
	}
}
