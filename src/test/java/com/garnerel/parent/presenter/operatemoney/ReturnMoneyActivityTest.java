package com.garnerel.parent.presenter.operatemoney;

import static com.garnerel.parent.presenter.accountinfo.MyTabSteps.follow;
import static com.garnerel.parent.presenter.accountinfo.MyTabSteps.openWallet;
import static com.garnerel.parent.presenter.accountinfo.MyTabSteps.shown;
import static com.garnerel.parent.presenter.accountinfo.MyTabSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.garnerel.ServerTestCase;
import com.garnerel.parent.R;
import com.garnerel.parent.pay.PayFailureActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;

import stubserver.StubServer;

public class ReturnMoneyActivityTest extends ServerTestCase {
	private static final String MOBILE = "13800010102";
	private static final String PASSWORD = "wallet102";

	@Test
	public void aWithdrawalLowersTheBalanceAndAddsARecord() throws Exception {
		ActivityController<Activity> wallet = openWallet(MOBILE, PASSWORD);
		BigDecimal before = balance();
		Activity amount = openAmount(wallet.get());
		((EditText) amount.findViewById(R.id.editMoney)).setText("100");
		tap(amount.findViewById(R.id.return_btn));
		Activity confirm = follow(amount).get();
		assertTrue(shown(confirm).contains("100元"));
		((EditText) confirm.findViewById(R.id.pwd_text)).setText(PASSWORD);
		tap(confirm.findViewById(R.id.ok_btn));
		Activity done = follow(confirm).get();
		assertTrue(shown(done).toString(), shown(done).containsAll(List.of("100元", "招商银行", "尾号5678")));
		String after = before.subtract(new BigDecimal(100)).toPlainString();
		assertEquals(after, balance().toPlainString());

		wallet.pause().resume();
		await(() -> after.equals(((TextView) wallet.get().findViewById(R.id.account_cash)).getText().toString()));
		tap(wallet.get().findViewById(R.id.account_record_detail));
		Activity records = follow(wallet.get()).get();
		assertTrue(shown(records).toString(), shown(records).containsAll(List.of("提现", "招商银行 尾号5678", "-100")));
	}

	@Test
	public void anEmptyZeroOrTooLargeAmountAndAWrongPasswordAreRefused() throws Exception {
		ActivityController<Activity> wallet = openWallet(MOBILE, PASSWORD);
		BigDecimal before = balance();
		Activity amount = openAmount(wallet.get());
		EditText money = amount.findViewById(R.id.editMoney);
		tap(amount.findViewById(R.id.return_btn));
		assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
		money.setText("0");
		assertEquals("输入金额不能为0", ShadowToast.getTextOfLatestToast());
		assertEquals("", money.getText().toString());
		money.setText(String.valueOf(before.intValue() + 1));
		tap(amount.findViewById(R.id.return_btn));
		assertEquals("输入金额超过账户余额", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(amount).getNextStartedActivity());

		money.setText("50");
		tap(amount.findViewById(R.id.return_btn));
		Activity confirm = follow(amount).get();
		((EditText) confirm.findViewById(R.id.pwd_text)).setText(PASSWORD + "x");
		tap(confirm.findViewById(R.id.ok_btn));
		Activity failure = follow(confirm).get();
		assertEquals(PayFailureActivity.class, failure.getClass());
		assertTrue(shown(failure).contains("提现失败"));
		assertEquals("", ((EditText) confirm.findViewById(R.id.pwd_text)).getText().toString());
		assertEquals(before, balance());
	}

	/** The amount screen from the wallet's withdraw row, once it shows the bound card. */
	private static Activity openAmount(Activity wallet) throws Exception {
		tap(wallet.findViewById(R.id.account_btn_return_money));
		Activity amount = follow(wallet).get();
		await(() -> shown(amount).contains("**** 5678"));
		assertTrue(shown(amount).contains("招商银行"));
		return amount;
	}

	static BigDecimal balance() {
		return new BigDecimal(StubServer.member(MOBILE).get("balance").getAsString());
	}
}
