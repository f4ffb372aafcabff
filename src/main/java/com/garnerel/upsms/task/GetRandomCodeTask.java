/*
 * Request task for the get-random-code endpoint. It builds the URL from the web-service base and
 * turns the reply into a Message for that message's target handler.
 */
package com.garnerel.upsms.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.api.RestApiUrls;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.upsms.pojo.GetRandomCodeResult;

import java.lang.reflect.Type;

public class GetRandomCodeTask extends HlsRequestTask{

	@Override
	protected void setReqestUrl(String id) {
		
		reqUrl = RestApiUrls.WEBSERVICE_URL
                + "/rest_message/getrandomcode";
		
	}

	@Override
	protected void handleReturnResult(Message msg,String responseStr, JsonElement resultObj, String errorMsg) {
		// A non-blank error goes out as obj with what set to 500, so no parsing is tried.
		if (!HttpHelper.isBlank(errorMsg)) {
            msg.what = 500;
            msg.obj = errorMsg;
            msg.sendToTarget();
            return;
        }
		// The anonymous TypeToken keeps the generic argument for Gson's nested deserialisation.
		Type returnType = new TypeToken<BaseResponse<GetRandomCodeResult>>(){}.getType();	  		
		BaseResponse<GetRandomCodeResult> rs = HttpHelper.gson.fromJson(
				responseStr, returnType);
		// On success only res is sent, and what keeps the caller's value.
		msg.obj = rs.res;
		msg.sendToTarget();
	}

}
