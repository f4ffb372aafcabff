/*
 * Checks withdrawing money from the wallet of member 13800010102, whose bound card ends in 5678.
 * The amount screen takes a sum and starts a password dialog, and it closes only once the dialog's
 * result is handed back with returnResult; the outcome screen shows the sum and card. balance
 * reads the member's balance from StubServer, so each test compares the server before and after,
 * and StoreMoneyActivityTest reuses it.
 */
package com.garnerel.parent.presenter.operatemoney;

import static com.garnerel.parent.presenter.accountinfo.MyTabSteps.openWallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garnerel.ServerTestCase;
import com.garnerel.parent.R;
import com.garnerel.parent.pay.PayFailureActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.util.List;

import stubserver.StubServer;

public class ReturnMoneyActivityTest extends ServerTestCase {
	private static final String MOBILE = "13800010102";
	private static final String PASSWORD = "wallet102";

	@Test
	public void aWithdrawalLowersTheBalanceAndAddsARecord() throws Exception {
		ActivityController<? extends Activity> wallet = openWallet(MOBILE, PASSWORD);
		BigDecimal before = balance();
		Activity amount = openAmount(wallet.get());
		type(amount, R.id.editMoney, "100");
		tap(amount.findViewById(R.id.return_btn));
		Intent ask = nextStarted(amount);
		Activity confirm = start(ask);
		// The dialog repeats the amount followed by 元.
		assertTrue(texts(confirm).contains("100元"));
		type(confirm, R.id.pwd_text, PASSWORD);
		tap(confirm.findViewById(R.id.ok_btn));
		Activity done = start(nextStarted(confirm));
		// The amount page waits for the dialog and closes on its success.
		assertFalse(amount.isFinishing());
		// Handing the dialog's result back is what makes the amount screen finish, as the two
		// checks around this call show.
		returnResult(amount, ask, confirm);
		assertTrue(amount.isFinishing());
		assertTrue(texts(done).toString(), texts(done).containsAll(List.of("100元", "招商银行", "尾号5678")));
		// The expected balance is the server value less 100 in plain form; for example 1000.00
		// less 100 gives "900.00".
		String after = before.subtract(new BigDecimal(100)).toPlainString();
		assertEquals(after, balance().toPlainString());

		wallet.pause().resume();
		// After resuming, the wallet must show the new balance as the same string the server now
		// holds.
		await(() -> after.equals(((TextView) wallet.get().findViewById(R.id.account_cash)).getText().toString()));
		tap(wallet.get().findViewById(R.id.account_record_detail));
		Activity records = start(nextStarted(wallet.get()));
		assertTrue(texts(records).toString(), texts(records).containsAll(List.of("提现", "招商银行 尾号5678", "-100")));
	}

	@Test
	public void anEmptyZeroOrTooLargeAmountAndAWrongPasswordAreRefused() throws Exception {
		ActivityController<? extends Activity> wallet = openWallet(MOBILE, PASSWORD);
		BigDecimal before = balance();
		Activity amount = openAmount(wallet.get());
		EditText money = amount.findViewById(R.id.editMoney);
		tap(amount.findViewById(R.id.return_btn));
		assertEquals("请输入金额", toast());
		// Setting "0" is refused at once without pressing the button, and the field is cleared.
		money.setText("0");
		assertEquals("输入金额不能为0", toast());
		assertEquals("", money.getText().toString());
		// One more than the whole part of the balance always exceeds it; for example a balance of
		// 950.50 gives 951.
		money.setText(String.valueOf(before.intValue() + 1));
		tap(amount.findViewById(R.id.return_btn));
		assertEquals("输入金额超过账户余额", toast());
		assertNull(shadowOf(amount).getNextStartedActivity());

		money.setText("50");
		tap(amount.findViewById(R.id.return_btn));
		Activity confirm = start(nextStarted(amount));
		// A wrong password sends the dialog to the failure screen instead of the outcome screen.
		type(confirm, R.id.pwd_text, PASSWORD + "x");
		tap(confirm.findViewById(R.id.ok_btn));
		Activity failure = start(nextStarted(confirm));
		assertEquals(PayFailureActivity.class, failure.getClass());
		assertTrue(texts(failure).contains("提现失败"));
		// After the failure the password field is cleared and the balance stays the same.
		assertEquals("", ((EditText) confirm.findViewById(R.id.pwd_text)).getText().toString());
		assertEquals(before, balance());
	}

	/** The amount screen from the wallet's withdraw row, once it shows the bound card. */
	private static Activity openAmount(Activity wallet) throws Exception {
		tap(wallet.findViewById(R.id.account_btn_return_money));
		Activity amount = start(nextStarted(wallet));
		// The masked card number loads after the screen starts, so it is waited for before the
		// bank name is checked.
		awaitText(amount, "**** 5678");
		assertTrue(texts(amount).contains("招商银行"));
		return amount;
	}

	static BigDecimal balance() {
		return new BigDecimal(StubServer.member(MOBILE).get("balance").getAsString());
	}
}
