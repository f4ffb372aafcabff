/*
 * A single no-argument callback, returnMonryFinish, that returns nothing.
 */
package com.garnerel.parent.presenter.operatemoney;

public interface IReturnMoneySuccessEvent {

	void returnMonryFinish();

}
