/*
 * Builds the verify-random-code request URL and turns its reply into a Message. The URL is the web
 * service base plus /rest_message/verifyrandomcode, whatever subUrl is passed. The reply is sent
 * either as the error string under what 401 or as the parsed res payload.
 */
package com.garnerel.parent.user.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.b.b_2;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.common.URLConst;
import com.garnerel.parent.user.pojo.CheckRandomCodeResult;

import java.lang.reflect.Type;

public class CheckRandomCodeTask extends HlsRequestTask{

	@Override
	protected void setReqestUrl(String subUrl) {
		reqUrl = URLConst.WEBSERVICE_URL + "/rest_message/verifyrandomcode";
	}

	@Override
	protected void handleReturnResult(Message message, String jsonStr, JsonElement streamToJsonElement, String errorMsg) 
	{
		// A false result from b_2.b on errorMsg selects this branch. This task uses 401 as its
		// error code, where the other tasks shown here use 500.
		if (!b_2.b(errorMsg)) {
			message.what = 401;
			message.obj = errorMsg;
			message.sendToTarget();
		} else {
				// The anonymous TypeToken subclass keeps the generic argument, so the parse yields
				// BaseResponse<CheckRandomCodeResult>. Only res is forwarded, and what keeps the
				// value the caller set.
				Type objectType = new TypeToken<BaseResponse<CheckRandomCodeResult>>() {}.getType();
				BaseResponse<CheckRandomCodeResult> baseResponse = b_2.f.fromJson(
						jsonStr, objectType);
				message.obj = baseResponse.res;
				message.sendToTarget();
		}
		
	}
}
