package com.garnerel.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.dorlevel.tools.helper.HttpHelper;

/**
 * Handler of the replies of HlsRequestTask; a task that puts BUNDLE_KEY_ERROR in the message's
 * data has it shown by doHandleErrorMessage.
 */
public class HlsHandle extends Handler {
	protected Context mContext;

	public void setContext(Context context) {
		mContext = context;
	}

	public void doHandleErrorMessage(Bundle data) {
		String error = data.getString("BUNDLE_KEY_ERROR");
		if (!HttpHelper.isBlank(error) && mContext != null) {
			HttpHelper.showToast(mContext, error);
		}
	}
}
