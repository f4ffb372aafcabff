/*
 * Application object for the parent app, holding the state that background-task replies change:
 * district data, a pending load-complete message, payment-flow screens and teacher details. Each
 * task is handed a Message from handler, so its reply runs in MessageHandler with this object as
 * target.
 */
package com.garnerel.application;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonArray;
import com.dorlevel.tools.helper.PrefsHelper;
import com.dorlevel.tools.view.ErrorDialogActivity;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.LocalDataUtil;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.setting.task.ReturnTask;
import com.garnerel.splash.task.GetSplashUpdateTask;
import com.garnerel.teacherhomepage.pojo.GradeSubjectPrice;
import com.garnerel.teacherhomepage.pojo.TeacherInfo;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Parent-app application; the handler below receives every background-task reply, and actList
 * holds activities registered through addActivity, until they are destroyed, so closeAllActivity
 * can finish them.
 */
public class HlsApplication extends AbsHlsApplication implements ParentHandleMsgInterface {

	
	/**
	 * There is no duplicate check, so adding the same activity twice keeps two entries, and
	 * removeActivity drops only one of them.
	 */
	public void addActivity(Activity act) {
		actList.add(act);
	}

	/** Called as a registered activity is destroyed, so the list does not keep it. */
	public void removeActivity(Activity act) {
		actList.remove(act);
	}

	/**
	 * Finishes each registered activity but does not empty the list; entries leave it only through
	 * removeActivity.
	 */
	public void closeAllActivity(){
		for (Activity activity : actList) {
			activity.finish();	
		}	
	}
	
	/**
	 * Casts the instance kept by AbsHlsApplication, so this works only while that instance is this
	 * class.
	 */
	public static HlsApplication getInstance() {
		return (HlsApplication) instance;
	}


	@Override
	public void restDlgIsShowCount() {
	}

	@Override
	public void showForceUpgradeDlg() {
		// The download link comes from the param_data_res source under app_update_address and
		// android_parent, and the dialog receives it along with the message text.
		Intent i = new Intent(getApplicationContext(), ErrorDialogActivity.class);
    	String url = SourceDataHelper.getInstance()
    			.setRootSourceName("param_data_res")
    			.getParamSourceDataValue("app_update_address", "android_parent");
    	i.putExtra("message", "点击确定下载最新版本！");
    	i.putExtra("url",url);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getApplicationContext().startActivity(i);
	}

	/**
	 * Both messages target handler, where the matching cases store the downloaded data in
	 * preferences.
	 */
	@Override
	Message getSysSourceBaseMessage() {
		return handler.obtainMessage(MessageHandler.SYS_SOURCE_BASE_DATA);
	}

	@Override
	Message getSysSourceParamMessage() {
		return handler.obtainMessage(MessageHandler.SYS_SOURCE_PARAM_DATA);
	}

	@Override
	String getPkgName() {
		return "com.garnerel.parent";
	}


	/**
	 * Replaced on each base-data reply, then grown by one element per district reply before it is
	 * saved as city_area.
	 */
	JsonArray jsonArrayCity = new JsonArray();
	public Activity confirmDialogActivity = null;
	public Activity orderPayNotEnoughActivity = null;
	public Activity orderPayEnoughActivity = null;
	private List<Activity> actList = new LinkedList<Activity>();
	Message loaddingCompleteMessage = null;
	/**
	 * A null argument is ignored, so an earlier message stays pending; the handler sends it once
	 * and then clears it.
	 */
	public void setLoadCompleteMsg(Message loadCompleteCallback) {
		if(loadCompleteCallback != null)
			loaddingCompleteMessage = loadCompleteCallback;
	}
	
	

	public void sendlogoutTask() {
        BaseRequestParam baseReq = new BaseRequestParam();
        baseReq.req = new HashMap<String, String>();
        baseReq.req.put("user_id",LocalDataUtil.getUserKey());
        // The reply arrives as RETURN, which clears cookies and session only when the server
        // reports success.
        new ReturnTask().execute(handler.obtainMessage(MessageHandler.RETURN), baseReq);
    }
	public String view_teacher_id = "";
	
	public boolean isCheckLogin = false;
	
	public static boolean isSysUpgradeFlag = false;
	
	public Handler handler = new MessageHandler(this);
	
	public TeacherInfo teacher_info;
	public GradeSubjectPrice[] priceArray;
	/**
	 * 检查启动页面是否有更新
	 */

	String splashUpdateTime; 
	public void checkSplashUpdate(){
		
		splashUpdateTime = SourceDataHelper.getInstance().getSplashUpdate();
		String cachedSplashUpdateTime = PrefsHelper.getStringOrDefault("SPLASH_UPDATE_TIME","");
		System.out.println("hlstest:=>localSplashImg " + cachedSplashUpdateTime);
		System.out.println("hlstest:=>splashUpdateTime " + splashUpdateTime);
		// A new image is requested only when the server time differs from the cached one. For
		// example, cached 100 and server 120 send the request with the screen size, while equal
		// values only log. splashUpdateTime is kept for the reply to pass to loadSplashImg.
		if(!splashUpdateTime.equals(cachedSplashUpdateTime.toString())){
			String size = checkScreenType();
			BaseRequestParam baseReq = new BaseRequestParam();
	        baseReq.req = new HashMap<String, String>();
	        baseReq.req.put("size", size);
	        System.out.println("hlstest:=>size " + size);
	        new GetSplashUpdateTask().execute(handler.obtainMessage(MessageHandler.MSG_SPLASH_UPGRADE), baseReq);
		}else{
			System.out.println("hlstest:=>启动页面没有更新 ");
		}
		
	}
}
