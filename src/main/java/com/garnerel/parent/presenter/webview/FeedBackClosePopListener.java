package com.garnerel.parent.presenter.webview;

import android.view.View;

/****
 *	关闭系统消息对话框
 */
class FeedBackClosePopListener implements View.OnClickListener{
	final FeedBackActivity activity;
	FeedBackClosePopListener(FeedBackActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Closes only the popup most recently opened by the activity.
		activity.closePopWindow();
	}
	
}
