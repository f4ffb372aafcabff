/*
 * Extends the registration model with the reset request used for password retrieval. It keeps a
 * reference to the step-two activity so it can record the password being sent.
 */
package com.garnerel.parent.presenter.retrievePwd;

import android.os.Message;

import com.garnerel.common.BaseRequestParam;
import com.garnerel.parent.presenter.register.IRegisterModel;
import com.garnerel.parent.presenter.register.RegisterModel;
import com.garnerel.parent.user.task.RegisterFinishTask;

import java.util.HashMap;

class RetrievePwdModel extends RegisterModel {

	final RetrievePwd_s2Activity activity;
	public RetrievePwdModel(RetrievePwd_s2Activity activity, IRegisterModel iRegisterModel) {
		super(iRegisterModel);
		this.activity=activity;
	}
	/**
	 * 重置密码
	 * @param msg
	 * @param mobile
	 * @param verCode
	 * @param password
	 */
	public void sendRestPwdTask(Message msg,String mobile,String verCode,String password){
		// Stored on the activity first, so its handler can save the password to preferences once
		// the reset succeeds.
		activity.passWord=password;
		BaseRequestParam requestParam = new BaseRequestParam();
		requestParam.req=new HashMap<>();
		requestParam.req.put("mobile",mobile);
		requestParam.req.put("password",password);
		requestParam.req.put("verifycode",verCode);
		// The task is given msg, and the activity reads the reply from it as a LoginResult.
		RegisterFinishTask pamsRegFinTask=new RegisterFinishTask();
		pamsRegFinTask.execute(msg, requestParam);
	}

}
