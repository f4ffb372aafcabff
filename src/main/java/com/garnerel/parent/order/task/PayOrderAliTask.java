/*
 * Sends the preorder-to-order-and-pay request and parses the reply into a SubmitPayAliPay carried
 * by a Handler message. PayOrderYibaoTask uses the same endpoint, and the two tasks differ only in
 * the payload type they parse. Errors use the same what codes, 500 for error text and 405 for
 * parse failures.
 */
package com.garnerel.parent.order.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.common.URLConst;
import com.garnerel.parent.presenter.order.create.pojo.SubmitPayAliPay;

import java.lang.reflect.Type;

public class PayOrderAliTask extends HlsRequestTask{
	private final String TAG = PayOrderAliTask.class.getSimpleName(); 
	@Override
	protected void setReqestUrl(String joinUrl) {
		// The endpoint is shared with PayOrderYibaoTask; only the parsing below tells the two
		// apart.
		reqUrl = URLConst.WEBSERVICE_URL + "/rest_preorder/preordertoorderandpay";
	}

	@Override
	protected void handleReturnResult(Message msg, String serverResult,
			JsonElement jsonResult, String errorMsg) {
		//错误信息
		try {
			// When error text is present the reply is skipped and the text is sent on with what
			// set to 500.
			if (!HttpHelper.isBlank(errorMsg)) {
				msg.what = 500;
				msg.obj = errorMsg;
				msg.sendToTarget();
				return;
			}
			//服务器返回结果
			Type type = new TypeToken<BaseResponse<SubmitPayAliPay>>(){}.getType();
			BaseResponse<SubmitPayAliPay> baseResponse = HttpHelper.gson.fromJson(serverResult, type);
			// The handler receives the parsed payload, or null if the reply has no res.
			msg.obj = baseResponse.res;
			msg.sendToTarget();
		} catch (Exception e) {
			// Malformed JSON or a null reply ends here, and the message goes out with what set to
			// 405 and no obj.
			ErrorReporter.reportError("", e);
			msg.what = 405;
			msg.sendToTarget();
		}
	}

}
