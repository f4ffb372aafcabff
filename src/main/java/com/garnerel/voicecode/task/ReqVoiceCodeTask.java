/*
 * Request task for the request-voice-code endpoint. It builds the URL from the web-service base
 * and turns the reply into a Message that VoicieCodeChooseDialogUtil's handler reads.
 */
package com.garnerel.voicecode.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.api.RestApiUrls;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.voicecode.pojo.Result;

import java.lang.reflect.Type;

public class ReqVoiceCodeTask extends HlsRequestTask {
	private final String TAG = "ReqVoiceCodeTask";

	@Override
	protected void setReqestUrl(String id) {

		reqUrl = RestApiUrls.WEBSERVICE_URL
                + "/rest_message/requestverifyvoicecode";
	}

	@Override
	protected void handleReturnResult(Message msg, String responseStr,
			JsonElement resultObj, String errorMsg) {
		// A non-blank error is sent with what 500 and the text as obj, which skips parsing.
		if (!HttpHelper.isBlank(errorMsg)) {
            msg.what = 500;
            msg.obj = errorMsg;
            msg.sendToTarget();
            return;
        }
		// The anonymous TypeToken subclass keeps BaseResponse's generic argument for Gson.
		Type returnType = new TypeToken<BaseResponse<Result>>() {
		}.getType();
		BaseResponse<Result> rs = HttpHelper.gson.fromJson(responseStr,
				returnType);
		// Only res is delivered, and what keeps the value set by obtainMessage.
		msg.obj = rs.res;
		msg.sendToTarget();
	}

}
