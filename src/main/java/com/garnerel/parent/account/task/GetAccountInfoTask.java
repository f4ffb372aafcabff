package com.garnerel.parent.account.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.account.pojo.AccountInfo;
import com.garnerel.parent.common.URLConst;

import java.lang.reflect.Type;

public class GetAccountInfoTask extends HlsRequestTask{
	
	private final String TAG = "GetAccountInfoTask";
	
	@Override
	protected void setReqestUrl(String ip) {
		reqUrl = URLConst.WEBSERVICE_URL + "/rest_account/user";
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
				// Unlike the sibling tasks, obj is not preset to the reply text. A parse failure
				// sends whatever obj already held.
				Type classType = new TypeToken<BaseResponse<AccountInfo>>() {}.getType();
				BaseResponse<AccountInfo> o = HttpHelper.gson.fromJson(res,classType);
				// An empty reply gives a null o and throws, which leads to the 405 path.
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
