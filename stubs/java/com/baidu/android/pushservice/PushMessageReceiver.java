// Stands in for the Baidu push SDK's PushMessageReceiver: the app's receiver of push results and
// messages. There is no push service here (PushManager binds nothing); whoever plays its part, a
// test or a real service, sends the app's receiver the broadcasts below, with the SDK's action and
// extra names, and onReceive hands each to its callback:
// - ACTION_RECEIVE with EXTRA_METHOD METHOD_BIND or METHOD_UNBIND, the int EXTRA_ERROR_CODE and
//   EXTRA_CONTENT, the service's reply as UTF-8 JSON bytes {"request_id": ..., "response_params":
//   {"appid", "user_id", "channel_id"}} -> onBind / onUnbind;
// - ACTION_MESSAGE (a pass-through message) with EXTRA_PUSH_MESSAGE_STRING and EXTRA_EXTRA (the
//   custom content) -> onMessage;
// - ACTION_RECEIVER_NOTIFICATION_CLICK with EXTRA_NOTIFICATION_TITLE, EXTRA_NOTIFICATION_CONTENT and
//   EXTRA_EXTRA -> onNotificationClicked.
// Other broadcasts pass nothing on.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {
	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	public static final String ACTION_RECEIVER_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";
	public static final String EXTRA_METHOD = "method";
	public static final String EXTRA_ERROR_CODE = "error_msg";
	public static final String EXTRA_CONTENT = "content";
	public static final String EXTRA_PUSH_MESSAGE_STRING = "message_string";
	public static final String EXTRA_EXTRA = "extra_extra_custom_content";
	public static final String EXTRA_NOTIFICATION_TITLE = "notification_title";
	public static final String EXTRA_NOTIFICATION_CONTENT = "notification_content";
	public static final String METHOD_BIND = "method_bind";
	public static final String METHOD_UNBIND = "method_unbind";

	/** The custom content of the push message being handled; null while none is. */
	protected String customContextString;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ACTION_RECEIVE.equals(action)) {
			String method = intent.getStringExtra(EXTRA_METHOD);
			int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
			JSONObject content = content(intent.getByteArrayExtra(EXTRA_CONTENT));
			JSONObject params = content.optJSONObject("response_params");
			String requestId = content.optString("request_id", null);
			if (METHOD_BIND.equals(method)) {
				onBind(context, errorCode, param(params, "appid"), param(params, "user_id"), param(params, "channel_id"),
						requestId);
			} else if (METHOD_UNBIND.equals(method)) {
				onUnbind(context, errorCode, requestId);
			}
			return;
		}
		customContextString = intent.getStringExtra(EXTRA_EXTRA);
		try {
			if (ACTION_MESSAGE.equals(action)) {
				onMessage(context, intent.getStringExtra(EXTRA_PUSH_MESSAGE_STRING), customContextString);
			} else if (ACTION_RECEIVER_NOTIFICATION_CLICK.equals(action)) {
				onNotificationClicked(context, intent.getStringExtra(EXTRA_NOTIFICATION_TITLE),
						intent.getStringExtra(EXTRA_NOTIFICATION_CONTENT), customContextString);
			}
		} finally {
			customContextString = null;
		}
	}

	/** The reply as JSON; empty when there is none or it is no JSON object. */
	private static JSONObject content(byte[] bytes) {
		try {
			return bytes == null ? new JSONObject() : new JSONObject(new String(bytes, StandardCharsets.UTF_8));
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	/** The reply's parameter, or null when it has none (a failed bind). */
	private static String param(JSONObject params, String name) {
		return params == null || params.isNull(name) ? null : params.optString(name);
	}

	public abstract void onBind(Context context, int errorCode, String appId, String userId, String channelId,
			String requestId);

	public abstract void onUnbind(Context context, int errorCode, String requestId);

	public abstract void onMessage(Context context, String message, String customContentString);

	public abstract void onNotificationClicked(Context context, String title, String description,
			String customContentString);

	public abstract void onNotificationArrived(Context context, String title, String description,
			String customContentString);

	public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
			String requestId);

	public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
			String requestId);

	public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);
}
