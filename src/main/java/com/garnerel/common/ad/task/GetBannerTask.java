/*
 * Requests the banner list from a fixed REST path and posts one outcome to the message's target:
 * an error string, the parsed Banner, or a failure code.
 */
package com.garnerel.common.ad.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.api.RestApiUrls;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.common.ad.pojo.Banner;

import java.lang.reflect.Type;

public class GetBannerTask extends HlsRequestTask {

	private final String TAG = "GetBannerTask";
	
	@Override
	protected void setReqestUrl(String requestString) {
		// The argument is ignored; the URL is always the fixed banner path under WEBSERVICE_URL.
		reqUrl =  RestApiUrls.WEBSERVICE_URL + "/rest_adlist/adlist/version/2.0";
	}

    @Override
	protected void handleReturnResult(Message msg, String response, JsonElement  jsonObj,
			String reqestString) {
		try {
			// A non-blank reqestString is treated as error text and forwarded with what 500, and
			// the response is not parsed.
			if (!HttpHelper.isBlank(reqestString)) {
				msg.what = 500;
				msg.obj = reqestString;
				msg.sendToTarget();
			} else {
				Type type = new TypeToken<BaseResponse<Banner>>() {
				}.getType();
				BaseResponse<Banner> baseResponse = HttpHelper.gson.fromJson(
						response, type);
				// Only the res payload of the BaseResponse wrapper is sent, and msg.what keeps
				// whatever value it already had.
				msg.obj = baseResponse.res;
				msg.sendToTarget();
			}
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
			// Any parse or send failure is reported and signalled with what 405 and no obj.
			msg.what = 405;
			msg.sendToTarget();
		}
	}
}
