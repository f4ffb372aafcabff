/*
 * Builds the parent-business list request and turns its reply into a Message for the caller. A
 * non-blank errMsg is sent with what 500 and the text as obj. Otherwise the raw result string is
 * parsed as BaseResponse<ParentbizsList> and only its res payload is sent, with what left as the
 * Message already had it.
 */
package com.garnerel.parent.order.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.common.URLConst;
import com.garnerel.parent.order.pojo.ParentbizsList;

import java.lang.reflect.Type;

public class ParentbizsListTask extends HlsRequestTask{

	@Override
	protected void handleReturnResult(Message msg, String result,
			JsonElement data, String errMsg) {
		if(!HttpHelper.isBlank(errMsg)){
			msg.what = 500;
			msg.obj = errMsg;
			msg.sendToTarget();
		}else{
			Type type = new TypeToken<BaseResponse<ParentbizsList>>(){}.getType();
			BaseResponse<ParentbizsList> rs = HttpHelper.gson.fromJson(result, type);
			ParentbizsList parentbizsList = rs.res;
			msg.obj = parentbizsList;
			msg.sendToTarget();
		}
	}

	@Override
	protected void setReqestUrl(String signature) {
		// The signature argument is not used, so the URL is always the fixed list path under
		// WEBSERVICE_URL.
		this.reqUrl = URLConst.WEBSERVICE_URL + "/rest_parentbizs/list";
	}

}
