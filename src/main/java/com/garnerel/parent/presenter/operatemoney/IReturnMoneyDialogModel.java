/*
 * A getter and a setter for a text value, plus a getter for password text.
 */
package com.garnerel.parent.presenter.operatemoney;

public interface IReturnMoneyDialogModel {
	public String getText();
	public void setText(String text);
	
	public String getPwdText();
}
