// Stands in for xUtils' ResponseInfo in this project.
package com.lidroid.xutils.http;

/**
 * The outcome of a successful HttpUtils request.
 */
public final class ResponseInfo<T> {

	/** The response body. */
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
