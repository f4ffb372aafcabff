// Stands in for xUtils' RequestCallBack in this project.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Receives the outcome of HttpUtils.send on the main thread.
 */
public abstract class RequestCallBack<T> {

	/** Called with the response body when the server answered with a status below 300. */
	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	/**
	 * Called when the request failed: the error carries the status code (0 when no reply came), msg
	 * is the error reply's body, or its reason phrase, or the cause's message.
	 */
	public abstract void onFailure(HttpException error, String msg);
}
