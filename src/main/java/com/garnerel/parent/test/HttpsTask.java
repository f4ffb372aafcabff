/*
 * Test request task that logs each reply's rel text and replaces any requested URL with one fixed
 * HTTPS endpoint.
 */
package com.garnerel.parent.test;

import android.os.Message;
import android.util.Log;

import com.google.gson.JsonElement;
import com.garnerel.common.HlsRequestTask;

public class HttpsTask extends HlsRequestTask {

	@Override
	protected void handleReturnResult(Message msg, String rel,
			JsonElement data, String obj) {
		Log.d("httpstest", rel);
	}

	@Override
	protected void setReqestUrl(String url) {
		reqUrl = "https://api.service.example/";

	}

}
