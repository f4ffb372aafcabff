package com.garnerel.parent.order.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.common.URLConst;

/**
 * 确认并申请课时
 * 
 */
public class OrderLessionConfirmaApplyTask extends HlsRequestTask{

	@Override
	protected void setReqestUrl(String loginId) {
		// Confirm-and-apply lesson endpoint.
		reqUrl = URLConst.WEBSERVICE_URL + "/rest_order/lessionconfirmapply";
	}

	@Override
	protected void handleReturnResult(Message msg, String resultJson,
			JsonElement json, String errMsg) {
		// Error reply uses what 500 with the message in obj. Nothing is sent here when
		// HttpHelper.isBlank(errMsg) is true.
		if(!HttpHelper.isBlank(errMsg) ){
			msg.what = 500;
			msg.obj = errMsg;
			msg.sendToTarget();
		}
		
	}

}
