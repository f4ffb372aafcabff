/*
 * Points its request at the mobile-verification endpoint and turns the reply into a Message for
 * the waiting handler. When the error text is blank, the JSON body is parsed as a BaseResponse
 * wrapping CheckMoblieExistResult and only its res part is sent, with msg.what unchanged;
 * otherwise the error text goes out under code 401.
 */
package com.garnerel.parent.user.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.common.URLConst;
import com.garnerel.parent.user.pojo.CheckMoblieExistResult;

import java.lang.reflect.Type;

/**
 * 验证手机号是否存在
 */
public class CheckMobileExistTask extends HlsRequestTask {

	private final String TAG = "CheckMobileExistTask";

	@Override
	protected void setReqestUrl(String req) {
		this.reqUrl = URLConst.WEBSERVICE_URL + "/rest_member/verifymobile";
	}

	@Override
	protected void handleReturnResult(Message msg, String res,
			JsonElement je, String errorMsg) {
		try {
			if (HttpHelper.isBlank(errorMsg)) {
				// The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson
				// can build the nested wrapper type.
				Type resType = new TypeToken<BaseResponse<CheckMoblieExistResult>>() {
				}.getType();
				msg.obj = HttpHelper.gson
						.<BaseResponse<CheckMoblieExistResult>> fromJson(res,
								resType).res;
				msg.sendToTarget();
			}else{
				msg.what = 401;
				msg.obj = errorMsg;
				msg.sendToTarget();
			}
		} catch (Exception e) {
			// A malformed body lands here and is sent as 405, with msg.obj left as it was.
			ErrorReporter.reportError("", e);
			msg.what = 405;
			msg.sendToTarget();
		}
	}

}
