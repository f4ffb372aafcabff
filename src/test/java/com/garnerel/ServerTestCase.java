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
import android.widget.EditText;
import android.widget.TextView;

import com.dorlevel.tools.api.RestApiUrls;
import com.dorlevel.tools.helper.PrefsHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.R;
import com.garnerel.parent.presenter.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Base of the tests that talk to the server stand-in through the app's own request layer. */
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
		// A fresh process: each application start puts the host in front of these two once more.
		RestApiUrls.ABOUT_US = RestApiUrls.ABOUT_US.substring(RestApiUrls.ABOUT_US.lastIndexOf(RestApiUrls.WEBSERVICE_URL));
		RestApiUrls.TEACHER_HELPER = RestApiUrls.TEACHER_HELPER.substring(RestApiUrls.TEACHER_HELPER.lastIndexOf(RestApiUrls.WEBSERVICE_URL));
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

	/** Signs in through the login screen as a user does and returns the member's id. */
	public static String signIn(String mobile, String password) throws Exception {
		Activity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		((EditText) login.findViewById(R.id.etUsername)).setText(mobile);
		((EditText) login.findViewById(R.id.etPassword)).setText(password);
		login.findViewById(R.id.btnLogin).performClick();
		await(() -> !PrefsHelper.getString("user_id").isEmpty());
		return PrefsHelper.getString("user_id");
	}

	/** Creates, starts and resumes the activity of the intent. */
	public static Activity start(Intent intent) throws Exception {
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
	}

	/** Runs the app until the activity starts another one, and returns its intent. */
	public static Intent nextStarted(Activity activity) {
		final Intent[] next = new Intent[1];
		await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Clicks the shown views with this text. */
	public static void click(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
			view.performClick();
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				click(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}

	/** The texts of the shown text views under the view. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view.isShown() && view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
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
