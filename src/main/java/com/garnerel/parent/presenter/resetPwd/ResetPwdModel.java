/*
 * Holds the rules and storage behind a password change. Each check compares input with the locally
 * stored password, or applies a length or equality rule, and shows a toast on the activity when it
 * fails. The new password is sent with the stored user key and is saved locally afterwards.
 */
package com.garnerel.parent.presenter.resetPwd;

import android.app.Activity;
import android.os.Message;

import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.LocalDataUtil;
import com.garnerel.parent.setting.task.ResetPwdTask;

import java.util.HashMap;

public class ResetPwdModel {

	private Activity mAct;
	public ResetPwdModel(){
		
	}
	public ResetPwdModel(Activity act){
		this.mAct=act;
	}
	
	public void sendResetPwdTask(String oldPwd,String newPwd,Message message){
		
		BaseRequestParam requestParam=new BaseRequestParam();
		// The request fields are user_id from the stored user key, oldpwd and newpwd. The caller's
		// message goes with the task, and the activity's handler reads a ResetPwdResult from it
		// under what 0.
		requestParam.req=new HashMap<>();
		requestParam.req.put("user_id", LocalDataUtil.getUserKey());
		requestParam.req.put("oldpwd", oldPwd);
		requestParam.req.put("newpwd", newPwd);
		ResetPwdTask pwdTask=new ResetPwdTask();
		pwdTask.execute(message,requestParam);
		
	}
	
	/**
	 * 保存新密码
	 */
	public void savePassword(String newPwd){
		LocalDataUtil.setUserPwd(newPwd);
	}
	/**
	 * 获取原密码
	 */
	public String getPassword(){
		return LocalDataUtil.getUserPwd();
	}
	/**
	 * 校验原密码是否正确，输入错误时提示
	 */
	public boolean checkOldPassword(String oldPwd){
		if(!getPassword().equals(oldPwd)){
			HttpHelper.showToast(mAct, "原密码输入错误");
			return false;
		}
		return true;
		
	}
	
	/**
	 * 判断是否为空
	 */
	public boolean isPasswordBlank(String oldPwd,String newPwd,String cNewPwd){
		if(HttpHelper.isBlank(oldPwd)||HttpHelper.isBlank(newPwd)||HttpHelper.isBlank(cNewPwd)){
			HttpHelper.showToast(mAct, "密码不能为空");
			return false;
		}		
		return true;
	}
	
	/**
	 * 判断新密码两次输入是否一致
	 */
	public boolean checkEditContent(String newPwd,String cNewPwd){
		if(!newPwd.equals(cNewPwd)){
			HttpHelper.showToast(mAct, "请确认输入密码的一致性");
			return false;
		}
		return true;
	}
	/**
	 * 校验新密码是否不小于6位
	 */
	public boolean checkPasswordType(String newPwd,String cNewPwd){
		// Only newPwd's length counts here; equality with cNewPwd is left to checkEditContent. For
		// example, "12345" (5 characters) fails and "123456" passes.
		if(newPwd.length()<6){
			HttpHelper.showToast(mAct, "新密码必须不小于6位");
			return false;
		}
		return true;
	}
}
