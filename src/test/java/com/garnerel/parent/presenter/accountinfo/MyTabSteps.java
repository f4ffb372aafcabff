package com.garnerel.parent.presenter.accountinfo;

import static com.garnerel.ServerTestCase.await;
import static com.garnerel.ServerTestCase.awaitText;
import static com.garnerel.ServerTestCase.launch;
import static com.garnerel.ServerTestCase.nextStarted;
import static com.garnerel.ServerTestCase.signIn;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dorlevel.tools.helper.PrefsHelper;
import com.garnerel.parent.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** Steps of the wallet and coupon tests: a signed-in user on the "My" tab and the screens it opens. */
public final class MyTabSteps {
	private MyTabSteps() {
	}

	/** Signs in, starts the app from its launcher as a returning user (guide seen) and shows the "My" tab. */
	public static Activity openMyTab(String mobile, String password) throws Exception {
		signIn(mobile, password);
		PrefsHelper.putBoolean("firstLogin", true);
		Activity main = launch().get();
		main.findViewById(R.id.tab_rb_my).performClick();
		String nickname = StubServer.member(mobile).get("nickname").getAsString();
		awaitText(main, nickname);
		return main;
	}

	/** The wallet from the "My" tab, once it shows the member's balance. */
	public static ActivityController<? extends Activity> openWallet(String mobile, String password) throws Exception {
		Activity my = openMyTab(mobile, password);
		my.findViewById(R.id.account_money_layout).performClick();
		Intent next = nextStarted(my);
		ActivityController<? extends Activity> wallet = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
		String balance = StubServer.member(mobile).get("balance").getAsString();
		await(() -> balance.equals(((TextView) wallet.get().findViewById(R.id.account_cash)).getText().toString()));
		return wallet;
	}
}
