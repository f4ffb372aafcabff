/*
 * Submits an order evaluation and reports the reply on the Message from HlsRequestTask, which
 * reads reqUrl from setReqestUrl and then calls handleReturnResult. Any non-blank error becomes
 * what=500 with its text in obj, success stores the parsed Result in obj with what unchanged, and
 * any exception is reported and sent as 405.
 */
package com.garnerel.parent.index.task;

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
 * @Description 提交订单评价
 */

public class OrderEvaluateTask extends HlsRequestTask {

	private final String TAG = "OrderEvaluateTask";

	@Override
	protected void setReqestUrl(String url) {
		// Ignores url; the endpoint is fixed to the evaluate path under WEBSERVICE_URL.
		reqUrl = URLConst.WEBSERVICE_URL + "/rest_order/evaluate";

	}

	@Override
	protected void handleReturnResult(Message msg, String returnStr,
			JsonElement bodyObj, String errormsg) {
		try {
			// The server's code field is never read, so all error replies collapse to what=500.
			if (! HttpHelper.isBlank(errormsg)) {

				msg.what = 500;
				msg.obj = errormsg;
				msg.sendToTarget();

			} else {
				Type type = new TypeToken<BaseResponse<Result>>() {
				}.getType();
				BaseResponse<Result> result = HttpHelper.gson.fromJson(returnStr,
						type);
				msg.obj = result.res;
				msg.sendToTarget();
			}
		} catch (Exception e) {
			// Covers Gson failures on the success path, such as malformed JSON, which reach the
			// handler as 405.
			ErrorReporter.reportError("", e);
			msg.what = 405;
			msg.sendToTarget();
		}
	}
}
