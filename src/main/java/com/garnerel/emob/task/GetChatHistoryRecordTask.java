/*
 * Request task for one page of chat history. handleReturnResult turns the reply into a message for
 * the caller's handler: a server error text gives what 500 with that text in obj, and a failure
 * while parsing gives what 405.
 */
package com.garnerel.emob.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.api.RestApiUrls;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.emob.pojo.ChatHistoryRecord;

import java.lang.reflect.Type;

/**
 * 查询聊天记录: one page of the messages between user_id and friend_id; on success msg.obj is the
 * ChatHistoryRecord and msg.what stays as the caller obtained it.
 */
public class GetChatHistoryRecordTask extends HlsRequestTask {

	@Override
	protected void setReqestUrl(String reqUrl) {
		// The reqUrl argument is ignored; the address is always the service base plus the history
		// path.
		this.reqUrl = RestApiUrls.WEBSERVICE_URL + RestApiUrls.URL_MESSAGE_CHAT_HISTORY;
	}

	@Override
	protected void handleReturnResult(Message msg, String temp_result,
			JsonElement json_result, String result) {
		try {
			if (!HttpHelper.isBlank(result)) {
				msg.what = 500;
				msg.obj = result;
				msg.sendToTarget();
			} else {
				Type type = new TypeToken<BaseResponse<ChatHistoryRecord>>() {
				}.getType();
				// Gson returns null for an empty body, so base.res then throws and the catch sends
				// 405 instead.
				BaseResponse<ChatHistoryRecord> base = HttpHelper.gson.fromJson(temp_result, type);
				msg.obj = base.res;
				msg.sendToTarget();
			}
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
			msg.what = 405;//数据解析异常
			msg.sendToTarget();
		}
	}
}
