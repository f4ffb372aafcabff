// Stands in for the Umeng analytics SDK's MobclickAgent. There is no analytics service: nothing is
// recorded or sent; error reports go to the error log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	public static void setDebugMode(boolean debug) {
	}

	/** Activity duration tracking is not recorded, so the switch changes nothing. */
	public static void openActivityDurationTrack(boolean open) {
	}

	/** There is no online configuration to fetch. */
	public static void updateOnlineConfig(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String pageName) {
	}

	public static void onPageEnd(String pageName) {
	}

	public static void onEvent(Context context, String eventId) {
	}

	public static void reportError(Context context, String error) {
		Log.e(TAG, String.valueOf(error));
	}

	public static void reportError(Context context, Throwable error) {
		Log.e(TAG, "reportError", error);
	}
}
