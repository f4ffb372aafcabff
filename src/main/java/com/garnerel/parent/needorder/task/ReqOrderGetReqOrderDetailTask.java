/*
 * Requests one need order's details from rest_reqorder/getreqorderdetail and hands the outcome to
 * the message's Handler. A non-blank json string goes out with what 500, and otherwise the mothed
 * string is parsed and its NeedOrderDetails result is sent as obj.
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
import com.garnerel.parent.needorder.pojo.NeedOrderDetails;

import java.lang.reflect.Type;

/**
 * 获取需求单详情
 * 
 */
public class ReqOrderGetReqOrderDetailTask extends HlsRequestTask{

	@Override
	protected void setReqestUrl(String url) {
		reqUrl = URLConst.WEBSERVICE_URL + "/rest_reqorder/getreqorderdetail";
	}

	@Override
	protected void handleReturnResult(Message msg, String mothed,JsonElement jsonElement, final String json) {
		// 如果不是一个合法json串
		if (!HttpHelper.isBlank(json)) {
			msg.what = 500;
			msg.obj = json;
			msg.sendToTarget();
		} else {
			// The anonymous TypeToken subclass keeps the nested generic type, so Gson builds a
			// BaseResult<NeedOrderDetails> instead of plain maps.
			Type type = new TypeToken<BaseResponse<BaseResult<NeedOrderDetails>>>() {}.getType();
			BaseResponse<BaseResult<NeedOrderDetails>> response = HttpHelper.gson.fromJson(mothed, type);// 转为原生对象
			
			msg.obj = response.res.result;
			msg.sendToTarget(); 
		}
	}
}
