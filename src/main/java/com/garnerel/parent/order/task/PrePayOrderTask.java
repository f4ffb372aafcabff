/*
 * Sets the request task's address to the preorder create-order endpoint. Its reply handler leaves
 * the message untouched and sends nothing.
 */
package com.garnerel.parent.order.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.common.URLConst;

public class PrePayOrderTask extends HlsRequestTask{
	private final String TAG = PrePayOrderTask.class.getSimpleName(); 
	@Override
	protected void setReqestUrl(String joinUrl) {
		// Builds the fixed create-order address and stores it in the inherited reqUrl.
		reqUrl = URLConst.WEBSERVICE_URL + "/rest_preorder/createorder";
	}

	@Override
	protected void handleReturnResult(Message msg, String serverResult,
			JsonElement jsonResult, String errorMsg) {
		
	}

}
