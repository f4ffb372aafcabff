package com.garnerel.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 常用界面工具: repeated taps, the soft keyboard and restarting the app.
 */
public class HlsUtils {
	private static long lastClickTime;

	/**
	 * True for a tap that follows the previous one within 800 ms; such a tap is to be ignored.
	 */
	public static synchronized boolean isFastClick() {
		long time = System.currentTimeMillis();
		if (time - lastClickTime < 800) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	public static void closeKeyboard(Activity act) {
		View view = act.getCurrentFocus();
		if (view != null) {
			closeKeyboard(act, view);
		}
	}

	public static void closeKeyboard(Activity act, View view) {
		InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void openKeyboard(Activity act, EditText editText) {
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * 重新启动应用: back to the launcher screen with the task cleared.
	 */
	public static void restartApp(Activity act) {
		Intent intent = act.getPackageManager().getLaunchIntentForPackage(act.getPackageName());
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
			act.startActivity(intent);
		}
		act.finish();
	}
}
