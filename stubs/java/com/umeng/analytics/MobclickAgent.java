// Stands in for the Umeng analytics SDK's MobclickAgent. There is no analytics service: nothing is
// recorded or sent. Events and page visits go to the debug log when debug mode is on; error reports
// always go to the error log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	private static volatile boolean debugMode;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	/** Activity duration tracking is not recorded, so the switch changes nothing. */
	public static void openActivityDurationTrack(boolean open) {
	}

	/** There is no online configuration to fetch. */
	public static void updateOnlineConfig(Context context) {
	}

	public static void onResume(Context context) {
		debug("onResume " + name(context));
	}

	public static void onPause(Context context) {
		debug("onPause " + name(context));
	}

	public static void onPageStart(String pageName) {
		debug("onPageStart " + pageName);
	}

	public static void onPageEnd(String pageName) {
		debug("onPageEnd " + pageName);
	}

	public static void onEvent(Context context, String eventId) {
		debug("onEvent " + eventId);
	}

	public static void reportError(Context context, String error) {
		Log.e(TAG, String.valueOf(error));
	}

	public static void reportError(Context context, Throwable error) {
		Log.e(TAG, "reportError", error);
	}

	private static void debug(String message) {
		if (debugMode) {
			Log.d(TAG, message);
		}
	}

	private static String name(Context context) {
		return context == null ? "null" : context.getClass().getName();
	}
}
