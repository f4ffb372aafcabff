/*
 * Calls the review-contract coupon endpoint and passes the inherited res field to the message
 * unchanged; it ignores data, jsonData and validMsg, and does no parsing or error reporting.
 */
package com.garnerel.parent.coupon.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.common.URLConst;

public class MarketReviewContractCouponTask extends HlsRequestTask{
	
	@Override
	protected void setReqestUrl(String apiName){
		reqUrl = URLConst.WEBSERVICE_URL + "/rest_market/reviewcontract_coupon";
	}
	
	@Override
	protected void handleReturnResult(Message msg, String data,JsonElement jsonData, String validMsg) {
		msg.obj = res;
		msg.sendToTarget();
	}
}
