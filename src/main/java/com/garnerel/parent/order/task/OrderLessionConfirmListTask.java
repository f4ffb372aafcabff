/*
 * Loads the confirmed lesson list from the order service and hands the parsed OrderInfo to the
 * caller's handler.
 */
package com.garnerel.parent.order.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.common.URLConst;
import com.garnerel.parent.order.pojo.OrderInfo;

import java.lang.reflect.Type;

/**
 * 学员确认后课时信息
 * 
 */

public class OrderLessionConfirmListTask extends HlsRequestTask{

	@Override
	protected void setReqestUrl(String loginId) {
		reqUrl = URLConst.WEBSERVICE_URL + "/rest_order/lessionconfirmlist";
	}

	@Override
	protected void handleReturnResult(Message msg, String resultJson,
			JsonElement json, String errMsg) {
		// Errors go out as what 500 with the text in obj; a successful reply also sends one
		// message, with res in obj and what as the caller set it.
		if(!HttpHelper.isBlank(errMsg) ){
			msg.what = 500;
			msg.obj = errMsg;
			msg.sendToTarget();
		}else{
			//json -> obj.
			Type type = new TypeToken<BaseResponse<OrderInfo>>() {}.getType() ;
			// Parsed through HttpHelper.gson with the full generic type, so res comes back typed as
			// OrderInfo.
			BaseResponse<OrderInfo> list = HttpHelper.gson.fromJson(resultJson, type) ;
			msg.obj=list.res;
			msg.sendToTarget();
		}
	}

}
