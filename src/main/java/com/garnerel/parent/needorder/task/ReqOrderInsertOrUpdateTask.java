/*
 * Sends a request order to the version 2.0 insert-or-update endpoint and reports the outcome
 * through a handler Message. That message carries code 500 with the server's error text, or the
 * parsed Boolean result wrapper with what unchanged, or code 405 after any exception.
 */
package com.garnerel.parent.needorder.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.common.URLConst;
import com.garnerel.parent.needorder.pojo.BaseResult;

import java.lang.reflect.Type;

public class ReqOrderInsertOrUpdateTask extends HlsRequestTask {

	private final String TAG = "ReqOrderInsertOrUpdateTask";
	@Override
	protected void setReqestUrl(String url) {
		// A fixed endpoint; the url passed in is not used.
		reqUrl = URLConst.WEBSERVICE_URL + "/rest_reqorder/insertorupdate/version/2.0/";
	}

	@Override
	protected void handleReturnResult(Message message, String result, JsonElement json, String serReturnResult) {
		try {
			if (!HttpHelper.isBlank(serReturnResult)) {
				// 服务端返回了错误信息
				message.what = 500;
				message.obj = serReturnResult;
				message.sendToTarget();
			} else {
				// The TypeToken keeps the nested generic type, so the result field deserializes as
				// a Boolean.
				Type ttype = new TypeToken<BaseResponse<BaseResult<Boolean>>>() {}.getType();
				BaseResponse<BaseResult<Boolean>> responseJson = HttpHelper.gson.fromJson(result, ttype);
				BaseResult<Boolean> mResult = responseJson.res;
				message.obj = mResult;
				message.sendToTarget();
			}
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
			// Parse or access failures, such as a null parse result, end up here.
			message.what = 405;
			message.sendToTarget();
		}
	}
	
}
