/*
 * Targets the version 2.0 student endpoint and reports the reply through a Handler message. A
 * non-blank error code is sent as what=500 with the code text; otherwise the reply is parsed as
 * BaseResponse<Result> and res is sent with the caller's what. Unlike the other setting tasks,
 * parsing errors are not caught here and propagate to the caller of this hook.
 */
package com.garnerel.parent.setting.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.common.URLConst;
import com.garnerel.parent.setting.pojo.Result;

import java.lang.reflect.Type;

public class SubmitPersonalInfoTask extends HlsRequestTask {
	private final String TAG = "SubmitPersonalInfoTask";
	@Override
	protected void setReqestUrl(String baseURL) {
		/**
		 * http://yourserver:port/rest_parent/student/version/2.0
		 */
		reqUrl = URLConst.WEBSERVICE_URL + "/rest_parent/student/version/2.0";
	}

	@Override
	protected void handleReturnResult(Message msg, String requstJson, JsonElement jsonElement, String error_code) {
		if(!HttpHelper.isBlank(error_code)){
			msg.what = 500;
			msg.obj=error_code;
			msg.sendToTarget();
		}else{
			Type type = new TypeToken<BaseResponse<Result>>(){}.getType();
			BaseResponse<Result> resp = HttpHelper.gson.fromJson(requstJson, type);
            msg.obj = resp.res;//请求成功
            msg.sendToTarget();        
		}
		
	}

}
