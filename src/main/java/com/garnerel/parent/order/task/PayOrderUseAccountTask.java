/*
 * Turns the reply of the balance-payment request into a Message. A non-blank errMsg goes out with
 * what 500 and the text as obj; otherwise the full result is parsed as
 * BaseResponse<PayOrderUseAccount> and its res is sent.
 */
package com.garnerel.parent.order.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.common.URLConst;
import com.garnerel.parent.order.pojo.PayOrderUseAccount;

import java.lang.reflect.Type;

/**
 * 通过账号余额支付
 */
public class PayOrderUseAccountTask extends HlsRequestTask {

	@Override
	protected void handleReturnResult(Message msg, String result,
			JsonElement data, String errMsg) {
		if(!HttpHelper.isBlank(errMsg)){
			msg.what = 500;
			msg.obj = errMsg;
			msg.sendToTarget();
		}
		else{
			Type type = new TypeToken<BaseResponse<PayOrderUseAccount>>(){}.getType();
			BaseResponse<PayOrderUseAccount> rs = HttpHelper.gson.fromJson(result, type);
			msg.obj = rs.res;
			msg.sendToTarget();
		}
	}

	@Override
	protected void setReqestUrl(String signature) {
		// The signature argument is not used; the URL is always the fixed payorderuseaccount path
		// under WEBSERVICE_URL.
		this.reqUrl = URLConst.WEBSERVICE_URL + "/rest_order/payorderuseaccount";
	}

}
