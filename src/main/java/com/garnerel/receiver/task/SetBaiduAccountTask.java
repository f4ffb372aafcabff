/*
 * Request task bound to the fixed setbaiduaccount endpoint under WEBSERVICE_URL; the request
 * argument does not change the URL.
 */
package com.garnerel.receiver.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.dorlevel.tools.api.RestApiUrls;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.HlsRequestTask;

public class SetBaiduAccountTask extends HlsRequestTask{
	private final String TAG = "SetBaiduAccountTask";
	@Override
	protected void setReqestUrl(String request) {
		reqUrl=RestApiUrls.WEBSERVICE_URL+"/rest_message/setbaiduaccount";
	}
	@Override
	protected void handleReturnResult(Message msg, String requestUrl,
			JsonElement res, String jsonStr) {
		// A non-blank jsonStr is flagged with what 500 and passed in obj; otherwise msg is left
		// untouched here.
		if (!HttpHelper.isBlank(jsonStr))
		{
			msg.what=500;
			msg.obj = jsonStr;
		}
	}
}
