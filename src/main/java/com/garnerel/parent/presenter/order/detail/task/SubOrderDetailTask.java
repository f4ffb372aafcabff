/*
 * Fetches a single sub-order from /rest_order/suborderdetail and posts the parsed SubOrderDetail
 * as the obj of an Android Message. Error and exception cases reach the same message under
 * separate what codes.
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
import com.garnerel.parent.presenter.order.detail.pojo.SubOrderDetail;

import java.lang.reflect.Type;

/**
 * 课程详情task
 *
 */
public class SubOrderDetailTask extends HlsRequestTask{
	private final String TAG = SubOrderDetailTask.class.getSimpleName();
	@Override
	protected void setReqestUrl(String methodName) {
		// methodName is not used; the URL is the same on every call.
		reqUrl = URLConst.WEBSERVICE_URL + "/rest_order/suborderdetail";
	}

	@Override
	protected void handleReturnResult(Message msg, String returnString, JsonElement el, String errorCode) {
		try {
			//返回的reason
			if (!HttpHelper.isBlank(errorCode)) {// 系统错误
				// A non-blank errorCode means no parsing; the message goes out with what 0x01f4
				// and the code string as obj.
				msg.what = 0x01f4;
				msg.obj = errorCode;
				msg.sendToTarget();
				return;
			}
			Type type = new TypeToken<BaseResponse<SubOrderDetail>>(){}.getType();
			BaseResponse<SubOrderDetail> reponse = HttpHelper.gson.fromJson(returnString, type);
			// Only res of the response wrapper is passed on; what is not changed on this path.
			msg.obj = reponse.res;
			msg.sendToTarget();
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
			// Bad JSON, or a null from Gson that makes reponse.res throw, is reported and sent as
			// what 0x0195 with obj unset.
			msg.what = 0x0195;
			msg.sendToTarget();
		}
	}

}
