/*
 * Builds the request for rest_reqorder/teacherfavoritelist. When json is not blank it forwards
 * that text to the Handler with what 500, and a blank json produces no message.
 */
package com.garnerel.parent.needorder.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.common.URLConst;

/**
 * 获取老师的收藏列表
 * 
 */
public class ReqOrderTeacherFavoriteListTask extends HlsRequestTask{

	@Override
	protected void setReqestUrl(String url) {
		// reqUrl is overwritten whatever url holds.
		reqUrl = URLConst.WEBSERVICE_URL + "/rest_reqorder/teacherfavoritelist";
	}

	@Override
	protected void handleReturnResult(Message msg, String mothed,JsonElement jsonElement, final String json) {
		// 如果不是一个合法json串
		if (!HttpHelper.isBlank(json)) {
			msg.what = 500;
			msg.obj = json;
			msg.sendToTarget();
		}
	}
}
