package com.garnerel.parent.presenter.register;

/**
 * 
 * 注册第3步页面 事件 定义接口
 */
public interface IRegisterS3Event extends IAbsRegEvent{

	/**
	 * 选择年级
	 */
	public void chooseGrade();
	/**
	 * 选择上课城市
	 */
	public void chooseClassCity();
	/**
	 * 注册
	 */
	public void register(String nickname,String grade,String city);
	/**
	 * 完成
	 */
	public void finish();
	
}
