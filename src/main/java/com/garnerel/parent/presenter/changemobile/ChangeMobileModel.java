/*
 * Checks the current mobile and password for a number change and launches the next step.
 */
package com.garnerel.parent.presenter.changemobile;

import android.app.Activity;
import android.content.Intent;

import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.LocalDataUtil;
import com.garnerel.parent.presenter.register.RegisterS2Activity;

public class ChangeMobileModel {

	/**
	 * 验证规则
	 */
	public boolean doCheckBaseRule(String mobile,String pwd,Activity mAct){
		// Shows one toast and returns false at the first rule that fails: blank input, then a
		// mobile shorter than 11 characters. For example, 10 characters fails and 11 or more
		// passes.
		if(HttpHelper.isBlank(mobile) || HttpHelper.isBlank(pwd)){
			HttpHelper.showToast(mAct, "手机号或密码不能为空");
		}else if(!(mobile.length()>=11)){
			HttpHelper.showToast(mAct, "手机号为11位");
		}else{
			return true;
		}
		return false;
	}
	
	public boolean doCheckSeniorRule(String mobile,String pwd, Activity mAct){
		// Compares with the locally stored mobile first, so a wrong number is reported even when
		// the password is also wrong.
		String curPwd = LocalDataUtil.getUserPwd();
		if(!LocalDataUtil.getUserMobile().equals(mobile)){
    		HttpHelper.showToast(mAct, "原手机号不正确");
		}else if(!curPwd.equals(pwd)){
    		HttpHelper.showToast(mAct, "原密码不正确");
		}else{
			return true;
		}
		return false;
	}
	
	public void openRegisterActivity(Activity mAct, String mobile,String pwd) {
		Intent i = new Intent(mAct,RegisterS2Activity.class);
    	// The next screen gets the changemobile flag and the old mobile and password, then this
    	// screen closes.
    	i.putExtra("changemobile", true);
    	i.putExtra("oldmobile", mobile);
    	i.putExtra("pwd", pwd);
    	mAct.startActivity(i);
		mAct.finish();
	}
}
