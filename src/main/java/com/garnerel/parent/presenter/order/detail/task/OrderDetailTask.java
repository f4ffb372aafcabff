/*
 * Requests /rest_order/orderdetail and parses the reply as an OrderDetail, including its SubOrder
 * rows. The result is posted as the obj of an Android Message, while errors get their own what
 * codes.
 */
package com.garnerel.parent.presenter.order.detail.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.common.URLConst;
import com.garnerel.parent.presenter.order.detail.pojo.OrderDetail;

import java.lang.reflect.Type;

/**
 * 课程详情task
 *
 */
public class OrderDetailTask extends HlsRequestTask{
	private final String TAG = OrderDetailTask.class.getSimpleName();
	@Override
	protected void setReqestUrl(String methodName) {
		// This path is the same one DecrbeDetailTask uses; only the target type differs.
		reqUrl = URLConst.WEBSERVICE_URL + "/rest_order/orderdetail";
	}

	@Override
	protected void handleReturnResult(Message msg, String returnString, JsonElement el, String errorCode) {
		try {
			//返回的reason
			if (!HttpHelper.isBlank(errorCode)) {// 系统错误
				// A non-blank errorCode skips parsing; the receiver gets what 0x01f4 and the code
				// string as obj.
				msg.what = 0x01f4;
				msg.obj = errorCode;
				msg.sendToTarget();
				return;
			}
			Type type = new TypeToken<BaseResponse<OrderDetail>>(){}.getType();
			BaseResponse<OrderDetail> reponse = HttpHelper.gson.fromJson(returnString, type);
			// Only res is passed on, and what is left as the message already had it.
			msg.obj = reponse.res;
			msg.sendToTarget();
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
			// Any throw, including the one from a null parse result at reponse.res, is reported
			// and sent as what 0x0195 without an obj.
			msg.what = 0x0195;
			msg.sendToTarget();
		}
	}

}
