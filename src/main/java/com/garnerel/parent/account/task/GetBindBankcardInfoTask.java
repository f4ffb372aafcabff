package com.garnerel.parent.account.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.account.pojo.BankCardInfo;
import com.garnerel.parent.common.URLConst;

import java.lang.reflect.Type;

public class GetBindBankcardInfoTask extends HlsRequestTask {
    private final String TAG = "GetBindBankcardInfoTask";
	
	@Override
	protected void setReqestUrl(String ip) {
		reqUrl = URLConst.WEBSERVICE_URL + "/rest_account/userbanklist";
	}
	
	@Override
	protected void handleReturnResult(Message msg, String res,
			JsonElement jsonElement, String bodyDataListStr) {
		try {
			// A non-blank error body is sent as text with what = 500.
			if(!HttpHelper.isBlank(bodyDataListStr)){
				msg.what = 500;
				msg.obj = bodyDataListStr;
				msg.sendToTarget();
			}else {
				// Kept as obj only if parsing throws, since the catch sends msg with what = 405.
				msg.obj = res;
				Type classType = new TypeToken<BaseResponse<BankCardInfo>>() {}.getType();
				BaseResponse<BankCardInfo> o = HttpHelper.gson.fromJson(res,classType);
				// An empty reply makes o null, so this throws into the 405 path.
				msg.obj=o.res;
				msg.sendToTarget();
			}
		} catch (Exception e) {
			ErrorReporter.reportError("",e);
			msg.what=405;
			msg.sendToTarget();
		}
	}
	
}
