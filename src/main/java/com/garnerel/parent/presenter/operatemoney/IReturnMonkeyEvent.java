/*
 * Three no-argument callbacks: the deal button, bank card detail and back.
 */
package com.garnerel.parent.presenter.operatemoney;

public interface IReturnMonkeyEvent {
	public void doDealBtn();

	public void doBankCardDetail();

	void doBack();
}
