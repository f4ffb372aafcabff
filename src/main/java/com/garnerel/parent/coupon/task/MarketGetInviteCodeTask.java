/*
 * Fetches the invite code from a fixed service path and forwards the raw result to the waiting
 * handler.
 */
package com.garnerel.parent.coupon.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.common.URLConst;

/**
 * 获取我的邀请码
 *
 */
public class MarketGetInviteCodeTask extends HlsRequestTask{
		
	@Override
	protected void setReqestUrl(String requestUrl) {
		// The passed-in URL is ignored.
		reqUrl = URLConst.WEBSERVICE_URL+"/activity/getinvitecode";
	}
	
	@Override
	protected void handleReturnResult(Message msg, String resultCode, JsonElement element, String errorMessage){
		// Forwarded unchanged, whatever the result code.
		msg.obj = res;
		msg.sendToTarget();
	}

}
