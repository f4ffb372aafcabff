/*
 * Turns push notification clicks and pass-through messages into app actions. On a click, the
 * custom content is parsed with Gson as a map of PushMessage, and the entry under a fixed key
 * picks, by message_type, which screen to open in a new task. On a pass-through message, the
 * custom_content field inside the message JSON is parsed the same way into PassThroughPushMessage,
 * and only the reload type is acted on. A newly arrived notification is ignored.
 */
package com.garnerel.receiver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.application.HlsApplication;
import com.garnerel.common.ad.pojo.AddInfo;
import com.garnerel.common.ad.view.AdWebActivity;
import com.garnerel.parent.common.CommonUmengAnalysis;
import com.garnerel.parent.index.ResvationNotifyDialogUtil;
import com.garnerel.parent.index.eventbus.ResvationEvent;
import com.garnerel.parent.presenter.coupon.CouponListActivity;
import com.garnerel.parent.presenter.index.MainTabActivity;
import com.garnerel.parent.presenter.order.detail.OrderDetailActivity;
import com.garnerel.receiver.pojo.PassThroughPushMessage;
import com.garnerel.receiver.pojo.PushMessage;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百度推送消息监听类
 * 
 */
public class BDPushMessageReceiver extends HlsBDPushMessageReceiver {

	/**
	 * Every start below uses the application context with FLAG_ACTIVITY_NEW_TASK, which Android
	 * requires when starting an activity from outside an activity.
	 */
	@Override
	public void handleOnNotificationClicked(Context context, String title,
			String description, String customContent) {

		Log.d(TAG, "通知点击 title=\"" + title + "\" description=\"" + description + "\" customContent="
				+ customContent);
		// Counted before the content is checked, so clicks with no custom content are counted too.
		CommonUmengAnalysis.onEventMessageNotification(context);

		if (!TextUtils.isEmpty(customContent)) {
			// The anonymous TypeToken subclass keeps the generic Map type, so Gson builds
			// PushMessage values.
			Type type = new TypeToken<Map<String, PushMessage>>() {
			}.getType();
			// Content that is not valid JSON, or lacks that key or a message_type, opens nothing.
			Map<String, PushMessage> contentMap;
			try {
				contentMap = (Map<String, PushMessage>) HttpHelper.gson
						.fromJson(customContent, type); // 解析customContent
			} catch (JsonParseException e) {
				return;
			}
			if (contentMap == null) {
				return;
			}
			PushMessage pushMsg = contentMap
					.get("365hls_push_content"); // 取出"365hls_push_content字段的内容
			// A missing entry or type ends handling without error.
			if (pushMsg == null || pushMsg.message_type == null) {
				return;
			}
			
			// Types are matched case-sensitively. An unrecognised type, like buyorder or reqorder,
			// opens nothing.
			if (pushMsg.message_type.equals("msg")){
				Intent intent = new Intent(
						context.getApplicationContext(), MainTabActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The only difference from the index case is this notice_flag extra.
				intent.putExtra("notice_flag", "msg");
				context.getApplicationContext().startActivity(intent);
			} else if (pushMsg.message_type.equals("index")){
				Intent intent = new Intent(
						context.getApplicationContext(), MainTabActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.getApplicationContext().startActivity(intent);

			} else if (pushMsg.message_type.equals("cource")) {
				Intent intent = new Intent(
						context.getApplicationContext(), OrderDetailActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// message_biz_id holds the order id here and the page URL for the url type.
				intent.putExtra("orderId", pushMsg.message_biz_id);
				context.getApplicationContext().startActivity(intent);

			} else if (pushMsg.message_type.equals("buyorder") || pushMsg.message_type.equals("reqorder")) {
				// 订单消息不做跳转
			} else if (pushMsg.message_type.equals("coupon")){
				Intent intent = new Intent(
						context.getApplicationContext(), CouponListActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.getApplicationContext().startActivity(intent);
			}  else if (pushMsg.message_type.equals("url")){
				AddInfo addInfo = new AddInfo();
				addInfo.url = pushMsg.message_biz_id;
				Intent intent = new Intent(
						context.getApplicationContext(), AdWebActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// AddInfo goes into a single extra, so it must be Serializable or Parcelable.
				intent.putExtra("addInfo", addInfo);
				context.getApplicationContext().startActivity(intent);
			}
		}
	}

	private void startActivity(Context context, Class<?> cls,
			Map<String, String> customContent) {
		Intent intent = new Intent(context.getApplicationContext(), cls);
		for (String key : customContent.keySet()) {
			intent.putExtra(key, customContent.get(key));
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.getApplicationContext().startActivity(intent);
	}
	
	@Override
	void handleOnMessage(Context context, String message, String customContentString) {

		// The custom content is read from inside message itself; customContentString is not used.
		String customContext = null;

		try {
			JSONObject jsonObject = new JSONObject(message);
			if (!jsonObject.isNull("custom_content")) {
				customContext = jsonObject.getString("custom_content");
			}
		} catch (JSONException e) {
			// A parse error is reported and leaves customContext null, so the method returns
			// below.
			ErrorReporter.reportError("", e);
		}

		PassThroughPushMessage pushMsg;
		// 没有自定义内容时不处理
		if (customContext == null) {
			return;
		}
		// Parsed the same way as notification content, but into PassThroughPushMessage values.
		Type type = new TypeToken<Map<String, PassThroughPushMessage>>(){}.getType();
		// Content that is not a valid JSON object is ignored.
		Map<String, PassThroughPushMessage> contentMap;
		try {
			contentMap = (Map<String, PassThroughPushMessage>) HttpHelper.gson.fromJson(customContext, type);
		} catch (JsonParseException e) {
			return;
		}
		if (contentMap == null) {
			return;
		}
		pushMsg = contentMap.get("365hls_push_content");
		if (pushMsg == null) {
			return;
		}
		// Only "reload" is acted on. It shows the reservation popup over the screen last shown (a
		// receiver has no window of its own) and posts a ResvationEvent so that subscribers can
		// update.
		if ("reload".equals(pushMsg.message_type)) {
			Activity shown = HlsApplication.getInstance().mAct;
			if (shown != null) {
				// The popup is anchored to the decor view, the root of that activity's window.
				new ResvationNotifyDialogUtil(shown).showPopWindow(shown.getWindow().getDecorView(), pushMsg.reservation_accept);
			}
			// Posted even when no activity is available for the popup.
			EventBus.getDefault().post(new ResvationEvent(pushMsg.reservation_accept));
		
		}
	}

	/**
	 * 接收通知到达的函数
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
	public void onNotificationArrived(Context context, String title, String description, String customContentString) {
	}
}
