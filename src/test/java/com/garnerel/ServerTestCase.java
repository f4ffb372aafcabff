package com.garnerel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorlevel.tools.api.RestApiUrls;
import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.helper.PrefsHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsRequestTask;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
	public void startServer() {
		StubServer.start();
		app = RuntimeEnvironment.getApplication();
		PrefsHelper.init(app, "sp_init");
		HttpHelper.initialize(app);
		RestApiUrls.setReqUrl(true, true);
	}

	/** Runs the main looper until the condition holds (at most 10 s). */
	public static void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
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
