/*
 * Posts a reservation check to the server and reports the outcome on the caller's Message.
 */
package com.garnerel.parent.order.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.common.URLConst;
import com.garnerel.parent.order.pojo.Result;

import java.lang.reflect.Type;

public class CheckReservationTask extends HlsRequestTask {
	private final String TAG="CheckReservationTask";

	@Override
	protected void setReqestUrl(String loginId) {	
			reqUrl = URLConst.WEBSERVICE_URL + "/rest_reservation/checkresvbeforeanother";
	}

	@Override
	protected void handleReturnResult(Message msg, String resultJson, JsonElement json, String errMsg) {
		// Failure sets arg1 to -1 with the text in obj and leaves what unchanged; success sends
		// the parsed Result in obj with arg1 untouched.
		if(!HttpHelper.isBlank(errMsg) ){
			msg.obj = errMsg;
			msg.arg1=-1;
			msg.sendToTarget();
			return;
		}
		//json -> obj.
		Type type = new TypeToken<BaseResponse<Result>>() {}.getType() ;
		BaseResponse<Result> list = HttpHelper.gson.fromJson(resultJson, type) ;
		msg.obj=list.res;
		msg.sendToTarget();
	}

}
