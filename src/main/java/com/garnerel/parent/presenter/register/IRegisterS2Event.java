/*
 * Events of the second registration step: requesting a code by voice or SMS, showing or closing
 * the code popup, and submitting the step.
 */
package com.garnerel.parent.presenter.register;

import android.view.View;

public interface IRegisterS2Event extends IAbsRegEvent {

	/**
	 * 获取验证码-语音
	 */
	public void getVerifyCodeByVoice();
	/**
	 * 获取验证码-短信
	 */
	public void doVerifyCodeBySms();
	public void showVerifyCodePanel(View attach_view,int width);
	
	public void doStep2(String mobile,String pwd);
	
	public void doClosePopWindow();
}
