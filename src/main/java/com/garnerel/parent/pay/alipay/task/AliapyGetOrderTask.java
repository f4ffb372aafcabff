/*
 * Requests the signed Alipay order from /rest_order/before_alipayinfo and hands the parsed
 * AlipayOrder to the message target as msg.obj.
 */
package com.garnerel.parent.pay.alipay.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.common.URLConst;
import com.garnerel.parent.pay.alipay.pojo.AlipayOrder;

import java.lang.reflect.Type;

/**
 * @category:  (获取支付宝订单) Takes the same keys as PayOrderTask and passes the signed
 *             AlipayOrder to the message target.
 */
public class AliapyGetOrderTask extends HlsRequestTask {

	@Override
	protected void setReqestUrl(String ip) {
		reqUrl = URLConst.WEBSERVICE_URL + "/rest_order/before_alipayinfo";
	}

	@Override
	protected void handleReturnResult(Message msg, String res, JsonElement bodyData, String bodyDataListStr) {
		try {
			// A non-blank list string is sent as an error, with what 500 and that string as obj.
			if (!HttpHelper.isBlank(bodyDataListStr)) {
				msg.what = 500;
				msg.obj = bodyDataListStr;
				msg.sendToTarget();
			} else {
				msg.obj = res;
				Type classType = new TypeToken<BaseResponse<AlipayOrder>>() {}.getType();
				BaseResponse<AlipayOrder> o = HttpHelper.gson.fromJson(res, classType);
				// Only the res part reaches the target. A null order leads AliPayProxy.pay to
				// report arg1 0.
				msg.obj = o.res;
				msg.sendToTarget();
			}
		} catch (Exception e) {
			// When parsing fails, the target gets what 405, with obj still holding the raw reply.
			ErrorReporter.reportError("", e);
			msg.what = 405;
			msg.sendToTarget();
		}
	}
}
