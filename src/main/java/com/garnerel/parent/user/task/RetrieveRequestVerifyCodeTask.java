/*
 * Requests a verify code for password retrieval at /rest_message/requestverifycode under the web
 * service base URL, whatever subUrl is passed. It uses the same result type as the registration
 * request, which sits under /rest_member. The reply is the error text under what 500, or the
 * parsed res payload.
 */
package com.garnerel.parent.user.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.common.URLConst;
import com.garnerel.parent.user.pojo.RequestVerifyCodeResult;

import java.lang.reflect.Type;

public class RetrieveRequestVerifyCodeTask extends HlsRequestTask{

	@Override
	protected void setReqestUrl(String subUrl) {
		reqUrl = URLConst.WEBSERVICE_URL + "/rest_message/requestverifycode";
	}
	@Override
	protected void handleReturnResult(Message message, String jsonStr,
			JsonElement streamToJsonElement, String errorMsg) {
		// A non-blank errorMsg is reported as what 500 with the text as obj.
		if (!HttpHelper.isBlank(errorMsg)) {
			message.what = 500;
			message.obj = errorMsg;
			message.sendToTarget();
		} else {
			// The TypeToken keeps the generic argument for HttpHelper.gson. Only res is forwarded,
			// with what left as the caller set it.
			Type objectType = new TypeToken<BaseResponse<RequestVerifyCodeResult>>() {}.getType();
			BaseResponse<RequestVerifyCodeResult> baseResponse = HttpHelper.gson.fromJson(jsonStr, objectType);
			message.obj = baseResponse.res;
			message.sendToTarget();
		}
	}
}
