/*
 * Submits a course-time order and reports back through the given Message. Errors go out with what
 * 500 and the error text. A success parses the whole result as BaseResponse<OrderId> and sends res
 * without touching what, so 500 is what marks the error case.
 */
package com.garnerel.parent.order.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.account.pojo.OrderId;
import com.garnerel.parent.common.URLConst;

import java.lang.reflect.Type;

public class SubmitOrderBuyTimeTask extends HlsRequestTask{

	@Override
	protected void handleReturnResult(Message msg, String result, JsonElement data, String errMsg) {
		if(!HttpHelper.isBlank(errMsg)){
			msg.what = 500;
			msg.obj = errMsg;
			msg.sendToTarget();
		}
		else{
			Type type = new TypeToken<BaseResponse<OrderId>>(){}.getType();
			BaseResponse<OrderId> rs = HttpHelper.gson.fromJson(result, type);
			msg.obj = rs.res;
			msg.sendToTarget();
		}
	}

	@Override
	protected void setReqestUrl(String signature) {
		this.reqUrl = URLConst.WEBSERVICE_URL + "/rest_order/insertorupdate";
	}

}
