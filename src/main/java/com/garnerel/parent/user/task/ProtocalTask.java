/*
 * Fetches the parent contract text and forwards the raw response string, unparsed, as msg.obj with
 * msg.what left unchanged.
 */
package com.garnerel.parent.user.task;

import android.os.Bundle;
import android.os.Message;

import com.google.gson.JsonElement;
import com.dorlevel.tools.helper.ErrorReporter;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.common.URLConst;

public class ProtocalTask extends HlsRequestTask {

	private final String TAG = "ProtocalTask";

	@Override
	protected void setReqestUrl(String req) {
		this.reqUrl = URLConst.WEBSERVICE_URL + "/rest_member/reviewcontract_parent";
	}

	@Override
	protected void handleReturnResult(Message msg, String res, JsonElement je, String errorMsg) {
		try {
			msg.obj = res;
			Bundle b = new Bundle();
			// The error text travels in the bundle under this key and may be blank. Because what
			// stays the same, receivers must check this entry to tell failure from success.
			b.putString("BUNDLE_KEY_ERROR", errorMsg);
			msg.setData(b);
			msg.sendToTarget();
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
			msg.what = 405;
			msg.sendToTarget();
		}
	}
}
