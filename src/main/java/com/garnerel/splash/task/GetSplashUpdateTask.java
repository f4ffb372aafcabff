/*
 * Requests splash-screen update data from the getinitimg endpoint and reports it through an
 * Android Message. Two HlsRequestTask hooks are overridden: setReqestUrl fills reqUrl, and
 * handleReturnResult either sends a non-blank err with what 500 or sends the parsed
 * SplashUpdateInfo as obj.
 */
package com.garnerel.splash.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.api.RestApiUrls;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.splash.pojo.SplashUpdateInfo;

import java.lang.reflect.Type;

/**
 * 获取闪屏相关的更新信息
 */
public class GetSplashUpdateTask extends HlsRequestTask {

	@Override
	protected void setReqestUrl(String bizType) {
		this.reqUrl = RestApiUrls.WEBSERVICE_URL + "/rest_sysparameter/getinitimg";
	}

	@Override
	protected void handleReturnResult(Message msg, String param,
			JsonElement res, String err) {
		if(!HttpHelper.isBlank(err)) {
			msg.what = 500;
			msg.obj = err;
			msg.sendToTarget();
		} else {
			// The anonymous TypeToken subclass keeps the generic argument, so Gson builds a
			// SplashUpdateInfo inside BaseResponse instead of untyped maps; the raw param string
			// is parsed, not res.
			Type stype = new TypeToken<BaseResponse<SplashUpdateInfo>>(){}.getType();       
			BaseResponse<SplashUpdateInfo> baseResponse = HttpHelper.gson.fromJson(param, stype);
			msg.obj = baseResponse.res;  
			msg.sendToTarget();
		}
	}
}
