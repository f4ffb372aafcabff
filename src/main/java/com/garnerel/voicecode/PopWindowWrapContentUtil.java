/*
 * Holds one lazily created PopupWindow that sizes itself to its content view. openView creates the
 * window on first use and shows it at the given gravity with no offset. closePopupWindow dismisses
 * a showing window and drops it, so the next openView builds a new one. isShowPopWindow treats a
 * missing window as hidden.
 */
package com.garnerel.voicecode;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.dorlevel.hebg3lib.R;

public class PopWindowWrapContentUtil {

	private PopupWindow popupWindow;
	
	private View popupWindow_view;

	public PopWindowWrapContentUtil(Activity activity, View contentView) {

		this.popupWindow_view = contentView;

	}

	public void openView(View parent, int gravity) {

		if (null == popupWindow) {

			// The final false makes the window non-focusable.
			popupWindow = new PopupWindow(popupWindow_view,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);

		}

		popupWindow
				.setAnimationStyle(android.R.style.Animation_InputMethod);

		popupWindow.showAtLocation(parent, gravity, 0, 0);

		popupWindow.setTouchable(true);

		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves each touch to the view's normal handling.
				return false;
			}
		});

		ColorDrawable dw = new ColorDrawable(popupWindow_view.getContext().getResources().getColor(R.color.transparent_gray));

		popupWindow.setBackgroundDrawable(dw);

	}

	public void closePopupWindow() {

		// Only a showing window is dismissed and cleared, so a hidden one is kept for reuse.
		if (null != popupWindow && popupWindow.isShowing()) {

			popupWindow.dismiss();

			popupWindow = null;

		}

	}

	public boolean isShowPopWindow() {

		return (popupWindow == null) ? false : popupWindow.isShowing();
		
	}
}
