package com.garnerel.parent.presenter.login;

import static com.garnerel.ServerTestCase.await;
import static com.garnerel.ServerTestCase.click;
import static com.garnerel.ServerTestCase.nextStarted;
import static com.garnerel.ServerTestCase.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlevel.tools.helper.PrefsHelper;
import com.garnerel.parent.R;
import com.garnerel.parent.presenter.index.MainTabActivity;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import stubserver.StubServer;

/** What a user does on the member and settings screens, for their tests. */
public final class Steps {
	private Steps() {
	}

	private static ActivityController<MainTabActivity> tabs;

	/** Starts the app from its launcher, through the first-run guide, to the main tabs. */
	public static Activity mainTabs() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.garnerel.parent");
		Activity activity = start(launch);
		Intent next = null;
		while (next == null || !next.getComponent().getClassName().equals(MainTabActivity.class.getName())) {
			click(activity.getWindow().getDecorView(), "下一步");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			next = shadowOf(activity).getNextStartedActivity();
			if (next != null && !next.getComponent().getClassName().equals(MainTabActivity.class.getName())) {
				activity = start(next);
			}
		}
		// as a user reading the guide: the start-up's base data and every city's districts are in
		int cities = StubServer.state().getAsJsonObject("const").getAsJsonObject("city").size();
		await(() -> !PrefsHelper.getString("city_area").isEmpty()
				&& JsonParser.parseString(PrefsHelper.getString("city_area")).getAsJsonArray().size() == cities);
		tabs = Robolectric.buildActivity(MainTabActivity.class, next).setup();
		while (shadowOf(activity).getNextStartedActivity() != null) {
			// the other starts of the start-up
		}
		return tabs.get();
	}

	/** The user is back on the main tabs from the screens opened over them. */
	public static void backToTabs() {
		tabs.pause().resume();
	}

	/** On the main tabs as a visitor: "我的", "登录", types the mobile and password and logs in. */
	public static void logInFromMyTab(Activity tabs, String mobile, String password) throws Exception {
		tabs.findViewById(R.id.tab_rb_my).performClick();
		Activity visitor = start(next(tabs, "VisitorSplashActivity"));
		visitor.findViewById(R.id.visitor_login).performClick();
		Activity login = start(next(visitor, "LoginActivity"));
		type(login, R.id.etUsername, mobile);
		type(login, R.id.etPassword, password);
		login.findViewById(R.id.btnLogin).performClick();
		await(() -> !PrefsHelper.getString("user_id").isEmpty());
		assertEquals(StubServer.member(mobile).get("id").getAsString(), PrefsHelper.getString("user_id"));
		backToTabs();
	}

	/** Logs in on a new login screen; the screen closes once the member is logged in. Returns the stored user id. */
	public static String logIn(String mobile, String password) throws Exception {
		Activity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		type(login, R.id.etUsername, mobile);
		type(login, R.id.etPassword, password);
		login.findViewById(R.id.btnLogin).performClick();
		await(login::isFinishing);
		return PrefsHelper.getString("user_id");
	}

	/** The next activity of this name that the app starts (what other screens start meanwhile is passed over). */
	public static Intent next(Activity activity, String simpleName) {
		Intent next = nextStarted(activity);
		while (next.getComponent() == null || !simpleName.equals(next.getComponent().getShortClassName().replaceAll(".*\\.", ""))) {
			next = nextStarted(activity);
		}
		return next;
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Taps the shown text as a user does: the nearest view that takes the tap gets it. */
	public static void tap(View root, String text) {
		View view = find(root, text);
		assertNotNull(text, view);
		while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
			if (view.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) view.getParent();
				int position = list.getPositionForView(view);
				list.performItemClick(view, position, list.getItemIdAtPosition(position));
				return;
			}
			view = (View) view.getParent();
		}
		view.performClick();
	}

	private static View find(View view, String text) {
		if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The content of the popup shown last. */
	public static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Lets a request that shows nothing come back (a second of the app's time). */
	public static void settle() throws InterruptedException {
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String toast() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	/** The code the stand-in sent to the mobile (what the user reads in the SMS), once it is there. */
	public static String code(String mobile) {
		await(() -> StubServer.state().getAsJsonObject("verify_codes").has(mobile));
		return StubServer.state().getAsJsonObject("verify_codes").get(mobile).getAsString();
	}

	/** Posts a request to the stand-in with these cookies (as "PHPSESSID=..."), and returns the reply. */
	public static String post(String path, String cookies) throws Exception {
		java.net.HttpURLConnection http = (java.net.HttpURLConnection) new URL("https://www.app.example:" + StubServer.port() + path).openConnection();
		http.setRequestMethod("POST");
		http.setRequestProperty("Cookie", cookies);
		try (InputStream in = http.getInputStream()) {
			return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		}
	}

	/** The app's cookies as a Cookie header. */
	public static String cookies() {
		StringBuilder header = new StringBuilder();
		for (org.apache.http.cookie.Cookie cookie : com.dorlevel.tools.helper.HttpHelper.getCookies()) {
			header.append(cookie.getName()).append('=').append(cookie.getValue()).append(';');
		}
		return header.toString();
	}

	/** Makes the stand-in end every session of the member, as a server does when a session times out. */
	public static void timeOut(String mobile) throws Exception {
		try (InputStream in = new URL("https://www.app.example:" + StubServer.port() + "/stub/timeout?mobile=" + mobile).openStream()) {
			in.readAllBytes();
		}
	}
}
