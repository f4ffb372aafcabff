/*
 * Sends the finishing step of password retrieval to /rest_member/initpassword under the web
 * service base URL, whatever subUrl is passed. The reply comes back through the Message as the
 * error text under what 500, or as the res of a parsed BaseResponse<RetrieveFinishResult>.
 */
package com.garnerel.parent.user.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.common.URLConst;
import com.garnerel.parent.user.pojo.RetrieveFinishResult;

import java.lang.reflect.Type;

public class RetrieveFinishTask extends HlsRequestTask{

	@Override
	protected void setReqestUrl(String subUrl) {
		reqUrl = URLConst.WEBSERVICE_URL + "/rest_member/initpassword";
	}

	@Override
	protected void handleReturnResult(Message message, String jsonStr,
			JsonElement streamToJsonElement, String errorMsg) {
		// A non-blank errorMsg takes priority over jsonStr.
		if (!HttpHelper.isBlank(errorMsg)) {
			message.what = 500;
			message.obj = errorMsg;
			message.sendToTarget();
		} else {
			// The TypeToken keeps the generic argument for HttpHelper.gson. Only res reaches the
			// handler, with what left as the caller set it.
			Type objectType = new TypeToken<BaseResponse<RetrieveFinishResult>>() {}.getType();
			BaseResponse<RetrieveFinishResult> baseResponse = HttpHelper.gson.fromJson(jsonStr, objectType);
			message.obj = baseResponse.res;
			message.sendToTarget();
		}
	}
}
