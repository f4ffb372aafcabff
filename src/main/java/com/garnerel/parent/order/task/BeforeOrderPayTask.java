/*
 * Fetches pre-payment order details and reports them on the caller's Message: error text goes out
 * as what 500, and a parsed OrderPay goes in obj with what left as the caller set it.
 */
package com.garnerel.parent.order.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.common.URLConst;
import com.garnerel.parent.order.pojo.OrderPay;

import java.lang.reflect.Type;

public class BeforeOrderPayTask extends HlsRequestTask {

	@Override
	protected void setReqestUrl(String loginId) {
		reqUrl = URLConst.WEBSERVICE_URL + "/rest_order/before_orderpay";
	}

	@Override
	protected void handleReturnResult(Message msg, String resultJson,
			JsonElement json, String errMsg) {
		// Any exception from parsing is caught and printed, and reported to the handler as an error.
		try{
			// If the reply does not parse, or parses to null so list.res throws, the catch sends
			// what 405 instead.
			if(!HttpHelper.isBlank(errMsg) ){
				msg.what = 500;
				msg.obj = errMsg;
				msg.sendToTarget();
				return ;
			}
			//json -> obj.
			Type type = new TypeToken<BaseResponse<OrderPay>>() {}.getType() ;
			BaseResponse<OrderPay> list = HttpHelper.gson.fromJson(resultJson, type) ;
			msg.obj=list.res;
			msg.sendToTarget();
		}catch (Exception e) {
			e.printStackTrace();
			msg.what = 405;
			msg.sendToTarget();
		}
	}

}
