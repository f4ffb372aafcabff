/*
 * Gives the shared HlsRequestTask request flow an endpoint and a reply handler: setReqestUrl fixes
 * reqUrl, and handleReturnResult turns the reply into a single Message for its target Handler. The
 * userId argument is not used in building the URL, and on the parsed branch msg.what is left as
 * the caller set it.
 */
package com.garnerel.parent.index.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.common.URLConst;
import com.garnerel.parent.order.pojo.Result;

import java.lang.reflect.Type;

public class CheckNeedOrderChangedTask extends HlsRequestTask {

	private final String TAG = "CheckNeedOrderChangedTask";

	@Override
	protected void setReqestUrl(String userId) {
		reqUrl = URLConst.WEBSERVICE_URL
				+ "/rest_reqorder/checkparentallreqorderstatus";
	}

	@Override
	protected void handleReturnResult(Message msg, String json,
			JsonElement jsonElement, String createTime) {
		// Either branch sends the message exactly once. When HttpHelper.isBlank(createTime) is false, msg.what
		// becomes 500 and createTime itself goes back as msg.obj.
		if (HttpHelper.isBlank(createTime)) {
			// The anonymous TypeToken subclass keeps the generic argument, so Gson can build
			// BaseResponse<Result> with a typed res field; a plain class literal would lose it to
			// erasure.
			Type gsonType2 = new TypeToken<BaseResponse<Result>>() {
			}.getType();
			BaseResponse<Result> baseResponse = HttpHelper.gson.fromJson(json,
					gsonType2);
			msg.obj = baseResponse.res;
			msg.sendToTarget();
		} else {
			msg.what = 500;
			msg.obj = createTime;
			msg.sendToTarget();
		}
	}

}
