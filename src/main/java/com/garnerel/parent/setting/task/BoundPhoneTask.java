/*
 * Supplies the change-mobile endpoint address and turns its reply into a Handler message. A
 * non-blank error code is sent as what=500 with the code text in obj. Otherwise the JSON is parsed
 * as a BaseResponse wrapping a Result, and res is sent with what left as the caller set it. Any
 * exception is reported and sent as what=405.
 */
package com.garnerel.parent.setting.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.common.URLConst;
import com.garnerel.parent.setting.pojo.Result;

import java.lang.reflect.Type;

public class BoundPhoneTask extends HlsRequestTask {
	private final String TAG = "BoundPhoneTask";
	@Override
	protected void setReqestUrl(String baseURL) {
		// baseURL is not used; the address is built from URLConst alone.
		reqUrl = URLConst.WEBSERVICE_URL + "/rest_member/changemobile";
	}

	@Override
	protected void handleReturnResult(Message msg, String requstJson, JsonElement jsonElement, String error_code) {
		try {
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
		} catch (Exception e) {
			ErrorReporter.reportError("",e);
			msg.what = 405;//数据解析异常
			msg.sendToTarget();
		}
		
	}

}
