/*
 * Receives the raw response, its error element (null after a parse failure) and the joined
 * message.
 */
package com.garnerel.common;

import com.google.gson.JsonElement;

public interface ResponseInfoHandlerListener {

	public void responseHandlerRes(String result, JsonElement jsonElement, String msg);
}
