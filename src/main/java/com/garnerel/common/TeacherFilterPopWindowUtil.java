/*
 * Shows a view supplied by the caller as a full-screen, focusable popup dropped below an anchor.
 * It closes on any touch on that view or on the back key, and tells the optional listener which of
 * the two happened. closePopupWindow discards the PopupWindow, so the next openView builds a new
 * one; dismiss only hides it and keeps it for reuse.
 */
package com.garnerel.common;

import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.dorlevel.hebg3lib.R;

public class TeacherFilterPopWindowUtil {
	private final String TAG = "TeacherFilterPopWindowUtil";
	private View popupWindow_view;
	private PopupWindow popupWindow;
	PopWindowListener parent;

	public TeacherFilterPopWindowUtil(PopWindowListener parent,
			View popupWindow_view) {
		this.popupWindow_view = popupWindow_view;
		this.parent = parent;
	}

	public void openView(View anchor, int yOff) {
		// Built lazily; passing focusable as true lets the popup's view receive the back key.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(popupWindow_view, LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT, true);
		}

		try {
			popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
			popupWindow.showAsDropDown(anchor, 0, yOff);
			popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					closePopupWindow();
					if(parent != null)
						parent.OnPopWindowTouchOutDismiss();
					// Returning false leaves the touch unconsumed after the popup closes.
					return false;
				}
			});
			popupWindow_view.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						closePopupWindow();
						if(parent != null)
							parent.OnPopWindowKeyBackDismiss();
					}
					return false;
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

		ColorDrawable dw = new ColorDrawable(popupWindow_view.getContext().getResources()
				.getColor(R.color.transparent_gray));
		popupWindow.setBackgroundDrawable(dw);
	}

	public void closePopupWindow() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			// Clearing the field makes isShowPopWindow return false and forces a fresh PopupWindow
			// on the next openView.
			popupWindow = null;
		}
	}


	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}
	
	public boolean isShowPopWindow(){
		return popupWindow == null ? false : popupWindow.isShowing();
	}

	public interface PopWindowListener {
		void OnPopWindowTouchOutDismiss();
		void OnPopWindowKeyBackDismiss();
	}
}
