/*
 * Requests a registration verify code. The URL is the web service base plus
 * /rest_member/requestverifycode, whatever subUrl is passed. The reply goes back through the
 * Message as either the error text under what 500 or the res payload of a
 * BaseResponse<RequestVerifyCodeResult>.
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

public class RegisterRequestVerifyCodeTask extends HlsRequestTask{

	@Override
	protected void setReqestUrl(String subUrl) {
		reqUrl = URLConst.WEBSERVICE_URL + "/rest_member/requestverifycode";
	}

	@Override
	protected void handleReturnResult(Message message, String jsonStr,
			JsonElement streamToJsonElement, String errorMsg) {
		// Any non-blank errorMsg wins, even if jsonStr also holds data.
		if (!HttpHelper.isBlank(errorMsg)) {
			message.what = 500;
			message.obj = errorMsg;
			message.sendToTarget();
		} else {
			// The TypeToken keeps the generic argument for HttpHelper.gson. Only res is passed on;
			// what keeps the caller's value, so callers tell success from error by 500.
			Type objectType = new TypeToken<BaseResponse<RequestVerifyCodeResult>>() {}.getType();
			BaseResponse<RequestVerifyCodeResult> baseResponse = HttpHelper.gson.fromJson(jsonStr, objectType);
			message.obj = baseResponse.res;
			message.sendToTarget();
		}
	}
}
