/*
 * Handles replies from the application's background tasks, switching on msg.what. Source data
 * loads as a chain: the param reply compares the cached API_UPDATE_TIME with the server time, then
 * either requests base data or reports completion. The base reply starts one GetDistrictTask per
 * city, and each district reply is appended to app.jsonArrayCity. Logout, session timeout,
 * upgrade, init failure, splash and payment completion each act on HlsApplication fields.
 */
package com.garnerel.application;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.helper.PrefsHelper;
import com.dorlevel.tools.view.ErrorDialogActivity;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.task.GetDistrictTask;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.parent.presenter.login.LoginActivity;
import com.garnerel.parent.setting.pojo.Result;
import com.garnerel.splash.pojo.SplashUpdateInfo;

import java.util.HashMap;
import java.util.List;

class MessageHandler extends Handler {

	final static int SYS_SOURCE_BASE_DATA = 9005;
	final static int SYS_SOURCE_PARAM_DATA = 9006;
	final static int SYS_SOURCE_DISTRICT_DATA = 9007;
	final static int ORDER_PAY_OK = 9008;
	final static int GET_CITY = 9009;
	/**
	 * Shared by both source-data cases, and each case rereads it from SourceDataHelper before
	 * using it.
	 */
	private String serverTime;
	final static int RETURN = 0;
	final static int SESSION_TIMEOUT = 316;
	final static int SYS_UPGRADE = 402;//强制升级dlg提示
	final static int INIT_FAIL = 405;
	final static int MSG_SPLASH_UPGRADE = 10;
	HlsApplication app;
	
	MessageHandler(HlsApplication app) {
		this.app = app;
	}
	
	@Override
    public void handleMessage(Message msg) {
		switch (msg.what) {
			case RETURN:
	    		Result result = (Result)msg.obj;
				if(result.result){
					// Clears the HTTP client's cookies and session and the WebView cookie store,
					// then removes the saved user_id before the application logs out.
					HttpHelper.resetCookieStore();
					HttpHelper.clearSession();
					CookieSyncManager.createInstance(AbsHlsApplication.applicationContext);
				    CookieManager.getInstance().removeAllCookie();
					new Intent(app.getApplicationContext(),LoginActivity.class);
					
					PrefsHelper.remove("user_id");
					
					HlsApplication.getInstance().logout();
					
				}else{
					HttpHelper.showToast(app.mAct, "注销失败.");
				}
			break;
			case MSG_SPLASH_UPGRADE:
				final SplashUpdateInfo updateinfo = (SplashUpdateInfo) msg.obj;
				System.out.println("hlstest:=>MSG_SPLASH_UPGRADE url " + updateinfo);
				// Loading is delayed 500 ms and reads app.splashUpdateTime when the runnable runs,
				// pairing the image address with the time that checkSplashUpdate fetched.
				app.handler.postDelayed(new Runnable() {			
					@Override
					public void run() {
						app.loadSplashImg(updateinfo.address,app.splashUpdateTime);
					}
				}, 500);
				break;
			case SESSION_TIMEOUT://session time out
				
				// Logs out locally and opens the login screen at once, then also sends the logout
				// request; if that succeeds, its RETURN reply repeats the cookie cleanup.
				Intent i = new Intent(app.getApplicationContext(),LoginActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				HlsApplication.getInstance().logout();
				HttpHelper.showToast(app.mAct, "超时，请重新登录");
				
				app.getApplicationContext().startActivity(i);
				HttpHelper.clearSession();
				app.sendlogoutTask();
			break;
			case SYS_UPGRADE://升级提示
				app.showForceUpgradeDlg();
				HlsApplication.isSysUpgradeFlag = true;
			break;
			case GET_CITY:
				if(app.lbs != null)app.lbs.notifyLbs();
			break;
			case INIT_FAIL:
				// Each dialog shown lowers the count, so once it reaches zero, later INIT_FAIL
				// messages show nothing.
				if (app.dlg_is_show.getCount()>0) {
					Intent init_fail = new Intent(app.getApplicationContext(),ErrorDialogActivity.class);
					init_fail.putExtra("message","初始化数据失败");
					init_fail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					app.getApplicationContext().startActivity(init_fail);
					app.dlg_is_show.countDown();
				}
			break;
			case SYS_SOURCE_BASE_DATA:
				PrefsHelper.putString("base_data", msg.obj.toString());
				
				//依据城市取区域信息
				List<SourceData> sourcedata = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("city");
				// Reset before the district requests so a repeated base reply does not add to the
				// old cities. For example, three cities start three tasks, and city_area ends with
				// three elements.
				app.jsonArrayCity = new JsonArray();
				
				for(SourceData data : sourcedata){
					BaseRequestParam baseReq = new BaseRequestParam();
		            baseReq.req = new HashMap<String, String>();
		            baseReq.req.put("city",data.id);
		 
		            new GetDistrictTask(data.id).execute(app.handler.obtainMessage(SYS_SOURCE_DISTRICT_DATA), baseReq);
				}
				// Saved so the next param reply can tell whether base data must be fetched again.
				serverTime = SourceDataHelper.getInstance().getVersionUpdate();//获取API时间戳
				PrefsHelper.putString("API_UPDATE_TIME",serverTime);
				if(app.loaddingCompleteMessage != null) {//通知activity加载完毕
					app.loaddingCompleteMessage.sendToTarget();
					// sent once: a base-data retry must not send the used message again
					app.loaddingCompleteMessage = null;
				}
			break;
			case SYS_SOURCE_PARAM_DATA:
				PrefsHelper.putString("param_data", msg.obj.toString());
				String checkApiTime = PrefsHelper.getString("API_UPDATE_TIME");
				// The server's API time, from the param data just received.
				serverTime = SourceDataHelper.getInstance().getVersionUpdate();
				
				// For example, cached 5 and server 5 skip the download and report completion at
				// once. Server 6 refetches instead, and the base reply then stores 6 and reports
				// completion.
				if(checkApiTime.equals("")) {//无缓存API更新时间戳
					app.reqSourceBaseData();//请求元数据
				} else if(!checkApiTime.equals(serverTime)) {//比较API更新时间戳，API有更新
					app.reqSourceBaseData();//重新请求元数据
				} else {//API无更新，不用下载元数据
					if(app.loaddingCompleteMessage != null) {//通知activity加载完毕
						app.loaddingCompleteMessage.sendToTarget();
						app.loaddingCompleteMessage = null;
					}
				}
			break;	
			case SYS_SOURCE_DISTRICT_DATA:
				JsonElement jsonElementCity = (JsonElement) msg.obj; 
				app.jsonArrayCity.add(jsonElementCity);
				
				// The whole array is rewritten after each reply, so city_area holds only the
				// districts received so far until every task has replied.
				PrefsHelper.putString("city_area",app.jsonArrayCity.toString());
			break;
			case ORDER_PAY_OK:
				// Each screen is finished only if it is registered, and the fields keep their
				// references afterwards.
				if (app.confirmDialogActivity != null) {
					app.confirmDialogActivity.finish();
				}
				if (app.orderPayNotEnoughActivity != null) {
					app.orderPayNotEnoughActivity.finish();
				}
				if (app.orderPayEnoughActivity != null) {
					app.orderPayEnoughActivity.finish();
				}
			break;	
		}
	}
}
