package com.garnerel.receiver;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.PrefsHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.receiver.task.SetBaiduAccountTask;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百度推送消息监听类
 * 
 */
public abstract class HlsBDPushMessageReceiver extends PushMessageReceiver {
	/** TAG to Log */
	public static final String TAG = "HlsBDPushMessageReceiver";

	/**
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param appid
	 *            应用id。errorCode非0时为null
	 * @param userId
	 *            应用user id。errorCode非0时为null
	 * @param channelId
	 *            应用channel id。errorCode非0时为null
	 * @param requestId
	 *            向服务端发起的请求id。在追查问题时有用；
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
		Log.d(TAG, "onBind errorCode=" + errorCode + " appid=" + appid + " userId=" + userId + " channelId=" + channelId + " requestId=" +
		
		requestId);

		// On a failed bind the ids are null, so nothing is stored or
		// sent.
		if (errorCode != 0) {
			return;
		}
		BaseRequestParam requestParam = new BaseRequestParam();
		requestParam.req = new HashMap<>();
		requestParam.req.put("user_id", PrefsHelper.getString("user_id"));
		requestParam.req.put("baidu_id", userId);
		PrefsHelper.putString("baidu_id", userId);
		requestParam.req.put("channel_id", channelId);
		PrefsHelper.putString("channel_id", channelId);

		// The server reply comes back to handler with what = MSG_REQ.
		new SetBaiduAccountTask().execute(handler.obtainMessage(MSG_REQ), requestParam);
	}

	/**
	 * 接收透传消息的函数
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 * */
	@Override
	public void onMessage(Context context, String message, String customContentString) {
		
		String messageString = "透传消息 " + "message=\"" + message + "\" customContentString=" + customContentString;
	
		if (!TextUtils.isEmpty(customContentString)) {
			try {
				JSONObject customJson = new JSONObject(customContentString);
				String myvalue = null;
				if (!customJson.isNull("mykey")) {
					myvalue = customJson.getString("mykey");
				}
			} catch (JSONException e) {
				ErrorReporter.reportError("", e);
			}
		}
		// Called whether or not customContentString parsed as JSON.
		handleOnMessage(context, message,customContentString);
	}

	/**
	 * setTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示某些tag已经设置成功；非0表示所有tag的设置均失败。
	 * @param successTags
	 *            设置成功的tag
	 * @param failTags
	 *            设置失败的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode + " sucessTags=" + sucessTags + " failTags=" + failTags + " requestId="
				+ requestId;
		Log.d(TAG, responseString);
	}

	/**
	 * delTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示某些tag已经删除成功；非0表示所有tag均删除失败。
	 * @param successTags
	 *            成功删除的tag
	 * @param failTags
	 *            删除失败的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode + " sucessTags=" + sucessTags + " failTags=" + failTags + " requestId="
				+ requestId;
		Log.d(TAG, responseString);
	}

	/**
	 * listTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示列举tag成功；非0表示失败。
	 * @param tags
	 *            当前应用设置的所有tag。
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags=" + tags;
		Log.d(TAG, responseString);
	}


	/**
	 * PushManager.stopWork() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示从云推送解绑定成功；非0表示失败。
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode + " requestId = " + requestId;
		Log.d(TAG, responseString);
	}


	/**
	 * 接收通知点击的函数。注：推送通知被用户点击前，应用无法通过接口获取通知的内容。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationClicked(Context context, String title, String description, String customContentString) {
		// Clicks are only forwarded. All handling lives in the subclass.
		handleOnNotificationClicked(context, title, description, customContentString);
	}

	/**
	 * what-code for the SetBaiduAccountTask reply.
	 */
	private final int MSG_REQ = 0;

	private void updateContent(Context context, String content) {
	}

	/**
	 * On a successful reply nothing happens. Message.getData() creates an empty Bundle when none
	 * is set, so every message goes to doHandleErrorMessage.
	 */
	private HlsHandle handler = new HlsHandle() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_REQ:
				break;
			default:
				super.handleMessage(msg);
				break;
			}

			if (msg.getData() != null) {
				super.doHandleErrorMessage(msg.getData());
			}
		}

	};

	/**
	 * Package-private, so implementations must live in com.garnerel.receiver.
	 */
	abstract void handleOnNotificationClicked(Context context, String title, String description, String customContentString);

	abstract void handleOnMessage(Context context, String message, String customContentString);

}
