/*
 * Requests the pre-order for a course and hands either a decoded PreOrder or an error code to the
 * Message's target handler. One override supplies the fixed endpoint, the other turns the reply
 * into the message.
 */
package com.garnerel.parent.presenter.order.create.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.common.URLConst;
import com.garnerel.parent.presenter.order.create.pojo.PreOrder;

import java.lang.reflect.Type;

public class PreOrderOnLoadTask extends HlsRequestTask {
	private final String TAG = "PreOrderOnLoadTask";

	@Override
	protected void setReqestUrl(String req) {
		// The req argument is not used; the path is fixed.
		this.reqUrl = URLConst.WEBSERVICE_URL + "/rest_preorder/courcetopreorder";
	}

	@Override
	protected void handleReturnResult(Message msg, String res,
			JsonElement rootElement, String errMsg) {

		// Non-blank errMsg sends what 500 with the text as obj. Otherwise obj becomes the decoded
		// PreOrder and what keeps its prior value. Any exception, such as a malformed reply, is
		// reported and sent as what 405 with obj unchanged.
		try {
			if (!HttpHelper.isBlank(errMsg)) {
				msg.what = 500;
				msg.obj = errMsg;
				msg.sendToTarget();
			} else {
				Type type = new TypeToken<BaseResponse<PreOrder>>() {
				}.getType();

				BaseResponse<PreOrder> response = HttpHelper.gson.fromJson(res,
						type);
				msg.obj = response.res;
				msg.sendToTarget();
			}
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
			msg.what = 405;
			msg.sendToTarget();
		}

	}

}
