package com.garnerel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorlevel.tools.helper.PrefsHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.R;
import com.garnerel.parent.presenter.index.MainTabActivity;
import com.garnerel.parent.presenter.login.LoginActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Base of the tests that talk to the server stand-in through the app's own request layer, with the steps they share. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {
	protected Application app;

	@Before
	public void startServer() throws Exception {
		StubServer.start();
		app = RuntimeEnvironment.getApplication();
		// A fresh install: PrefsHelper keeps the preferences of the first test's application.
		Field prefs = PrefsHelper.class.getDeclaredField("prefs");
		prefs.setAccessible(true);
		prefs.set(null, null);
		PrefsHelper.init(app, "sp_init");
	}

	/** Lets the replies still on their way arrive before the next test's application starts. */
	@After
	public void letRepliesArrive() {
		long end = System.currentTimeMillis() + 500;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Signs in through a new login screen as a user does and returns the member's id. */
	public static String signIn(String mobile, String password) throws Exception {
		return logIn(start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)), mobile, password);
	}

	/** Types the mobile and password on the login screen and logs in; the screen closes once the member is. Returns the member's id. */
	public static String logIn(Activity login, String mobile, String password) {
		type(login, R.id.etUsername, mobile);
		type(login, R.id.etPassword, password);
		login.findViewById(R.id.btnLogin).performClick();
		await(login::isFinishing);
		return PrefsHelper.getString("user_id");
	}

	private static ActivityController<MainTabActivity> tabs;

	/**
	 * Starts the app from its launcher as a user does, through the first-run guide on a fresh install,
	 * and returns the main tabs once the start-up's requests are answered: every city's districts and
	 * the home tab's teachers.
	 */
	public static ActivityController<MainTabActivity> launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent next = nextStarted(start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
		while (!next.getComponent().getClassName().equals(MainTabActivity.class.getName())) {
			Activity guide = start(next);
			next = null;
			while (next == null) {
				tap(guide.getWindow().getDecorView(), "下一步");
				next = shadowOf(guide).getNextStartedActivity();
			}
		}
		tabs = Robolectric.buildActivity(MainTabActivity.class, next).setup();
		int cities = StubServer.state().getAsJsonObject("const").getAsJsonObject("city").size();
		await(() -> !PrefsHelper.getString("city_area").isEmpty()
				&& JsonParser.parseString(PrefsHelper.getString("city_area")).getAsJsonArray().size() == cities
				&& ((ViewGroup) tabs.get().findViewById(R.id.teacher_listview)).getChildCount() > 0);
		return tabs;
	}

	/** The user is back on the main tabs (the last launched) from the screens opened over them. */
	public static void backToTabs() {
		tabs.pause().resume();
	}

	/** Creates, starts and resumes the activity of the intent. */
	public static Activity start(Intent intent) throws Exception {
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
	}

	/** Hands what the started activity set as its result to the activity that started it with this intent. */
	public static void returnResult(Activity caller, Intent started, Activity callee) {
		shadowOf(caller).receiveResult(started, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
	}

	/** Runs the app until the activity starts another one, and returns its intent. */
	public static Intent nextStarted(Activity activity) {
		final Intent[] next = new Intent[1];
		await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** The next activity of this class that the app starts (what other screens start meanwhile is passed over). */
	public static Intent next(Activity activity, Class<? extends Activity> target) {
		Intent next = nextStarted(activity);
		while (next.getComponent() == null || !next.getComponent().getClassName().equals(target.getName())) {
			next = nextStarted(activity);
		}
		return next;
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Taps a button that HlsUtils.isFastClick guards: a user's taps are more than 800 ms apart. */
	public static void tap(View view) throws InterruptedException {
		Thread.sleep(800);
		view.performClick();
	}

	/** Taps the shown text, once it shows, as a finger does: the nearest clickable view or list row around it takes the tap. */
	public static void tap(View root, String text) {
		await(() -> find(root, text) != null);
		View view = find(root, text);
		while (!view.isClickable()) {
			if (view.getParent() instanceof AdapterView<?> list) {
				int position = list.getPositionForView(view);
				list.performItemClick(view, position, list.getItemIdAtPosition(position));
				return;
			}
			view = (View) view.getParent();
		}
		view.performClick();
	}

	private static View find(View view, String text) {
		if (view.isShown() && view instanceof TextView t && text.equals(t.getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup group) {
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The content of the popup window that shows, or null. */
	public static View popup() {
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return window == null || !window.isShowing() ? null : window.getContentView();
	}

	/** The text of the latest toast, once the app has done what it had to do by now. */
	public static String toast() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	/** The texts of the visible text views under the view: shown on screen, or in a view not on it (a row an adapter made). */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		if (view.getVisibility() != View.VISIBLE || view.isAttachedToWindow() && !view.isShown()) {
			return texts;
		}
		if (view instanceof TextView t && t.getText().length() > 0) {
			texts.add(t.getText().toString());
		}
		if (view instanceof ViewGroup group) {
			for (int i = 0; i < group.getChildCount(); i++) {
				texts.addAll(texts(group.getChildAt(i)));
			}
		}
		return texts;
	}

	/** The texts the activity shows. */
	public static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	/** Runs the app until the activity shows this text. */
	public static void awaitText(Activity activity, String text) {
		await(() -> texts(activity).contains(text));
	}

	/** The page the web view shows: its last loaded address, loaded as the web view does (see load). */
	public static String page(WebView view) throws IOException {
		return load(view, shadowOf(view).getLastLoadedUrl());
	}

	/**
	 * Loads the address as a web view does: a GET with the cookies that the app gave the
	 * CookieManager for it. A redirect starts the page it leads to in the view's client; then the
	 * page is "". Returns the page.
	 */
	public static String load(WebView view, String url) throws IOException {
		HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
		http.setInstanceFollowRedirects(false);
		if (CookieManager.getInstance().getCookie(url) != null) {
			http.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url));
		}
		if (http.getHeaderField("Location") != null) {
			view.getWebViewClient().onPageStarted(view, http.getHeaderField("Location"), null);
			return "";
		}
		try (InputStream in = http.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The number of the teacher's remarks in the stand-in, seeded and written by parents. */
	public static int remarks(String teacherId) {
		int n = 0;
		for (String key : new String[] { "teacher_remarks", "evaluations" }) {
			for (JsonElement e : StubServer.state().getAsJsonArray(key)) {
				n += StubServer.str(e.getAsJsonObject(), "teacher_id").equals(teacherId) ? 1 : 0;
			}
		}
		return n;
	}

	/** Runs the main looper, with its clock, until the condition holds (at most 10 s). */
	public static void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Sends the task with the given keys and returns the message it hands back. */
	public static Message send(HlsRequestTask task, Object... keyValues) {
		final List<Message> replies = new ArrayList<>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				replies.add(Message.obtain(msg));
			}
		};
		BaseRequestParam param = new BaseRequestParam();
		Map<String, Object> req = new HashMap<>();
		for (int i = 0; i < keyValues.length; i += 2) {
			req.put((String) keyValues[i], keyValues[i + 1]);
		}
		param.req = req;
		task.execute(handler.obtainMessage(0), param);
		await(() -> !replies.isEmpty());
		return replies.get(0);
	}
}
