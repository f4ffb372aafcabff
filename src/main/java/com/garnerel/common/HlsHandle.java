package com.garnerel.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.application.HlsApplication;

/**
 * Handler of the replies of HlsRequestTask; a task that puts BUNDLE_KEY_ERROR in the message's
 * data has it shown by doHandleErrorMessage. A reply the subclass leaves to this class with code
 * 316 (the session timed out) goes to the application, which signs out and opens the login screen;
 * one with code 500 (an error reply, its text in obj) is shown.
 */
public class HlsHandle extends Handler {
	private Context mContext;

	public void setContext(Context context) {
		mContext = context;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 316) {
			HlsApplication.getInstance().handler.sendEmptyMessage(msg.what);
		} else if (msg.what == 500 && msg.obj instanceof String) {
			HttpHelper.showToast(mContext != null ? mContext : HlsApplication.getInstance(), (String) msg.obj);
		}
	}

	public void doHandleErrorMessage(Bundle data) {
		String error = data.getString("BUNDLE_KEY_ERROR");
		if (!HttpHelper.isBlank(error) && mContext != null) {
			HttpHelper.showToast(mContext, error);
		}
	}
}
