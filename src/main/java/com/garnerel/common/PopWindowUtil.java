/*
 * Wraps a PopupWindow that fills the screen around a given content view. openView creates the
 * window on first use, shows it and makes any touch that reaches the content view close it,
 * optionally notifying a listener. closePopupWindow drops the window, so the next openView builds
 * a fresh one.
 */
package com.garnerel.common;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.dorlevel.hebg3lib.R;

public class PopWindowUtil {
	/**
	 * Null until openView and again after closePopupWindow dismisses it.
	 */
	private PopupWindow popupWindow;
	private View popupWindow_view;
	PopWindowListener parent;

	/**
	 * The context is not kept; without a listener, a touch on the content only closes the popup.
	 */
	public PopWindowUtil(final Context context, View view) {
		this.popupWindow_view = view;
	}

	public PopWindowUtil(PopWindowListener prt, View view) {
		this.popupWindow_view = view;
		parent = prt;
	}

	public void openView(View view, int gravity) {
		if (popupWindow == null) {
			// The window is full screen and focusable, so it covers the activity and takes input
			// while shown.
			popupWindow = new PopupWindow(popupWindow_view,
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		}
		try {
			popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
			popupWindow.showAtLocation(view, gravity, 0, 0);
			popupWindow.setTouchable(true);
			// Fires for touches the content view itself receives, not those consumed by a child
			// such as a button. Returning false leaves the event unconsumed.
			popupWindow_view.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					closePopupWindow();
					if (parent != null) {
						parent.OnPopWindowTouchOutDismiss();
					}
					return false;
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		 // The semi-transparent background is applied after showing, and is reached even when the
		 // show step threw.
		 ColorDrawable colorDrawable = new ColorDrawable(
				popupWindow_view.getContext().getResources().getColor(R.color.transparent_gray));
		popupWindow.setBackgroundDrawable(colorDrawable);
	}

	/**
	 * 
	 * closePopupWindow:关闭popupWindow
	 */
	public void closePopupWindow() {
		// A window that exists but is not showing is not cleared, so it is reused by the next
		// openView.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	public boolean isShowPopWindow() {
		if (popupWindow == null) {
			return false;
		} else {
			return popupWindow.isShowing();
		}
	}

	public interface PopWindowListener {

		public void OnPopWindowTouchOutDismiss();
		
	}

}
