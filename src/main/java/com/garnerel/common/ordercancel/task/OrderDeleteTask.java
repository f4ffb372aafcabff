/*
 * Sets the address of the order delete request and turns its reply into a message for the UI
 * handler.
 */
package com.garnerel.common.ordercancel.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.api.RestApiUrls;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.common.ordercancel.pojo.Result;

import java.lang.reflect.Type;

public class OrderDeleteTask extends HlsRequestTask {
	
	private final String TAG = "OrderDeleteTask";

	public OrderDeleteTask() {

	}

	@Override
	protected void setReqestUrl(String SOD_ID) {
		this.reqUrl = RestApiUrls.WEBSERVICE_URL + "/rest_order/delete";
	}

	@Override
	protected void handleReturnResult(Message uiHandler, String body, JsonElement result,String errorString) {
		try {
			// A transport error goes out as what 500 with the error text; otherwise the body is
			// parsed and its res field is sent with what left unchanged.
			if (!HttpHelper.isBlank(errorString)) {
				uiHandler.what=500;
				uiHandler.obj = errorString;
				uiHandler.sendToTarget();
			} else {
				Type resultType = new TypeToken<BaseResponse<Result>>() {
				}.getType();

				@SuppressWarnings("unchecked")
				BaseResponse<Result> res = (BaseResponse<Result>) HttpHelper.gson
						.fromJson(body, resultType);
				uiHandler.obj = res.res;
				uiHandler.sendToTarget();
			}
		} catch (Exception e) {
			// Parse failures or a null parsed response are reported and sent as what 405.
			ErrorReporter.reportError("", e);
			uiHandler.what=405;
			uiHandler.sendToTarget();
		}

	}

}
