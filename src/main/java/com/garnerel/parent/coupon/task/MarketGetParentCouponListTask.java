/*
 * Fetches the parent's coupon list from version 2.0 of the market endpoint and passes a CouponInfo
 * on in a Handler message. If validMsg is blank, the parsed res becomes msg.obj. A non-blank
 * validMsg is forwarded as msg.obj with what 500.
 */
package com.garnerel.parent.coupon.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.common.URLConst;
import com.garnerel.parent.coupon.pojo.CouponInfo;

import java.lang.reflect.Type;

public class MarketGetParentCouponListTask extends HlsRequestTask {
	private final String TAG = "MaretGetParentCouponListTask";
	
	@Override
	public void setReqestUrl(String apiName) {
		reqUrl = URLConst.WEBSERVICE_URL + "/rest_market/getparentcouponlist/version/2.0";
	}

	@Override
	protected void handleReturnResult(Message msg, String data, JsonElement jsonData,String validMsg) {
		try {
			if (HttpHelper.isBlank(validMsg)) {
				Type type = new MarketGetParentCouponListResultType().getType();
				BaseResponse<CouponInfo> result;
				// If Gson cannot parse the body, callers still get a CouponInfo, with a null
				// coupon list and a count of 0, and the message keeps the what value it was
				// obtained with.
				try {
					result = HttpHelper.gson.fromJson(data,type);
					msg.obj = result.res;
				} catch (Exception e) {
					CouponInfo coupon = new CouponInfo();
					coupon.coupon = null;
					msg.obj = coupon;
				}
				msg.sendToTarget();
			} else {
				msg.what = 500;
				msg.obj = validMsg;
				msg.sendToTarget();
			}
		} catch (Exception e) {
			// Errors outside the parse block are reported and marked with what 405.
			ErrorReporter.reportError("", e);
			msg.what = 405;
			msg.sendToTarget();
		}
	}
}
