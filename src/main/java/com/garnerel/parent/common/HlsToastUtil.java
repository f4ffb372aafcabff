package com.garnerel.parent.common;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.garnerel.parent.R;

/**
 * Toasts with their own layout.
 */
public class HlsToastUtil {

	/**
	 * 需求单发布成功: a long toast in the middle of the screen.
	 */
	public static void showNeedOrderCrtToast(Activity act) {
		View view = act.getLayoutInflater().inflate(R.layout.toast_needorder_create, null);
		Toast toast = new Toast(act.getApplicationContext());
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
