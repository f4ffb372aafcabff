/*
 * Receives the user agreement task's reply and dismisses the activity's progress dialog unless the
 * activity is finishing. For code 0 it renders msg.obj as HTML in the content view; other codes go
 * to HlsHandle.
 */
package com.garnerel.parent.presenter.webview;

import android.os.Message;
import android.text.Html;

import com.garnerel.common.HlsHandle;

class UserProtocalHandler extends HlsHandle {
final UserProtocalActivity activity;
	UserProtocalHandler(UserProtocalActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!activity.isFinishing()) {
			activity.pd.dismiss();
		}
		switch (msg.what) {
			case 0:
				// toString is called directly, so a code 0 message must carry a non-null obj.
				String protocal = msg.obj.toString();
				activity.content.setText(Html.fromHtml(protocal));
				break;
			default:
				super.handleMessage(msg);
				break;
		}
	}

}
