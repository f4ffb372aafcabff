package com.garnerel.parent.presenter.register;

/**
 * 
 * 注册第1步页面 事件接口
 */
public interface IRegisterS1Event extends IAbsRegEvent{



	/**
	 * 注册第1步
	 * @param mobile 手机号
	 * @param pwd 密码
	 */
	public void doStep1(String mobile,String pwd);
	
	
}
