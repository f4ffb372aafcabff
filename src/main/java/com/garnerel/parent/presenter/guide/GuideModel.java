/*
 * Does the guide screen's persistence and navigation: it reads and writes the firstLogin
 * preference and moves from the guide activity to MainTabActivity.
 */
package com.garnerel.parent.presenter.guide;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.PrefsHelper;
import com.garnerel.parent.presenter.index.MainTabActivity;

/**
 * 
 * @Package: com.garnerel.parent.presenter.guide
 * @Description: 跳转到主入口之前
 */
public class GuideModel {
	private final String TAG = "GuideModel";
	/**
	 * @Method: openMainActivity 
	 * @Description: 进入首页
	 * @param showAnim 是否需要有动画过度效果
	 * @param isLogin 是否是第一次登录
	 */
	public void openMainActivity(boolean showAnim, boolean isLogin,
			Activity mGuideActivity) {
		try {
			// Saving firstLogin as true makes isLogin() return true, so GuideActivity skips guide
			// setup on later launches.
			if (isLogin) {//如果是第一次登录
				PrefsHelper.putBoolean("firstLogin", true);// 第一次登录
			}
			Intent intent = new Intent(mGuideActivity, MainTabActivity.class);
			mGuideActivity.startActivity(intent);// 打开主Activity
			// The fade override must follow startActivity to apply to that transition. finish()
			// then takes the guide off the back stack. An exception before finish is only
			// reported, and the guide stays open.
			if (showAnim) {//如果需要动画效果，设置动画效果
				mGuideActivity.overridePendingTransition(
						android.R.anim.fade_in, android.R.anim.fade_out);
			}
			mGuideActivity.finish();
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
		}
	}

	/**
	 * 
	 * @Method: getTag 
	 * @Description:获取View的tag 
	 */
	public int getTag(View v) {
		// Unboxes the tag, so a view without an Integer tag throws here.
		return (Integer) v.getTag();
	}
	
	public boolean isLogin(){//判断是否是第一次登录
		return PrefsHelper.getBoolean("firstLogin");
	}
}
