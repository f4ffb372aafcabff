package com.garnerel.parent.presenter.login;

import static com.garnerel.ServerTestCase.await;
import static com.garnerel.ServerTestCase.backToTabs;
import static com.garnerel.ServerTestCase.launch;
import static com.garnerel.ServerTestCase.logIn;
import static com.garnerel.ServerTestCase.next;
import static com.garnerel.ServerTestCase.start;
import static com.garnerel.ServerTestCase.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.garnerel.parent.R;
import com.garnerel.parent.presenter.index.VisitorSplashActivity;
import com.garnerel.parent.setting.view.PersionSettingActivity;

import java.io.InputStream;
import java.net.URL;

import stubserver.StubServer;

/** What a user does on the member and settings screens, for their tests. */
public final class Steps {
	private Steps() {
	}

	/** Launches the app and, as a visitor on the main tabs, logs in from "我的" ("登录", mobile and password); returns the tabs. */
	public static Activity logInFromMyTab(String mobile, String password) throws Exception {
		Activity tabs = launch().get();
		tabs.findViewById(R.id.tab_rb_my).performClick();
		Activity visitor = start(next(tabs, VisitorSplashActivity.class));
		visitor.findViewById(R.id.visitor_login).performClick();
		assertEquals(StubServer.member(mobile).get("id").getAsString(), logIn(start(next(visitor, LoginActivity.class)), mobile, password));
		backToTabs();
		return tabs;
	}

	/** Opens the settings from the tabs' "我的". */
	public static Activity openSettings(Activity tabs) throws Exception {
		tabs.findViewById(R.id.line_menu).performClick();
		return start(next(tabs, PersionSettingActivity.class));
	}

	/** Lets a request that shows nothing come back (a second of the app's time). */
	public static void settle() throws InterruptedException {
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The code the stand-in sent to the mobile (what the user reads in the SMS or hears), once it is there. */
	public static String code(String mobile) {
		await(() -> StubServer.state().getAsJsonObject("verify_codes").has(mobile));
		return StubServer.state().getAsJsonObject("verify_codes").get(mobile).getAsString();
	}

	/** The code the stand-in sent by SMS, once the app has shown its reply to the request (so that no later toast spoils the next one). */
	public static String smsCode(String mobile) {
		await(() -> "注意查收短信验证码".equals(toast()));
		return code(mobile);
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
}
