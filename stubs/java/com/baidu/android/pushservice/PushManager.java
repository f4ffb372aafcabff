// Stands in for the Baidu push SDK's PushManager. There is no push service: starting binds nothing, so
// the app's receiver gets no onBind and no messages; stopping has nothing to undo.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

	public static void startWork(Context context, int loginType, String apiKey) {
	}

	public static void stopWork(Context context) {
	}
}
