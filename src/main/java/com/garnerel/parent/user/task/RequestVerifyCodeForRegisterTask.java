/*
 * Requests a verification code during registration from the member service and passes the parsed
 * success flag to the handler. The handling matches the password-recovery variant; only the
 * endpoint differs, sitting under rest_member rather than rest_message.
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
import com.garnerel.parent.user.pojo.RequestVerifyCodeResult;

import java.lang.reflect.Type;

/**
 * 请求验证码
 */
public class RequestVerifyCodeForRegisterTask extends HlsRequestTask {

	private final String TAG = "RequestVerifyCodeForRegisterTask";

	@Override
	protected void setReqestUrl(String req) {
		this.reqUrl = URLConst.WEBSERVICE_URL + "/rest_member/requestverifycode";
	}

	@Override
	protected void handleReturnResult(Message msg, String res, JsonElement je,
			String errorMsg) {
		try {
			if (HttpHelper.isBlank(errorMsg)) {
				Type vcodeResponseType = new TypeToken<BaseResponse<RequestVerifyCodeResult>>() {
				}.getType();
				msg.obj = HttpHelper.gson
						.<BaseResponse<RequestVerifyCodeResult>> fromJson(
								res, vcodeResponseType).res; // 获取验证码
				msg.sendToTarget();
			} else {
				// A blank error string means success. Any non-blank text is sent as 500, and an
				// exception while parsing sends 405 with no text.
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
