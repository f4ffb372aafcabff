/*
 * Parses a JSON response and, when it carries an error element, joins the error texts into one
 * message for a listener. A parse failure or a malformed error entry lands in the catch, which
 * still calls the listener.
 */
package com.garnerel.common;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;

public class ResponseInfoHandler {
	private static final String TAG = "ResponseInfoHandler";

	public static void handleResponseInfo(String result,
			ResponseInfoHandlerListener listener) {
		try {
			ResponseMessage res = HttpHelper.gson.fromJson(result,
					ResponseMessage.class);
			StringBuffer buffer = new StringBuffer("");
			// With no error element the listener is not called at all. An error that is neither
			// array nor object, such as a plain string, reaches the listener with an empty
			// message.
			if (res.error != null) {
				if (res.error.isJsonArray()) {
					JsonArray errList = res.error.getAsJsonArray();

					// An empty array skips the trim and yields an empty message.
					if (errList.size() != 0) {
						for (JsonElement jsonElement : errList) {
							JsonObject item = jsonElement.getAsJsonObject();
							String code = item.get("code").getAsString();
							String info = item.get("info").getAsString();

							buffer.append(info).append(",");
						}

						// 去掉末尾的逗号
						buffer = new StringBuffer(buffer.substring(0,
								buffer.length() - 1));
					}

				} else if (res.error.isJsonObject()) {
					JsonObject item = res.error.getAsJsonObject();
					String code = item.get("code").getAsString();
					String info = "";
					// An object-valued info is passed on as its JSON text instead of a string.
					if (item.get("info").isJsonObject()) {
						info = item.get("info").toString();
					} else {
						info = item.get("info").getAsString();
					}

					buffer.append(info);
				}
				listener.responseHandlerRes(result, res.error, buffer.toString());
			}

		} catch (Exception e) {
			ErrorReporter.reportError("handleResponseInfo:" + result, e);
			
			// A missing code or info field throws here too, so the listener gets a null element
			// and the exception's message.
			listener.responseHandlerRes(result, null, e.getMessage());
		}

	}
}
