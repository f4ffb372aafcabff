// Stands in for xUtils' RequestParams in this project.
package com.lidroid.xutils.http;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Headers and body of a request made through HttpUtils.send.
 */
public class RequestParams {

	private final List<Header> headers = new ArrayList<Header>();
	private HttpEntity bodyEntity;

	public void addHeader(String name, String value) {
		headers.add(new BasicHeader(name, value));
	}

	/** The body of a POST; ignored for GET. */
	public void setBodyEntity(HttpEntity bodyEntity) {
		this.bodyEntity = bodyEntity;
	}

	/** The headers in the order they were added (read by HttpUtils). */
	public List<Header> getHeaders() {
		return Collections.unmodifiableList(headers);
	}

	/** The body set with setBodyEntity, or null (read by HttpUtils). */
	public HttpEntity getBodyEntity() {
		return bodyEntity;
	}
}
