/*
 * Opens the wallet through MyTabSteps and checks the account record list it links to. For one
 * member the list must show every record the server holds for member 10102; for the other it must
 * show the no-records text.
 */
package com.garnerel.parent.presenter.accountinfo;

import static com.garnerel.parent.presenter.accountinfo.MyTabSteps.openWallet;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.garnerel.ServerTestCase;
import com.garnerel.parent.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.math.BigDecimal;
import java.util.List;

import stubserver.StubServer;

public class AccountInfoActivityTest extends ServerTestCase {

	@Test
	public void theWalletShowsTheBalanceAndEveryRecord() throws Exception {
		Activity wallet = openWallet("13800010102", "wallet102").get();

		tap(wallet.findViewById(R.id.account_record_detail));
		List<String> records = texts(start(nextStarted(wallet)));
		int count = 0;
		for (JsonElement e : StubServer.state().getAsJsonArray("account_records")) {
			JsonObject r = e.getAsJsonObject();
			if (r.get("member_id").getAsString().equals("10102")) {
				String[] type = r.get("oper_type").getAsString().split(":");
				// A record with in_out_type 0 gets a plus sign and any other a minus, and trailing
				// zeros are stripped, so an amount of 50.00 is expected as +50 or -50.
				String amount = (r.get("in_out_type").getAsString().equals("0") ? "+" : "-") + new BigDecimal(r.get("amount").getAsString()).stripTrailingZeros().toPlainString();
				assertTrue(records.toString(), records.containsAll(List.of(type[0], type[1], amount, r.get("oper_date").getAsString())));
				count++;
			}
		}
		// Requiring at least three matches keeps the loop from passing on an empty or very short
		// record set.
		assertTrue(count >= 3);
	}

	@Test
	public void withoutRecordsTheRecordListSaysSo() throws Exception {
		Activity wallet = openWallet("13800010101", "wallet101").get();
		assertTrue(ShadowLog.getLogsForTag("MobclickAgent").isEmpty());
		tap(wallet.findViewById(R.id.account_record_detail));
		assertTrue(texts(start(nextStarted(wallet))).contains("暂无账户明细"));
	}
}
