package com.garnerel.parent.account.task;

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

public class WithdrawCashTask extends HlsRequestTask {
    private final String TAG = "WithdrawCashTask";

	@Override
	protected void setReqestUrl(String ip) {
		reqUrl = URLConst.WEBSERVICE_URL + "/rest_account/withdraw";
	}

	@Override
	protected void handleReturnResult(Message msg, String res, JsonElement bodyData, String bodyDataListStr) {
		try {
			// A non-blank error body is sent as text with what = 500.
			if (!HttpHelper.isBlank(bodyDataListStr)) {
				msg.what = 500;
				msg.obj = bodyDataListStr;
				msg.sendToTarget();
			} else {
				// Kept as obj only if parsing throws, since the catch then sends it with what =
				// 405.
				msg.obj = res;
				// Parses into the order package Result, not the account package class with the
				// same name.
				Type classType = new TypeToken<BaseResponse<Result>>() {}.getType();
				BaseResponse<com.garnerel.parent.order.pojo.Result> o = HttpHelper.gson.fromJson(res, classType);
				msg.obj = o.res;

				msg.sendToTarget();
			}
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
			msg.what = 405;
			msg.sendToTarget();
		}
	}
}
