/*
 * One callback that takes a string of text to set.
 */
package com.garnerel.parent.presenter.operatemoney;

public interface IPayPwdConfirmDlgModel {

	public void setText(String text);
}
