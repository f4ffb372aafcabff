/*
 * Sends a need-order delete request to the fixed rest_reqorder/delete path and reports the reply
 * through a Handler message. A non-blank json string is posted with what 500, and otherwise the
 * Boolean result parsed from mothed is posted.
 */
package com.garnerel.parent.needorder.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.common.URLConst;
import com.garnerel.parent.needorder.pojo.BaseResult;

import java.lang.reflect.Type;

/**
 * 需求订单状态改变（失效或者删除）
 * 
 */
public class ReqOrderDeleteTask extends HlsRequestTask{

	@Override
	protected void setReqestUrl(String url) {
		// The url argument is not used, so reqUrl is always the service base URL plus this path.
		reqUrl = URLConst.WEBSERVICE_URL + "/rest_reqorder/delete";
	}

	@Override
	protected void handleReturnResult(Message msg, String mothed,JsonElement jsonElement, final String json) {
		// 如果不是一个合法json串
		if (!HttpHelper.isBlank(json)) {
			msg.what = 500;
			msg.obj = json;
			msg.sendToTarget();
		} else {
			Type type = new TypeToken<BaseResponse<BaseResult<Boolean>>>() {}.getType();
			BaseResponse<BaseResult<Boolean>> response = HttpHelper.gson.fromJson(mothed, type);// 转为原生对象
			
			msg.obj = response.res.result;
			msg.sendToTarget(); 
		}
	}
}
