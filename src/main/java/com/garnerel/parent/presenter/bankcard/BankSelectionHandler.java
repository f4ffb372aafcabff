/*
 * Handles messages for BankSelectionActivity. Each message first dismisses a showing loading
 * dialog. Code 1 needs nothing more, other codes go to the base handler, and a message with a data
 * bundle goes to the base error handling.
 */
package com.garnerel.parent.presenter.bankcard;

import android.os.Message;

import com.garnerel.common.HlsHandle;

class BankSelectionHandler extends HlsHandle {
	final BankSelectionActivity activity;

	BankSelectionHandler(BankSelectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.dialog.isShowing()) {
			activity.dialog.dismiss();
		}
		switch (msg.what) {
		case 1:
			break;

		default:
			super.handleMessage(msg);
			break;
		}
		if (msg.getData() != null) {
			super.doHandleErrorMessage(msg.getData());
		}
	}
}
