package com.garnerel.parent.presenter.accountinfo;

import static com.garnerel.ServerTestCase.await;
import static com.garnerel.ServerTestCase.nextStarted;
import static com.garnerel.ServerTestCase.start;
import static com.garnerel.ServerTestCase.texts;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorlevel.tools.helper.PrefsHelper;
import com.garnerel.ServerTestCase;
import com.garnerel.parent.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubserver.StubServer;

/** Steps of the wallet and coupon tests: a signed-in user on the "My" tab and the screens it opens. */
public final class MyTabSteps {
	private MyTabSteps() {
	}

	/** Signs in, starts the app from its launcher as a returning user (guide seen) and shows the "My" tab. */
	public static Activity openMyTab(String mobile, String password) throws Exception {
		ServerTestCase.signIn(mobile, password);
		PrefsHelper.putBoolean("firstLogin", true);
		Application app = RuntimeEnvironment.getApplication();
		Activity main = start(nextStarted(start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))));
		main.findViewById(R.id.tab_rb_my).performClick();
		String nickname = StubServer.member(mobile).get("nickname").getAsString();
		await(() -> shown(main).contains(nickname));
		return main;
	}

	/** The wallet from the "My" tab, once it shows the member's balance. */
	public static ActivityController<Activity> openWallet(String mobile, String password) throws Exception {
		Activity my = openMyTab(mobile, password);
		my.findViewById(R.id.account_money_layout).performClick();
		ActivityController<Activity> wallet = follow(my);
		String balance = StubServer.member(mobile).get("balance").getAsString();
		await(() -> balance.equals(((TextView) wallet.get().findViewById(R.id.account_cash)).getText().toString()));
		return wallet;
	}

	/** Runs the screen that the activity started (created, started and resumed). */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> ActivityController<T> follow(Activity from) throws Exception {
		Intent next = nextStarted(from);
		return Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup();
	}

	/** Taps a button that HlsUtils.isFastClick guards: a user's taps are more than 800 ms apart. */
	public static void tap(View view) throws InterruptedException {
		Thread.sleep(800);
		view.performClick();
	}

	/** Taps the row of the list that shows the text, once it shows. */
	public static void tapRow(AdapterView<?> list, String text) {
		final View[] row = new View[1];
		await(() -> {
			for (int i = 0; i < list.getChildCount(); i++)
				if (texts(list.getChildAt(i)).contains(text))
					return (row[0] = list.getChildAt(i)) != null;
			return false;
		});
		int position = list.getPositionForView(row[0]);
		list.performItemClick(row[0], position, list.getItemIdAtPosition(position));
	}

	/** The texts the screen shows. */
	public static List<String> shown(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}
}
