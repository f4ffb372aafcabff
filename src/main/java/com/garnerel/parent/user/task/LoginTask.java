/*
 * Sends sign-in requests and maps the reply to a Message. On success the parsed LoginResult goes
 * out with msg.what unchanged. On failure the code field of the server's JSON picks the message
 * code, and the error text is attached in most branches.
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
 * 登录task
 * 
 */
public class LoginTask extends HlsRequestTask {

	private final String TAG = "LoginTask";

	@Override
	protected void setReqestUrl(String req) {
		this.reqUrl = URLConst.WEBSERVICE_URL + "/rest_member/signin";
	}

	@Override
	protected void handleReturnResult(Message msg, String res, JsonElement je,
			String errorMsg) {
		try {
			if (HttpHelper.isBlank(errorMsg)) {
				Type loginResponseType = new TypeToken<BaseResponse<LoginResult>>() {
				}.getType();
				msg.obj = HttpHelper.gson
						.<BaseResponse<LoginResult>> fromJson(res,
								loginResponseType).res;
				msg.sendToTarget();

			} else {
				// The code is read as a string from the raw JSON; if je is null or has no code
				// field, the call throws and the catch below sends 405.
				String strCode = je.getAsJsonObject().get("code")
						.getAsString();
				if (strCode.equals("402")) { // 手机未注册
					// Only this branch sends no error text in msg.obj.
					msg.what = 402;
					msg.sendToTarget();
 
				} else if (strCode.equals("403")) {// 密码错误
					msg.what = 403;
					msg.obj = errorMsg;
					msg.sendToTarget();
 
				} else if (strCode.equals("316")) {// 未签合同
					msg.what = 316;
					msg.obj = errorMsg;
					msg.sendToTarget();
 
				} else {// 其他错误
					// Any other code, such as "500" or "317", is folded into 500 with the server's
					// error text.
					msg.what = 500;
					msg.obj = errorMsg;
					msg.sendToTarget();
				}
			}
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
			msg.what = 405;
			msg.sendToTarget();
		}
	}

}
