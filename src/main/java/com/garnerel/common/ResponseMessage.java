/*
 * Gson target that keeps only the response's error field, as raw JSON.
 */
package com.garnerel.common;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;

public final class ResponseMessage {

	/**
	 * 错误消息
	 */
	@Expose
	public JsonElement error;

	protected ResponseMessage() {
	}
}
