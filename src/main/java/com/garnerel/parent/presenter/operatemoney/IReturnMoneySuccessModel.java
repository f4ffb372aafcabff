/*
 * Setters that take strings for a bank name and a card ID.
 */
package com.garnerel.parent.presenter.operatemoney;

public interface IReturnMoneySuccessModel {
	public void setBankName(String text);

	public void setCardID(String text);

}
