package com.garnerel.parent.order.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.common.URLConst;

/**
 * 老师预约查询
 * 
 */
public class GetTeacherReservationListTask extends HlsRequestTask{

	@Override
	protected void setReqestUrl(String loginId) {
		// Teacher reservation list endpoint.
		reqUrl = URLConst.WEBSERVICE_URL + "/rest_teacher/getteacherreservationlist";
	}

	@Override
	protected void handleReturnResult(Message msg, String resultJson,
			JsonElement json, String errMsg) {
		// Error reply uses what 500 with the message in obj. Nothing is sent here when
		// HttpHelper.isBlank(errMsg) is true.
		if(!HttpHelper.isBlank(errMsg) ){
			msg.what = 500;
			msg.obj = errMsg;
			msg.sendToTarget();
		}		
	}

}
