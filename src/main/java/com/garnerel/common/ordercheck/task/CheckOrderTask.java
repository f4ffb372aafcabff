package com.garnerel.common.ordercheck.task;

import android.os.Bundle;
import android.os.Message;

import com.dorlevel.tools.api.RestApiUrls;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.common.ordercheck.pojo.ErrorResult;
import com.garnerel.common.ordercheck.pojo.Result;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 订单预检查: asks before lessons are bought whether an order stands in the way. A pass leaves
 * arg1 at 0 with the Result in obj. A refusal sets arg1 -1 and arg2 for OrderCheckUtil's popups:
 * 1 when the error info is text (obj is that text); otherwise obj is the ErrorInfo, with arg2 2
 * when it names an existing order (cource_id, to buy again) and 3 when it does not. A failure
 * without an error object (network, parse) goes to BUNDLE_KEY_ERROR.
 */
public class CheckOrderTask extends HlsRequestTask {

	@Override
	protected void setReqestUrl(String url) {
		reqUrl = RestApiUrls.WEBSERVICE_URL + RestApiUrls.URL_ORDER_CHECK;
	}

	@Override
	protected void handleReturnResult(Message msg, String resultJson,
			JsonElement json, String errMsg) {
		try {
			if (!HttpHelper.isBlank(errMsg)) {
				msg.arg1 = -1;
				if (json != null && json.isJsonObject()) {
					JsonElement info = json.getAsJsonObject().get("info");
					if (info != null && info.isJsonObject()) {
						ErrorResult errResult = HttpHelper.gson.fromJson(resultJson, ErrorResult.class);
						msg.arg2 = HttpHelper.isBlank(errResult.error.info.cource_id) ? 3 : 2;
						msg.obj = errResult.error.info;
					} else {
						msg.arg2 = 1;
						msg.obj = errMsg;
					}
				} else {
					Bundle b = new Bundle();
					b.putString("BUNDLE_KEY_ERROR", errMsg);
					msg.setData(b);
				}
			} else {
				Type type = new TypeToken<BaseResponse<Result>>() {}.getType();
				BaseResponse<Result> response = HttpHelper.gson.fromJson(resultJson, type);
				msg.obj = response.res;
			}
			msg.sendToTarget();
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
			msg.arg1 = -1;
			Bundle b = new Bundle();
			b.putString("BUNDLE_KEY_ERROR", e.toString());
			msg.setData(b);
			msg.sendToTarget();
		}
	}
}
