/*
 * Fetches the parent's student record and delivers it as a Handler message. On an error code the
 * reply's code field is read: "316" is sent as what=316 and anything else as what=500, both
 * carrying the error code text. With no error the reply is parsed as BaseResponse<Student> and res
 * is sent with the caller's what. Exceptions are reported and sent as what=405.
 */
package com.garnerel.parent.setting.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.common.URLConst;
import com.garnerel.parent.setting.pojo.Student;

import java.lang.reflect.Type;

public class GetStudentTask extends HlsRequestTask {
	private final String TAG = "GetStudentTask";
	@Override
	protected void setReqestUrl(String baseURL) {
		reqUrl = URLConst.WEBSERVICE_URL + "/rest_parent/getstudent";
	}

	@Override
	protected void handleReturnResult(Message msg, String requstJson, JsonElement jsonElement, String error_code) {
		try {
			if(!HttpHelper.isBlank(error_code)){//请求过程中发生异常
				// getAsString also turns a numeric 316 into "316"; a reply without a code field
				// throws here and ends in the 405 branch.
				String temp_code = jsonElement.getAsJsonObject().get("code").getAsString();
				if(temp_code.equals("316")){
					msg.what = 316;
					msg.obj=error_code;
					msg.sendToTarget();
				}else{
					msg.what = 500;
					msg.obj=error_code;
					msg.sendToTarget();
				}
			}else{//没有异常
					Type type = new TypeToken<BaseResponse<Student>>(){}.getType();
					BaseResponse<Student> resp = HttpHelper.gson.fromJson(requstJson, type);
		            msg.obj = resp.res;//请求成功
		            msg.sendToTarget();        
			}
		} catch (Exception e) {
			ErrorReporter.reportError("",e);
			msg.what = 405;//数据解析异常
			msg.sendToTarget();
		}
		
	}

}
