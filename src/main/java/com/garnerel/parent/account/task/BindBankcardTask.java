package com.garnerel.parent.account.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.account.pojo.Result;
import com.garnerel.parent.common.URLConst;

import java.lang.reflect.Type;

/**
 * @category: (绑定银行帐号)
 *
 */
public class BindBankcardTask extends HlsRequestTask {
	private final String TAG = "BindBankcardTask";

	@Override
	protected void setReqestUrl(String ip) {
		reqUrl = URLConst.WEBSERVICE_URL + "/rest_account/bindcard";
	}

	@Override
	protected void handleReturnResult(Message msg, String res, JsonElement bodyData, String bodyDataListStr) {
		try {
			// A non-blank error body takes priority and is sent as text with what = 500.
			if (!HttpHelper.isBlank(bodyDataListStr)) {
				msg.what = 500;
				msg.obj = bodyDataListStr;
				msg.sendToTarget();
			} else {
				// If parsing below throws, the catch sends this reply text with what = 405.
				msg.obj = res;
				Type classType = new TypeToken<BaseResponse<Result>>() {}.getType();
				BaseResponse<com.garnerel.parent.account.pojo.Result> o = HttpHelper.gson.fromJson(res, classType);
				// On success msg.what is left unchanged.
				msg.obj = o.res;

				msg.sendToTarget();
			}
		} catch (Exception e) {
			// An empty reply makes o null, and any parse failure also ends here.
			ErrorReporter.reportError("", e);
			msg.what = 405;
			msg.sendToTarget();
		}
	}
}
