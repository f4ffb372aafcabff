package com.garnerel.parent.main.model;

import android.support.v4.app.FragmentActivity;

import com.baidu.android.pushservice.PushManager;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.application.HlsApplication;
import com.garnerel.common.ParentHandleMsgInterface;

/**
 * Model of MainTabActivity: starts push, takes one location fix for the application and counts
 * the unread chat messages for the badge on the bottom bar.
 */
public class MainModel {
	/**
	 * Static, so it is shared by every main screen. Once a fix arrives it is set false, so later
	 * resumes start location only while the application's city is still null.
	 */
	static boolean LBS_NEED_REFRESH = true;
	private LocationClient mLocationClient;

	/**
	 * 启动百度推送
	 */
	public void initData(FragmentActivity act) {
		try {
			String apiKey = HttpHelper.getMetaString(act, "hls_baidu_api_key");
			PushManager.startWork(act.getApplicationContext(), 0, apiKey);
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
		}
	}

	/**
	 * 发定位请求，开始定位
	 */
	public void initLbs(FragmentActivity act) {
		if (mLocationClient != null) {
			return;
		}
		if (HlsApplication.getInstance().locCity == null || LBS_NEED_REFRESH) {// 第一次启动，或者没有定位
			mLocationClient = new LocationClient(act);
			mLocationClient.registerLocationListener(new MyLocationListener());

			// 为定位添加参数
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);// 打开gps
			option.setCoorType("bd09ll"); // 设置坐标类型
			option.setScanSpan(3000);
			// 反地理编码
			option.setIsNeedAddress(true);

			mLocationClient.setLocOption(option);
			mLocationClient.start();
		}
	}

	/**
	 * 停止定位服务
	 */
	public void stopLbs() {
		if (mLocationClient != null) {
			mLocationClient.stop();
			mLocationClient = null;
		}
	}

	/**
	 * True when any chat conversation holds an unread message.
	 */
	public boolean checkUnreadCount() {
		int count = 0;
		for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
			count += conversation.getUnreadMsgCount();
		}
		return count > 0;
	}

	/**
	 * 定位SDK监听函数: keeps the fix in the application, tells its handler (MSG_GET_LBS, the
	 * located city) and stops, since one fix is enough.
	 */
	class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				return;
			}
			HlsApplication app = HlsApplication.getInstance();
			if (app.tvLocAddress != null && !HttpHelper.isBlank(location.getAddrStr())) {
				app.tvLocAddress.setText(location.getAddrStr());
			}
			if (!HttpHelper.isBlank(location.getCity())) {
				app.locCity = location.getCity();
			}
			app.locAddress = location.getAddrStr();
			if (!HttpHelper.isBlank(location.getAddrStr())) {
				HttpHelper.currentAddress = app.locAddress;
			}
			app.lat = String.valueOf(location.getLatitude());
			app.lon = String.valueOf(location.getLongitude());
			HttpHelper.latitude = app.lat;
			HttpHelper.longitude = app.lon;

			LBS_NEED_REFRESH = false;
			app.handler.obtainMessage(ParentHandleMsgInterface.MSG_GET_LBS).sendToTarget();
			// 获取到了经纬度后就不要定位了
			stopLbs();
		}
	}
}
