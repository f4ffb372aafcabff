/*
 * Actions the change-mobile view forwards: close the screen or go on to validation.
 */
package com.garnerel.parent.presenter.changemobile;

/**
 * 修改手机号事件
 */
public interface IChangeMobileEvent {
	void finish();
	
	void doGoonClickButton();
}
