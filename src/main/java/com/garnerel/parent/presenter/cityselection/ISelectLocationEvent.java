package com.garnerel.parent.presenter.cityselection;

import com.garnerel.presenter.base.Finishable;

/**
 *	监听事件
 */
public interface ISelectLocationEvent extends Finishable {

	/**
	 * 点击定位城市
	 */
	void doClickLocCity();

	/**
	 * 保存选择城市
	 */
	void doSavaSelCity();
	
}
