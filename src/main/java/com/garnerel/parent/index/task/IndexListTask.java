/*
 * Requests the parent business list and hands the reply to the target Handler as one Message,
 * parsed as IndexResult when createTime is blank. A non-blank createTime is split by the reply's
 * top-level code field: "402" is reported alone as what 402, and any other code as what 500 with
 * createTime attached.
 */
package com.garnerel.parent.index.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.common.URLConst;
import com.garnerel.parent.index.pojo.IndexResult;

import java.lang.reflect.Type;

public class IndexListTask extends HlsRequestTask {

	@Override
	protected void setReqestUrl(String userId) {
		reqUrl = URLConst.WEBSERVICE_URL + "/rest_parentbizs/list";

	}

	@Override
	protected void handleReturnResult(Message msg, String json,
			JsonElement jsonElement, String createTime) {
		if (HttpHelper.isBlank(createTime)) {
			Type gsonType2 = new TypeToken<BaseResponse<IndexResult>>() {
			}.getType();
			BaseResponse<IndexResult> baseResponse = HttpHelper.gson.fromJson(json,
					gsonType2);
			msg.obj = baseResponse.res;
			msg.sendToTarget();
		} else {
			if (jsonElement.getAsJsonObject().get("code").getAsString()
					.equals("402")) {
				// No obj is set for this case, so the receiver gets only the 402 code.
				msg.what = 402;
				msg.sendToTarget();
			} else {
				msg.what = 500;
				msg.obj = createTime;
				msg.sendToTarget();
			}

		}

	}

}
