package com.garnerel.eventbus;

/**
 * 设置密码成功事件: carries the mobile and the new password, so the login screen can log in with
 * them.
 */
public class SetPwdSuccessEvent {
	private String mobile;
	private String pwd;

	public SetPwdSuccessEvent(String mobile, String pwd) {
		this.mobile = mobile;
		this.pwd = pwd;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPwd() {
		return pwd;
	}
}
