package com.garnerel.common;

import android.os.Message;

import com.dorlevel.tools.helper.HttpHelper;
import com.google.gson.JsonElement;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.entity.StringEntity;

import java.io.UnsupportedEncodingException;

/**
 * 请求任务基类: posts mParams as JSON to reqUrl through HttpHelper.httpUtils and hands the reply
 * to handleReturnResult: on success the reply text, its JSON and a blank error; on a server error
 * the reply text, its error element (with code) and the error text; on a network failure only the
 * error text.
 */
public abstract class HlsRequestTask {
	protected String reqUrl;
	protected BaseRequestParam mParams;
	/** 返回的原始内容 */
	protected String res;

	public void execute(final Message msg, BaseRequestParam param) {
		mParams = param != null ? param : new BaseRequestParam();
		setReqestUrl(reqUrl);
		RequestParams params = new RequestParams();
		params.addHeader("Content-Type", "application/json; charset=utf-8");
		try {
			params.setBodyEntity(new StringEntity(HttpHelper.gson.toJson(mParams), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			handleReturnResult(msg, null, null, e.getMessage());
			return;
		}
		HttpHelper.httpUtils.send(HttpMethod.POST, reqUrl, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				handleReply(msg, info.result);
			}

			@Override
			public void onFailure(HttpException error, String text) {
				handleReturnResult(msg, null, null, "网络连接失败:" + text);
			}
		});
	}

	private void handleReply(final Message msg, String result) {
		res = result;
		final boolean[] failed = new boolean[1];
		ResponseInfoHandler.handleResponseInfo(result, new ResponseInfoHandlerListener() {
			@Override
			public void responseHandlerRes(String reply, JsonElement error, String text) {
				failed[0] = true;
				handleReturnResult(msg, reply, error, text);
			}
		});
		if (!failed[0]) {
			handleReturnResult(msg, result, HttpHelper.gson.fromJson(result, JsonElement.class), "");
		}
	}

	protected abstract void setReqestUrl(String url);

	protected abstract void handleReturnResult(Message msg, String result, JsonElement je, String errorMsg);
}
