/*
 * Registers a user by posting the JSON form of an EasemobRegRequestParam to a fixed users URL
 * through HttpHelper.httpUtils. The result arrives in one of two callbacks, and each callback
 * dispatches the Message it was given. A transport failure sets what to 400. A reply with no
 * "entities" elements sets what to 999. Any other reply leaves what as the caller set it.
 */
package com.garnerel.parent.user.task;

import android.os.Message;

import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseTask;
import com.garnerel.parent.user.pojo.EasemobRegRequestParam;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

public class EASChartRegisterTask extends BaseTask<EasemobRegRequestParam> {
	private final String TAG = "EASChartRegisterTask";

	@Override
	public void execute(final Message message, final EasemobRegRequestParam easemobRegRequestParam) {
			RequestParams params = new RequestParams();
			// If UTF-8 is reported as unsupported, the exception is swallowed and the request is
			// still sent, without this body.
			try {
				params.setBodyEntity(new StringEntity(HttpHelper.gson.toJson(easemobRegRequestParam),"utf-8"));
			} catch (UnsupportedEncodingException e) {
			} 
			// The send call returns at once, so execute finishes before any callback runs. The
			// caller hears the outcome only through the Message.
			HttpHelper.httpUtils.send(HttpRequest.HttpMethod.POST,"https://a1.easemob.com/ORG_NAME/APP_NAME/users", params,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException exception, String result) {
							message.what = 400;
							message.sendToTarget();
							new StringBuilder("http error!!!")
							.append(exception.getExceptionCode())
							.append("---")
							.append(result);
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							new StringBuilder("easemob info:").append(responseInfo.result);
							// The whole body must be a JSON object; its "entities" member is read
							// as an array.
							JsonObject jobj = HttpHelper.gson.fromJson(responseInfo.result, JsonElement.class).getAsJsonObject();
							JsonArray jarray = jobj.getAsJsonArray("entities");
							
							// For example, {"entities":[]} has size 0 and marks the message 999,
							// while one element leaves what unchanged.
							if(jarray.isJsonNull() || 0 >= jarray.size()){
								message.what = 999;
							}
							message.sendToTarget();
						}
					});
	}
}
