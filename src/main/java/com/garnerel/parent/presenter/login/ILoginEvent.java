/*
 * Actions LoginView forwards to its presenter: log in with the entered credentials, open
 * registration, start password retrieval and go back.
 */
package com.garnerel.parent.presenter.login;

public interface ILoginEvent {
	/**
	 * 登录
	 */
	public void doLogin(String username, String password);

	/**
	 * 注册
	 */
	public void doRegister();
	
	/**
	 * 找回密码
	 */
	public void doRetrievePwd();

	/**
	 * 返回
	 */
	public void returnBack();
}
