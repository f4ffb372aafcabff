/*
 * Posts to the password-initialisation endpoint that ends registration and reports the reply
 * through a Message. A clean reply is parsed into a LoginResult, the same shape the sign-in task
 * returns, so callers can handle a finished registration like a login.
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
import com.garnerel.parent.user.pojo.LoginResult;

import java.lang.reflect.Type;

/**
 * 注册完成步骤Task
 * 
 */
public class RegisterFinishTask extends HlsRequestTask {

	private final String TAG = "RegisterFinishTask";

	@Override
	protected void setReqestUrl(String req) {
		this.reqUrl = URLConst.WEBSERVICE_URL + "/rest_member/initpassword";
	}

	@Override
	protected void handleReturnResult(Message msg, String res, JsonElement je,
			String errorMsg) {
		try {
			if (HttpHelper.isBlank(errorMsg)) {
				Type resType = new TypeToken<BaseResponse<LoginResult>>() {
				}.getType();
				msg.obj = HttpHelper.gson
						.<BaseResponse<LoginResult>> fromJson(res, resType).res;
				msg.sendToTarget();
			} else {
				// Unlike the sign-in task, every server error is sent as 500 without looking at
				// the error code.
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
