/*
 * Requests the parent order list from a fixed endpoint and reports the outcome through an Android
 * Message. The Message carries either a network error string, a parsed OrderListResult, or nothing
 * after a parse failure.
 */
package com.garnerel.parent.presenter.order.list.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.common.URLConst;
import com.garnerel.parent.presenter.order.list.pojo.OrderListResult;

import java.lang.reflect.Type;

public class OrderListTask extends HlsRequestTask{
	private final String TAG="OrderListTask";
	@Override
	protected void setReqestUrl(String url) {
		// The url argument is ignored; the endpoint is always built from WEBSERVICE_URL.
		reqUrl=URLConst.WEBSERVICE_URL+"/rest_parentbizs/orderlist";
	}

	@Override
	protected void handleReturnResult(Message msg, String json,
			JsonElement jsonElement, String strError) {
		try {
			if(!HttpHelper.isBlank(strError)){
				msg.what=500;
				msg.obj=strError;
				msg.sendToTarget();
			}else{
				// TypeToken keeps the generic argument that erasure would drop, so Gson builds an
				// OrderListResult inside res.
				Type type=new TypeToken<BaseResponse<OrderListResult>>(){}.getType();
				BaseResponse<OrderListResult> result=HttpHelper.gson.fromJson(json,type);
				// msg.what keeps whatever code the caller gave the Message, which is how a success
				// is told apart from 500 and 405.
				msg.obj=result.res;
				msg.sendToTarget();
			}
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
			// Any exception, including a null result from empty JSON, ends here as code 405 with
			// no obj.
			msg.what=405;
			msg.sendToTarget();
		}
	}

}
