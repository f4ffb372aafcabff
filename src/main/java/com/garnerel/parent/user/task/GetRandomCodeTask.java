/*
 * Builds the get-random-code request URL and reports the reply through a Message. The URL is the
 * web service base plus /rest_message/getrandomcode, whatever subUrl is passed. The reply is
 * either the error string under what 500 or the res field of the parsed
 * BaseResponse<GetRandomCodeResult>.
 */
package com.garnerel.parent.user.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.b.b_2;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.common.URLConst;
import com.garnerel.parent.user.pojo.GetRandomCodeResult;

import java.lang.reflect.Type;

public class GetRandomCodeTask extends HlsRequestTask{
	private String TAG = "GetRandomCodeTask";

	@Override
	protected void setReqestUrl(String subUrl) {
		reqUrl = URLConst.WEBSERVICE_URL + "/rest_message/getrandomcode";
	}

	@Override
	protected void handleReturnResult(Message message, String jsonStr, JsonElement streamToJsonElement, String errorMsg) 
	{
		// A false result from b_2.b on errorMsg routes to the error branch; here the error code is
		// 500.
		if (!b_2.b(errorMsg)) {
			message.what = 500;
			message.obj = errorMsg;
			message.sendToTarget();
		} else {
			// The TypeToken keeps the generic argument for the parse. Only res is forwarded, with
			// what left unchanged.
			Type objectType = new TypeToken<BaseResponse<GetRandomCodeResult>>() { }.getType();
			BaseResponse<GetRandomCodeResult> baseResponse = b_2.f.fromJson(jsonStr, objectType);
			
			jsonStr.toString();
			baseResponse.toString();
			message.obj = baseResponse.res;
			message.sendToTarget();
		}
	}
}
