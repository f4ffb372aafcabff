/*
 * Calls the listbyteacher endpoint and parses its reply into TeacherListResult, the same type
 * IndexVisitorListTask uses. Unlike that task it has no 402 case: any non-blank createTime is sent
 * as what 500 with createTime as msg.obj, while a blank one sends the parsed result with msg.what
 * unchanged.
 */
package com.garnerel.parent.index.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.common.URLConst;
import com.garnerel.teacherhomepage.pojo.TeacherListResult;

import java.lang.reflect.Type;

public class SearchTask extends HlsRequestTask {

	@Override
	protected void setReqestUrl(String userId) {
		reqUrl = URLConst.WEBSERVICE_URL + "/rest_teacher/listbyteacher";
	}

	@Override
	protected void handleReturnResult(Message msg, String json,
			JsonElement jsonElement, String createTime) {
		if (HttpHelper.isBlank(createTime)) {
			Type gsonType2 = new TypeToken<BaseResponse<TeacherListResult>>() {
			}.getType();
			BaseResponse<TeacherListResult> baseResponse = HttpHelper.gson.fromJson(
					json, gsonType2);
			msg.obj = baseResponse.res;
			msg.sendToTarget();
		} else {
			msg.what = 500;
			msg.obj = createTime;
			msg.sendToTarget();
		}

	}

}
