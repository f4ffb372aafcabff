package com.garnerel.common.ordercheck.task;

import android.os.Bundle;
import android.os.Message;

import com.dorlevel.tools.api.RestApiUrls;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.common.ordercheck.pojo.Result;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 预约预检查: asks before a trial lesson is booked whether the parent may book this teacher's
 * subject. A pass leaves arg1 at 0 with the Result in obj. A refusal sets arg1 -1, the error text
 * in obj and arg2 for OrderCheckUtil's popups: 1 for error code "1" (the teacher teaches outside
 * the parent's area; the parent may still go on), 2 for any other code. A failure without an
 * error object (network, parse) goes to BUNDLE_KEY_ERROR.
 */
public class CheckReservationTask extends HlsRequestTask {

	@Override
	protected void setReqestUrl(String url) {
		reqUrl = RestApiUrls.WEBSERVICE_URL + RestApiUrls.URL_RESERVATION_CHECK;
	}

	@Override
	protected void handleReturnResult(Message msg, String resultJson,
			JsonElement json, String errMsg) {
		try {
			if (!HttpHelper.isBlank(errMsg)) {
				msg.arg1 = -1;
				if (json != null && json.isJsonObject()) {
					JsonElement code = json.getAsJsonObject().get("code");
					msg.arg2 = (code != null && "1".equals(code.getAsString())) ? 1 : 2;
					msg.obj = errMsg;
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
