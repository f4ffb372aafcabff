/*
 * Fetches the parent's share coupon and passes the parsed ShareCouponInfo on in a Handler message.
 * If validMsg is blank, the body is parsed and res becomes msg.obj. A non-blank validMsg is sent
 * with what 500. Any failure is reported and sent with what 405.
 */
package com.garnerel.parent.coupon.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.common.coupon.pojo.ShareCouponInfo;
import com.garnerel.parent.common.URLConst;
import com.lidroid.xutils.util.LogUtils;

import java.lang.reflect.Type;

public class MarketGetParentShareCouponTask extends HlsRequestTask {

	private final String TAG = "MarketGetParentShareCouponTask";
	
	@Override
	protected void setReqestUrl(String apiName){
		reqUrl = URLConst.WEBSERVICE_URL + "/rest_market/getparentsharecoupon";
	}
	
	@Override
	protected void handleReturnResult(Message msg, String data, JsonElement jsonData,String validMsg) {
		try {
			if (HttpHelper.isBlank(validMsg)) {
				Type type = new MarketGetParentShareCouponResultType().getType();
				// The raw response body is logged at info level before it is parsed.
				LogUtils.i(data);
				BaseResponse<ShareCouponInfo> result =  HttpHelper.gson.fromJson(data,type);
				msg.obj = result.res;;
				msg.sendToTarget();
			} else {
				msg.what = 500;
				msg.obj = validMsg;
				msg.sendToTarget();
			}
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
			msg.what = 405;
			msg.sendToTarget();
		}
	}

}
