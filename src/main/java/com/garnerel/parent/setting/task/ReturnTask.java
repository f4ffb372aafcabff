/*
 * Handles the sign-out request started by PersionSettingModel, which passes a message obtained
 * with what=0 and a user_id parameter. A null message is reported and dropped, since nothing could
 * receive a reply. An error code goes out as what=500; a clean reply is parsed into
 * BaseResponse<Result> and res is sent with what still 0. Exceptions are reported and sent as
 * what=405.
 */
package com.garnerel.parent.setting.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.common.URLConst;
import com.garnerel.parent.setting.pojo.Result;

import java.lang.reflect.Type;

public class ReturnTask extends HlsRequestTask {
	private final String TAG = "ReturnTask";
	@Override
	protected void setReqestUrl(String baseURL) {
		/**
		 * http://yourserver:port/rest_member/signout
		 */
		reqUrl = URLConst.WEBSERVICE_URL + "/rest_member/signout";
	}

	@Override
	protected void handleReturnResult(Message msg, String requstJson, JsonElement jsonElement, String error_code) {
		try {
			if (msg == null) {
				ErrorReporter.reportMessage("退出task：message is null");

				return;
			}
			if (!HttpHelper.isBlank(error_code)) {
				msg.what = 500;
				msg.obj = error_code;
				msg.sendToTarget();
			} else {
				Type type = new TypeToken<BaseResponse<Result>>() {
				}.getType();
				BaseResponse<Result> resp = HttpHelper.gson.fromJson(requstJson, type);
				// Leaving what untouched is what routes this reply to case 0 of the settings
				// screen's handler.
				msg.obj = resp.res;// 请求成功
				msg.sendToTarget();
			}
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
			if (msg != null) {
				msg.what = 405;// 数据解析异常
				msg.sendToTarget();
			}
		}

	}

}
