/*
 * Supplies the change-password endpoint address and reports its outcome through a Handler message.
 * A non-blank error code is sent as what=500 with the code text. Otherwise the reply is parsed as
 * BaseResponse<ResetPwdResult>, so obj holds both the success flag and user id, and what keeps the
 * caller's value. Exceptions are reported and sent as what=405.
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
import com.garnerel.parent.setting.pojo.ResetPwdResult;

import java.lang.reflect.Type;

/**
 * 更改密码
 */
public class ResetPwdTask extends HlsRequestTask {
	private final String TAG = "ResetPwdTask";
	@Override
	protected void setReqestUrl(String baseURL) {
		// baseURL is not used; the address always comes from URLConst.
		reqUrl = URLConst.WEBSERVICE_URL + "/rest_member/changepwd";
	}

	@Override
	protected void handleReturnResult(Message msg, String requstJson, JsonElement jsonElement, String error_code) {
		try {
			if(!HttpHelper.isBlank(error_code)){
				msg.what = 500;
				msg.obj=error_code;
				msg.sendToTarget();
			}else{
				Type type = new TypeToken<BaseResponse<ResetPwdResult>>(){}.getType();
				BaseResponse<ResetPwdResult> resp = HttpHelper.gson.fromJson(requstJson, type);
	            msg.obj = resp.res;//请求成功
	            msg.sendToTarget();        
			}
		} catch (Exception e) {
			ErrorReporter.reportError("",e);
			msg.what = 405;//数据解析异常
			msg.sendToTarget();
		}
		
	}

}
