/*
 * Listens on a feedback popup's close button. It keeps the activity and the one popup it was built
 * for, and asks the activity to close that popup.
 */
package com.garnerel.parent.presenter.webview;

import android.view.View;

import com.garnerel.common.PopWindowUtil;

/****
 *	关闭系统消息对话框
 */
class FeedBackClosePopListener implements View.OnClickListener{
	final FeedBackActivity activity;
	final PopWindowUtil popWindow;
	FeedBackClosePopListener(FeedBackActivity activity, PopWindowUtil popWindow){
		this.activity = activity;
		this.popWindow = popWindow;
	}
	
	@Override
	public void onClick(View v) {
		// Closes the popup that holds this button.
		activity.closePopWindow(popWindow);
	}
	
}
