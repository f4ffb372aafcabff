/*
 * Submits a reservation insert or update to a fixed endpoint and forwards the reply through a
 * Handler message. On success obj holds a SubmitOrder with the id the server returns. Error text
 * is sent with what set to 500, and a parse failure with what set to 405.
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
import com.garnerel.parent.order.pojo.SubmitOrder;

import java.lang.reflect.Type;

public class SubmitReservationTask extends HlsRequestTask {
	private final String TAG = SubmitReservationTask.class.getSimpleName(); 
	@Override
	protected void setReqestUrl(String joinUrl) {
		// The same address serves both insert and update, as its path shows.
		reqUrl = URLConst.WEBSERVICE_URL + "/rest_reserve/insertorupdate";
	}

	@Override
	protected void handleReturnResult(Message msg, String serverResult,
			JsonElement jsonResult, String errorMsg) {
		//错误信息
		try {
			// Any error text short-circuits parsing, and the message carries the text under what
			// 500.
			if (!HttpHelper.isBlank(errorMsg)) {
				msg.what = 500;
				msg.obj = errorMsg;
				msg.sendToTarget();
				return;
			}
			//服务器返回结果
			Type type = new TypeToken<BaseResponse<SubmitOrder>>(){}.getType();
			BaseResponse<SubmitOrder> baseResponse = HttpHelper.gson.fromJson(serverResult, type);
			// The message carries the SubmitOrder, whose id the caller reads, and what keeps the
			// caller's value.
			msg.obj = baseResponse.res;
			msg.sendToTarget();
		} catch (Exception e) {
			// Reached for malformed JSON, or when fromJson returns null for a null or empty reply;
			// the message then carries 405.
			ErrorReporter.reportError("", e);
			msg.what = 405;
			msg.sendToTarget();
		}
	}

}
