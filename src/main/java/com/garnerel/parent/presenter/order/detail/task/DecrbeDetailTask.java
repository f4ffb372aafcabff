/*
 * Requests /rest_order/orderdetail and parses the reply into a DescrbeDetail, which it passes on
 * as the obj of an Android Message. OrderDetailTask uses the same path but parses the reply as an
 * OrderDetail.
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
import com.garnerel.parent.presenter.order.detail.pojo.DescrbeDetail;

import java.lang.reflect.Type;

/**
 * 体验课程详情task
 *
 */
public class DecrbeDetailTask extends HlsRequestTask{
	private final String TAG = DecrbeDetailTask.class.getSimpleName();
	@Override
	protected void setReqestUrl(String methodName) {
		// methodName is ignored, so the URL is always this fixed path.
		reqUrl = URLConst.WEBSERVICE_URL + "/rest_order/orderdetail";
	}

	@Override
	protected void handleReturnResult(Message msg, String returnString, JsonElement el, String errorCode) {
		try {
			//返回的reason
			if (!HttpHelper.isBlank(errorCode)) {// 系统错误
				// A non-blank errorCode stops parsing; the receiver gets what 0x01f4 with the code
				// string as obj.
				msg.what = 0x01f4;
				msg.obj = errorCode;
				msg.sendToTarget();
				return;
			}
			Type type = new TypeToken<BaseResponse<DescrbeDetail>>(){}.getType();
			BaseResponse<DescrbeDetail> reponse = HttpHelper.gson.fromJson(returnString, type);
			// On success what is not set here, so the message keeps the what value it already had.
			msg.obj = reponse.res;
			msg.sendToTarget();
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
			// Any exception is reported and sent as what 0x0195, with obj left unset. This
			// includes the NullPointerException raised when Gson returns null for an empty body.
			msg.what = 0x0195;
			msg.sendToTarget();
		}
	}

}
