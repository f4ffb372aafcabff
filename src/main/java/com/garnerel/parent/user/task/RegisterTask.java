/*
 * Sends the registration request and hands the parsed RegisterResult, taken from the res part of
 * the wrapped response, to the handler with msg.what unchanged.
 */
package com.garnerel.parent.user.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.common.URLConst;
import com.garnerel.parent.user.pojo.RegisterResult;

import java.lang.reflect.Type;

/**
 * 注册Task
 * 
 */
public class RegisterTask extends HlsRequestTask {

	private final String TAG = "RegisterTask";

	@Override
	protected void setReqestUrl(String req) {
		this.reqUrl = URLConst.WEBSERVICE_URL + "/rest_member/register";
	}

	@Override
	protected void handleReturnResult(Message msg, String res, JsonElement je,
			String errorMsg) {
		try {
			if (HttpHelper.isBlank(errorMsg)) {
				Type resRType = new TypeToken<BaseResponse<RegisterResult>>() {
				}.getType();
				msg.obj = HttpHelper.gson
						.<BaseResponse<RegisterResult>> fromJson(res, resRType).res;
				msg.sendToTarget();
			} else {
				// Server-reported errors all map to 500 with their text, while parse exceptions
				// map to 405, so callers can tell the two apart.
				msg.what = 500;
				msg.obj = errorMsg;
				msg.sendToTarget();
			}
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
			msg.what = 405;
			msg.sendToTarget();
		}
	}

}
