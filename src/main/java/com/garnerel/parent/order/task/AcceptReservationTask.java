package com.garnerel.parent.order.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.common.URLConst;

/**
 * 接受预约
 * @类名: AcceptReservationTask
 */
public class AcceptReservationTask extends HlsRequestTask {

	@Override
	protected void setReqestUrl(String loginId) {
		// Accept-reservation endpoint.
		reqUrl = URLConst.WEBSERVICE_URL + "/rest_reservation/accept";
	}

	@Override
	protected void handleReturnResult(Message msg, String resultJson,
			JsonElement json, String errMsg) {
		// When HttpHelper.isBlank(errMsg) is false, reply with what 500 and the message. Otherwise nothing is
		// sent here.
		if(!HttpHelper.isBlank(errMsg) ){
			msg.what = 500;
			msg.obj = errMsg;
			msg.sendToTarget();
		}
	}

}
