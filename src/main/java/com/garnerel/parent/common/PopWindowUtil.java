/*
 * Shows a full-screen, non-focusable PopupWindow holding a given view and closes it on the first
 * touch of that view. The window is created in openView and discarded on close, so each open after
 * a close builds a new one.
 */
package com.garnerel.parent.common;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

public class PopWindowUtil {
	private PopupWindow popupWindow;//pop
	
	private View popupWindow_view;// 弹出框的内容view
	
	public PopWindowUtil(Activity activity, View popupWindow_view) {
		this.popupWindow_view = popupWindow_view;
	}
	
	/** 打开弹出框 */
	public void openView(View parent, int gravity) {
		if (null == popupWindow) {
			int width = LayoutParams.MATCH_PARENT;// 宽度
			int height = LayoutParams.MATCH_PARENT;// 高度
			popupWindow = new PopupWindow(popupWindow_view, width, height, false);
		}
		popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
		popupWindow.showAtLocation(parent, gravity, 0, 0);
		popupWindow.setTouchable(true);
		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				closePopupWindow();
				// Not consuming the touch lets the view still handle it after the dismiss.
				return false;
			}
		});
	}

	/** 关闭弹出框 */
	public void closePopupWindow() {
		if (null != popupWindow && popupWindow.isShowing()) {
			popupWindow.dismiss();
			// Cleared so that isShowPopWindow reports false and openView builds a new window.
			popupWindow = null;
		}
	}
	
	public boolean isShowPopWindow() {
		return popupWindow == null ? false : popupWindow.isShowing();
	}

}
