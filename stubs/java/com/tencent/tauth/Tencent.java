// Stands in for the QQ connect SDK's Tencent. QQ can't be reached from this build, so every share ends at
// once with the listener's onError: nothing was shared.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
	private static final int ERROR_QQ_UNAVAILABLE = -6;

	private final String appId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		fail(listener, "QQ is not available; nothing was shared to QQ");
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		fail(listener, "QQ is not available; nothing was shared to Qzone");
	}

	private void fail(IUiListener listener, String message) {
		if (listener != null) {
			listener.onError(new UiError(ERROR_QQ_UNAVAILABLE, message + " (app " + appId + ")"));
		}
	}
}
