/*
 * Points the HlsRequestTask flow at the message-list endpoint and delivers its reply as one
 * Message: on a blank createTime the parsed NoticeList goes out as msg.obj with msg.what left as
 * the caller set it; otherwise msg.what becomes 500 and createTime is sent as msg.obj.
 */
package com.garnerel.parent.index.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.common.URLConst;
import com.garnerel.parent.index.pojo.NoticeList;

import java.lang.reflect.Type;

public class GetNoticeListTask extends HlsRequestTask {

	@Override
	protected void setReqestUrl(String userId) {
		reqUrl = URLConst.WEBSERVICE_URL + "/rest_message/messagelist";

	}

	@Override
	protected void handleReturnResult(Message msg, String json,
			JsonElement jsonElement, String createTime) {
		if (HttpHelper.isBlank(createTime)) {
			Type gsonType2 = new TypeToken<BaseResponse<NoticeList>>() {
			}.getType();
			BaseResponse<NoticeList> baseResponse = HttpHelper.gson.fromJson(json,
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
