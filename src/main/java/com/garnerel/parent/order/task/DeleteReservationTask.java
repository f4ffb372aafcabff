/*
 * Points the shared request task at the reservation delete endpoint and turns the raw reply into a
 * Handler message. A transport error goes out with what set to 500 and the error text in obj. A
 * good reply goes out with its parsed Result in obj. Any failure while parsing goes out with what
 * set to 405.
 */
package com.garnerel.parent.order.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.common.URLConst;
import com.garnerel.parent.order.pojo.Result;

import java.lang.reflect.Type;

/**
 * 删除教师预约
 */
public class DeleteReservationTask extends HlsRequestTask{
	private final String TAG = DeleteReservationTask.class.getSimpleName(); 
	@Override
	protected void setReqestUrl(String joinUrl) {
		// Builds the fixed address from the web service base URL and stores it in the inherited
		// reqUrl.
		reqUrl = URLConst.WEBSERVICE_URL + "/rest_reservation/delete";
	}

	@Override
	protected void handleReturnResult(Message msg, String serverResult,
			JsonElement jsonResult, String errorMsg) {
		//错误信息
		try {
			// The error text takes precedence, so a reply that comes with an error is never
			// parsed.
			if (!HttpHelper.isBlank(errorMsg)) {
				msg.what = 500;
				msg.obj = errorMsg;
				msg.sendToTarget();
				return;
			}
			//服务器返回结果
			Type type = new TypeToken<BaseResponse<Result>>(){}.getType();
			BaseResponse<Result> baseResponse = HttpHelper.gson.fromJson(serverResult, type);
			// On success only obj is set, and what keeps whatever value the caller gave the
			// message.
			msg.obj = baseResponse.res;
			msg.sendToTarget();
		} catch (Exception e) {
			// A null or empty reply makes fromJson return null, so reading res throws and the
			// message ends up here.
			ErrorReporter.reportError("", e);
			msg.what = 405;
			msg.sendToTarget();
		}
	}

}
