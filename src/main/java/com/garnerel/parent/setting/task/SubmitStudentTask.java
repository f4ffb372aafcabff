/*
 * Builds the request for the parent student endpoint and turns its reply into a Message for the
 * caller's Handler: the parsed result on success, or the error text with code 500.
 */
package com.garnerel.parent.setting.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.common.URLConst;
import com.garnerel.parent.setting.pojo.Result;

import java.lang.reflect.Type;

public class SubmitStudentTask extends HlsRequestTask {

	@Override
	protected void setReqestUrl(String url) {
		this.reqUrl = URLConst.WEBSERVICE_URL + "/rest_parent/student";
	}

	@Override
	protected void handleReturnResult(Message message, String returnStr,JsonElement json, String msg) {
		if(HttpHelper.isBlank(msg)) {
			// The anonymous TypeToken subclass keeps the generic BaseResponse<Result> type at
			// runtime, so Gson can build res from returnStr.
			Type type = new TypeToken<BaseResponse<Result>>(){}.getType();
			BaseResponse<Result> base = HttpHelper.gson.fromJson(returnStr, type);
			message.obj = base.res;
			message.sendToTarget();
		} else {
			//获取失败
			message.what = 500;
			message.obj = msg;
			message.sendToTarget();
		}
	}
}
