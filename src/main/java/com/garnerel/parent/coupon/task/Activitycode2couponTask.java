/*
 * Calls the activity-code-to-coupon endpoint and passes the outcome on in a Handler message. If
 * validMsg is blank, the body is parsed through Activitycode2couponResultType and the CouponResult
 * in res becomes msg.obj. Otherwise validMsg is sent with arg1 set to -1. Any parse or access
 * failure is reported and sent with what 405.
 */
package com.garnerel.parent.coupon.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.common.URLConst;
import com.garnerel.parent.coupon.pojo.CouponResult;

import java.lang.reflect.Type;

public class Activitycode2couponTask extends HlsRequestTask{
	private final String TAG = "Activitycode2couponTask";
	@Override
	protected void setReqestUrl(String apiName){
		reqUrl = URLConst.WEBSERVICE_URL + "/rest_market/activitycode2coupon";
	}

	@Override
	protected void handleReturnResult(Message msg, String data,
			JsonElement jsonData, String validMsg) {
		try {
			if (HttpHelper.isBlank(validMsg)) {
				Type type = new Activitycode2couponResultType().getType();
				BaseResponse<CouponResult> resultBase =  HttpHelper.gson.fromJson(data,type);
				CouponResult result = resultBase.res;
				msg.obj = result;
				msg.sendToTarget();
			} else {
				msg.obj = validMsg;
				// Here arg1 marks the validation failure, whereas the list tasks set what to 500.
				msg.arg1 = -1;
				msg.sendToTarget();
			}
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
			msg.what = 405;
			msg.sendToTarget();
		}
	}
}
