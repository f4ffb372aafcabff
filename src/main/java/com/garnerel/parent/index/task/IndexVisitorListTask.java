/*
 * Requests the teacher list endpoint and passes the reply to the target Handler in one Message: a
 * blank createTime yields the parsed TeacherListResult as msg.obj with msg.what unchanged.
 * Otherwise the top-level code field picks the case, with "402" sent as what 402 and no obj, and
 * anything else as what 500 carrying createTime.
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

public class IndexVisitorListTask extends HlsRequestTask {

	@Override
	protected void setReqestUrl(String userId) {
		reqUrl = URLConst.WEBSERVICE_URL + "/rest_teacher/list";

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
			if (jsonElement.getAsJsonObject().get("code").getAsString()
					.equals("402")) {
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
