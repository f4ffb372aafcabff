/*
 * Callbacks to finish, warn about the pay method, pay two ways and clear the amount.
 */
package com.garnerel.parent.presenter.operatemoney;

public interface IStoreMoneyEvent {
	public void finish();

	public void showWarnSelectPayMothod();

	public void doYibaoPay();

	public void doAliPay();

	public void doClearAmount();
}
