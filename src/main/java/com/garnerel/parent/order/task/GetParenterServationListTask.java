/*
 * Requests the parent reservation list from the same path GetParentOrderListTask uses.
 */
package com.garnerel.parent.order.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.common.URLConst;

public class GetParenterServationListTask extends HlsRequestTask{

	@Override
	protected void setReqestUrl(String loginId) {
		reqUrl = URLConst.WEBSERVICE_URL + "/rest_parent/getparentreservationlist";
	}

	@Override
	protected void handleReturnResult(Message msg, String resultJson,
			JsonElement json, String errMsg) {
		// Only an error is sent, as what 500 with the text in obj; a successful reply sends
		// nothing from here.
		if(!HttpHelper.isBlank(errMsg) ){
			msg.what = 500;
			msg.obj = errMsg;
			msg.sendToTarget();
		}
	}

}
