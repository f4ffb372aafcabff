/*
 * Request task for the teacher record list endpoint. handleReturnResult either forwards a
 * non-blank jsonString as an error with what 500 or parses result into ReqTeacherOrderResult, and
 * it sends msg in both cases.
 */
package com.garnerel.record.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.api.RestApiUrls;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.record.pojo.ReqTeacherOrderResult;

import java.lang.reflect.Type;

public class ReqTeacherRecordListTask extends HlsRequestTask {
	private final String TAG = "ReqTeacherRecordListTask";
	@Override
	protected void setReqestUrl(String request) {
		reqUrl = RestApiUrls.WEBSERVICE_URL + "/rest_teacherlist/record";
	}

	@Override
	protected void handleReturnResult(Message msg, String result,
			final JsonElement resultJsonStr, String jsonString) {
		if (!HttpHelper.isBlank(jsonString)) {
			msg.what = 500;
			msg.obj = jsonString;
			msg.sendToTarget();
		} else {
			// The anonymous TypeToken subclass keeps the generic
			// BaseResponse<ReqTeacherOrderResult> type at runtime so Gson can build the nested
			// result; success leaves msg.what as received.
			Type stype = new TypeToken<BaseResponse<ReqTeacherOrderResult>>() {
			}.getType();
			BaseResponse<ReqTeacherOrderResult> response = (BaseResponse<ReqTeacherOrderResult>) HttpHelper.gson
					.fromJson(result, stype);
			msg.obj = response.res;
			msg.sendToTarget();
		}
	}
}
