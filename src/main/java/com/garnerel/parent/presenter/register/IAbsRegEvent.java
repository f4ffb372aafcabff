/*
 * Shared callbacks that every registration step view can fire: open the agreement or go back.
 */
package com.garnerel.parent.presenter.register;

public interface IAbsRegEvent {

	/**
	 * 用户协议
	 */
	public void doTurenToProtocal();
	
	/**
	 * 返回
	 */
	public void doReturnBack();
}
