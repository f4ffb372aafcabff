/*
 * Asks the Easemob REST API for a user's status with a GET request and reports only success or
 * failure. execute sends the request through the shared xUtils HttpUtils and returns at once. A
 * callback later sets msg.arg1 to 200 on success or 400 on failure and sends the message, so the
 * handler never receives the response body.
 */
package com.garnerel.teacherhomepage.task;

import android.os.Message;

import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseTask;
import com.garnerel.teacherhomepage.pojo.EASUserStatusParam;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class EASUserStatusTask extends BaseTask<EASUserStatusParam>  {
	private final String TAG = "EASUserStatusTask";

	@Override
	public void execute(final Message msg, final EASUserStatusParam params) {
		// 发请求所需参数初始化
		//判断用户名Status所需的token加入处理
		//判断用户Status的websearch参数的处理
		RequestParams header = new RequestParams();
		header.addHeader("Content-Type", "application/json");
		// The token becomes a bearer credential; because Java string concatenation turns null into
		// "null", a null token produces the header "Bearer null".
		header.addHeader("Authorization", "Bearer " + params.token);
		
		//开始请求判断用户状态
		HttpHelper.httpUtils.send(HttpMethod.GET, 
				"https://a1.easemob.com/YOUR_ORG_NAME/YOUR_APP_NAME/users/" + params.username +"/status",
				header,
				new RequestCallBack<String>(){  
			        @Override
	                public void onSuccess(ResponseInfo<String> responseInfo){ 
	                	// The response body is not read; only arg1 tells the handler the request
	                	// succeeded.
	                	msg.arg1 = 200;
	                	msg.sendToTarget();

	                }
			        @Override  
			        public void onFailure(HttpException error, String msg1){
			        	// Every failure maps to arg1 400 whatever the status code, and the error
			        	// code and text go to ErrorReporter after the message has been sent.
			        	msg.arg1 = 400;
	                	msg.sendToTarget();
	                	ErrorReporter.reportMessage("http error!!!" + error.getExceptionCode() + "---" + msg1);
			        }
			});
	}

}
