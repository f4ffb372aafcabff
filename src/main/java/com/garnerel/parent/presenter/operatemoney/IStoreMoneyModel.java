/*
 * Operations to set the amount, account number and balance texts, return the root View, set the
 * title and show a dialog.
 */
package com.garnerel.parent.presenter.operatemoney;

import android.view.View;

public interface IStoreMoneyModel {
	public void setEditMoneyText(String money);
	public void setAccountNumText(String num);
	public void setTvBalanceText(String money);
	public View getView();
	public void setTitle();
	public void showDialog();
}
