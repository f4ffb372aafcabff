/*
 * Fetches an updated PreOrder from the forprepay endpoint and delivers it, or an error code,
 * through the given Message. Decoding and error handling match PreOrderOnLoadTask; only the path
 * differs.
 */
package com.garnerel.parent.presenter.order.create.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.common.URLConst;
import com.garnerel.parent.presenter.order.create.pojo.PreOrder;

import java.lang.reflect.Type;

/**
 * 刷新优惠券使用状态
 * 
 * @ClassName: PreOrderOnRefreshTask
 * 
 */
public class PreOrderOnRefreshTask extends HlsRequestTask {
	private String TAG = "PreOrderOnRefreshTask";

	@Override
	protected void setReqestUrl(String req) {
		// The req argument is not used; the path is fixed.
		this.reqUrl = URLConst.WEBSERVICE_URL + "/rest_preorder/forprepay";
	}

	@Override
	protected void handleReturnResult(Message msg, String res,
			JsonElement rootElement, String errMsg) {

		// Non-blank errMsg gives what 500 with the text as obj; a normal reply puts the decoded
		// PreOrder in obj and leaves what as it was; an exception is reported and sent as what
		// 405.
		try {
			if (!HttpHelper.isBlank(errMsg)) {
				msg.what = 500;
				msg.obj = errMsg;
				msg.sendToTarget();
			} else {
				Type type = new TypeToken<BaseResponse<PreOrder>>() {
				}.getType();

				BaseResponse<PreOrder> response = HttpHelper.gson.fromJson(res,
						type);
				msg.obj = response.res;
				msg.sendToTarget();
			}
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
			msg.what = 405;
			msg.sendToTarget();
		}

	}

}
