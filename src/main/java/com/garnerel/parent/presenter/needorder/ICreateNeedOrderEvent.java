/*
 * Click callbacks the need-order form view calls through mEvent; CreateNeedOrderActivity
 * implements them to drive the model.
 */
package com.garnerel.parent.presenter.needorder;

/**
 * <p>
 * 创建需求单接口，实现此接口，来达到对View事件的监听
 */
public interface ICreateNeedOrderEvent {

	/**
	 * 关闭界面
	 */
	public void closeActivity();
	
	
	/**
	 * 选择科目和年级
	 */
	public void chooseSubject();

	public void choosePrice();

	public void getCurrLocation();

	public void submitNeedOrder();


	
}
