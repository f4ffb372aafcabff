/*
 * Fetches the member's base information and reports it on the Message supplied by HlsRequestTask,
 * which calls setReqestUrl and then handleReturnResult with the reply. On success obj is a
 * UserBaseInfo and what is left as given. An error with code 316 becomes what=316, any other code
 * becomes 500, both carrying the error text; exceptions become 405.
 */
package com.garnerel.parent.index.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.common.URLConst;
import com.garnerel.parent.index.pojo.UserBaseInfo;

import java.lang.reflect.Type;

/**
 * @Description 获取用户基本信息
 */

public class GetUserBaseInfoTask extends HlsRequestTask {

	private final String TAG = "GetUserBaseInfoTask";

	@Override
	protected void setReqestUrl(String url) {
		// url is ignored; the request always goes to the getbaseinfo path of the member service.
		reqUrl = URLConst.WEBSERVICE_URL + "/rest_member/getbaseinfo";

	}

	@Override
	protected void handleReturnResult(Message msg, String returnStr,
			JsonElement bodyObj, String errormsg) {
		try {
			// The code field is read only when errormsg is non-blank; for example code "316" gives
			// 316, while "500" or "999" gives 500.
			if (!HttpHelper.isBlank(errormsg)) {
				String code = bodyObj.getAsJsonObject().get("code")
						.getAsString();
				if (code.equals("316")) {
					msg.what = 316;
					msg.obj = errormsg;
					msg.sendToTarget();
				} else {

					msg.what = 500;
					msg.obj = errormsg;
					msg.sendToTarget();
				}

			} else {
				// Anonymous TypeToken subclass captures BaseResponse<UserBaseInfo> so Gson fills
				// res with the right type.
				Type type = new TypeToken<BaseResponse<UserBaseInfo>>() {
				}.getType();
				BaseResponse<UserBaseInfo> result = HttpHelper.gson.fromJson(
						returnStr, type);
				msg.obj = result.res;
				msg.sendToTarget();
			}
		} catch (Exception e) {
			// Failures such as a missing code field or bad JSON are reported and surface as
			// what=405 with no obj.
			ErrorReporter.reportError("", e);
			msg.what = 405;
			msg.sendToTarget();
		}
	}
}
