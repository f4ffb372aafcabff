// Stands in for xUtils' HttpRequest (only its HttpMethod enum is used) in this project.
package com.lidroid.xutils.http.client;

/**
 * Holder of the request methods HttpUtils.send understands.
 */
public final class HttpRequest {

	private HttpRequest() {
	}

	public enum HttpMethod {
		GET, POST
	}
}
